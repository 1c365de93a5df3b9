package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Content provider over the "user_streaks" table in daily_streaks.db. A single streak is addressed
 * by its date as the last URI segment, not by row id.
 */
public class StreakProvider extends ContentProvider {

    // This URI code is for the directory of multiple rows of data - Directory
    private static final int DAILY_STREAKS = 100;
    // This URI code is for a single row in the directory - Item
    private static final int SINGLE_DAILY_STREAK = 101;

    // Sql Helper class to be able to perform insertions on the table
    public StreakDatabaseHelper dbHelper;

    // UriMatcher object matches a content URI to a corresponding code
    // The root URI will correspond to the matcher for the DAILY_STREAKS code
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // Static initializer
    static {
        uriMatcher.addURI("com.valmerix.sscje_streak_data", "daily_streaks",
                DAILY_STREAKS);
        uriMatcher.addURI("com.valmerix.sscje_streak_data", "daily_streaks/*",
                SINGLE_DAILY_STREAK);
    }

    @Override
    public final boolean onCreate() {
        // Only builds the helper here. The database itself is first opened by the first query or
        // write.
        dbHelper = new StreakDatabaseHelper(getContext(), "daily_streaks.db",
                null, 6);
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor;
        int match = uriMatcher.match(uri);
        switch (match) {
            case DAILY_STREAKS:
                cursor = database.query("user_streaks", projection,
                        selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case SINGLE_DAILY_STREAK:
                // Every row whose date equals this segment is returned. Rows with the same date
                // are all included.
                String streakDateToMatch = uri.getLastPathSegment();
                cursor = database.query("user_streaks",
                        projection, "date=?",
                        new String[] {streakDateToMatch}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Ties the cursor to the requested URI, so notifyChange on that URI tells its observers to
        // reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case DAILY_STREAKS:
                return "vnd.android.cursor.dir/com.valmerix.sscje_streak_data/daily_streaks";
            case SINGLE_DAILY_STREAK:
                return "vnd.android.cursor.item/com.valmerix.sscje_streak_data/daily_streaks";
            default:
                // Unknown URIs throw here instead of returning a null type.
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            // Inserts are accepted only on the directory URI. An item URI falls to the default
            // case and throws.
            case DAILY_STREAKS:
                return insertStreak(uri, values);
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    /**
     * Helper Method to insert a new row in the database after performing a sanity check on
     * the passed contents values
     * @param uri uri
     * @param values values
     * @return uri
     */
    private Uri insertStreak(Uri uri, ContentValues values) {
        // Sanity check before making insertion to db
        // Date should always be present to help uniquely identify the streak
        String date = values.getAsString("date");
        if (date == null) {
            throw new IllegalArgumentException("Streaks require a date");
        }

        // Active duration of the particular streak should always be present
        Long activeDuration = values.getAsLong("duration");
        if (activeDuration == null) {
            throw new IllegalArgumentException("Streaks require a duration in seconds");
        }

        // The streak counter should always be present in the content values during insertion
        Integer streakCount = values.getAsInteger("streak_count");
        if (streakCount == null) {
            throw new IllegalArgumentException("Insert query requires a streak count");
        }

        // The streak longest count should always be present in the content values during insertion
        Integer longestStreak = values.getAsInteger("longest_streak");
        if (longestStreak == null) {
            throw new IllegalArgumentException("Insert query requires longest streak count as well");
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // SQLiteDatabase.insert reports failure as -1 instead of throwing.
        long id = db.insert("user_streaks", null, values);

        if (id == -1) {
            // If the row insertion was unsuccessful
            Log.e("StreakProvider", "Failed to insert row for " + uri);
            // On failure, no change notification is sent.
            return null;
        }

        // Notify all listeners that the data at the given URI has changed
        getContext().getContentResolver().notifyChange(uri, null);

        // Item URIs are keyed by date, so return the new URI with the date appended to the end of it
        return Uri.withAppendedPath(uri, date);
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case DAILY_STREAKS:
                return updateStreaks(uri, values, selection, selectionArgs);
            case SINGLE_DAILY_STREAK:
                // For an item URI, any selection the caller passed is replaced by a match on the
                // date segment.
                return updateStreaks(uri, values, "date=?",
                        new String[] {uri.getLastPathSegment()});
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    /**
     * Helper method for updating streak data in the database
     * @param uri uri
     * @param values values
     * @param selection selection
     * @param selectionArgs selectionArgs
     * @return number of rows affected
     */
    public final int updateStreaks(Uri uri, ContentValues values, String selection,
                              String[] selectionArgs) {
        // Sanity check before making update to db
        // A date, if given, must not be null
        if (values.containsKey("date")) {
            String date = values.getAsString("date");
            if (date == null) {
                throw new IllegalArgumentException("Streaks require a date");
            }
        }
        // An active duration, if given, must not be null
        if (values.containsKey("duration")) {
            Long activeDuration = values.getAsLong("duration");
            if (activeDuration == null) {
                throw new IllegalArgumentException("Streaks require duration in seconds");
            }
        }

        // If there are no values to update, then don't try to update the database
        if (values.size() == 0) {
            return 0;
        }

        // Otherwise. get writable database to update the data
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Perform the update on the database and get the number of rows affected
        int rowsUpdated = database.update("user_streaks", values,
                selection, selectionArgs);

        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        // Get writable database
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        final int match = uriMatcher.match(uri);
        int rowsDeleted;

        switch (match) {
            case DAILY_STREAKS:
                // Delete all rows that match the selection and selection args
                rowsDeleted = database.delete("user_streaks", selection,
                        selectionArgs);
                break;
            case SINGLE_DAILY_STREAK:
                // Delete the rows given by the date in the URI
                selection = "date=?";
                // Overrides the caller's selection and arguments with the date taken from the URI.
                selectionArgs = new String[] {uri.getLastPathSegment()};
                rowsDeleted = database.delete("user_streaks",
                        selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // If 1 or more rows were deleted, then notify all listeners that the data at the
        // given URI has changed
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsDeleted;
    }
}
