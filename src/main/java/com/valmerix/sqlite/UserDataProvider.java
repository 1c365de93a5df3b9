/*
 * Serves one saved user data string from private shared preferences through a read-only content
 * provider. onCreate must open the preferences before query can read them. Query accepts only the
 * user_data path and returns the stored string as a one-row cursor. Insert, delete and update
 * change nothing and report no result.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserDataProvider extends ContentProvider {

    /**
     * Maps only the user_data path under its authority to USER_DATA_FETCH; every other URI yields
     * NO_MATCH, which query and getType reject with an exception.
     */
    public static final UriMatcher uriMatcher;
    private static final int USER_DATA_FETCH = 101;

    public SharedPreferences preferences;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.valmerix.sscje.userdata", "user_data", USER_DATA_FETCH);
    }

    @Override
    public final boolean onCreate() {
        // Without a context the preferences stay null and the provider reports a failed start.
        if (getContext() == null)
            return false;

        preferences = getContext().getSharedPreferences("com.valmerix.sscjeuser_data", Context.MODE_PRIVATE);
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        final int match = uriMatcher.match(uri);

        if (match != USER_DATA_FETCH)
            throw new IllegalArgumentException("Cannot query unknown URI " + uri);

        MatrixCursor cursor = new MatrixCursor(new String[]{"data_saved"});
        // A missing key gives an empty string, so the cursor always holds exactly one row.
        cursor.addRow(new String[]{preferences.getString("prefs_user_data", "")});
        return cursor;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case USER_DATA_FETCH:
                return "vnd.android.cursor.item/com.valmerix.sscje.userdata/user_data";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Writes are ignored, and null tells the caller that no row was inserted.
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
