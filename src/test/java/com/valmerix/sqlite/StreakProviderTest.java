/*
 * Exercises the streak content provider through the application's ContentResolver, using the
 * daily_streaks directory URI and item URIs made by appending a date. In setUp, a ContentObserver
 * registered on DIR sets a shared flag whenever a change is notified. The insert helper clears
 * that flag after seeding rows, so each test sees only the notifications caused by the call under
 * test. The tests cover required insert values, projection, selection and sort order, item URIs
 * that match every row of a date while ignoring the caller's selection, refusal of unknown URIs,
 * and that writes touching no rows send no notification.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreakProviderTest {

    private static final Uri DIR = StreakContract.DailyStreaks.dailyStreaksUri;

    private ContentResolver resolver;
    /**
     * A one-element array lets the anonymous observer set the flag. JUnit makes a new test
     * instance per test, so the flag starts false each time.
     */
    private final boolean[] changed = new boolean[1];

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // notifyForDescendants is true, so changes notified on item URIs below DIR also set the
        // flag. With a null handler, onChange runs directly on the notifying thread, so the flag
        // is already set when the resolver call returns.
        resolver.registerContentObserver(DIR, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
    }

    /**
     * Builds a complete row with all four columns the provider requires on insert, setting
     * longest_streak equal to streak_count.
     */
    private static ContentValues streak(String date, long duration, int count) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("duration", duration);
        values.put("streak_count", count);
        values.put("longest_streak", count);
        return values;
    }

    /**
     * Seeds a row and then clears the flag, so later assertions on changed reflect only the
     * operation being tested.
     */
    private void insert(String date, long duration, int count) {
        resolver.insert(DIR, streak(date, duration, count));
        changed[0] = false;
    }

    /**
     * Queries with all columns and no sort order. With no args given, the varargs arrive as an
     * empty array, so count(DIR, null) counts every row.
     */
    private int count(Uri uri, String selection, String... args) {
        try (Cursor cursor = resolver.query(uri, null, selection, args, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void insertStoresRowReturnsItsUriAndNotifies() {
        Uri uri = resolver.insert(DIR, streak("2026-12-01", 300, 2));

        assertTrue(changed[0]);
        // Querying the returned URI must find the row just stored, with its duration of 300.
        try (Cursor cursor = resolver.query(uri, new String[] {"duration"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(300, cursor.getLong(0));
        }
    }

    @Test
    public void insertRefusesMissingValuesAndItemUris() {
        // Removing any one of the four columns must make insert throw.
        for (String key : new String[] {"date", "duration", "streak_count", "longest_streak"}) {
            ContentValues values = streak("2026-12-01", 300, 2);
            values.remove(key);
            assertThrows(key, IllegalArgumentException.class, () -> resolver.insert(DIR, values));
        }
        // An item URI with a date appended is refused for insert. Afterwards the table must still
        // be empty and no notification must have been sent.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(Uri.withAppendedPath(DIR, "2026-12-01"), streak("2026-12-01", 1, 1)));
        assertEquals(0, count(DIR, null));
        assertFalse(changed[0]);
    }

    @Test
    public void queryUsesProjectionSelectionAndSortOrder() {
        insert("2026-12-01", 100, 1);
        insert("2026-12-02", 200, 2);
        insert("2026-12-03", 300, 3);

        // Of the durations 100, 200 and 300, only 200 and 300 pass "> 150". Sorted by date DESC,
        // the first row is 2026-12-03, and the projection leaves a single column.
        try (Cursor cursor = resolver.query(DIR, new String[] {"date"}, "duration > ?",
                new String[] {"150"}, "date DESC")) {
            assertEquals(1, cursor.getColumnCount());
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("2026-12-03", cursor.getString(0));
        }
    }

    @Test
    public void itemQueryReturnsEveryRowOfThatDateWhateverTheSelection() {
        insert("2026-12-01", 100, 1);
        insert("2026-12-01", 200, 1);
        insert("2026-12-02", 300, 2);

        // Two rows share 2026-12-01 and both come back, although "duration = 300" matches neither
        // of them. This shows the item URI ignores the selection instead of ANDing it with the
        // date.
        assertEquals(2, count(Uri.withAppendedPath(DIR, "2026-12-01"), "duration = ?", "300"));
    }

    @Test
    public void unknownUrisAreRefused() {
        // A path under the base URI other than daily_streaks, which query, update and delete must
        // all refuse.
        Uri unknown = Uri.withAppendedPath(StreakContract.baseUri, "other");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, streak("d", 1, 1), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
    }

    @Test
    public void updateChangesSelectedRowsAndNotifies() {
        insert("2026-12-01", 100, 1);
        insert("2026-12-02", 200, 2);
        ContentValues values = new ContentValues();
        values.put("duration", 500);

        // Only the 2026-12-02 row matches, so one row changes and the flag is set.
        assertEquals(1, resolver.update(DIR, values, "date = ?", new String[] {"2026-12-02"}));
        assertTrue(changed[0]);
        assertEquals(1, count(DIR, "duration = 500"));
    }

    @Test
    public void itemUpdateMatchesTheDateOnly() {
        insert("2026-12-01", 100, 1);
        insert("2026-12-01", 150, 1);
        insert("2026-12-02", 200, 2);
        ContentValues values = new ContentValues();
        values.put("streak_count", 9);

        // The selection "duration = 200" would pick only the 2026-12-02 row. Instead, both
        // 2026-12-01 rows are updated and that row is left alone.
        assertEquals(2, resolver.update(Uri.withAppendedPath(DIR, "2026-12-01"), values, "duration = 200", null));
        assertEquals(2, count(DIR, "streak_count = 9"));
    }

    @Test
    public void updateRefusesNullDateOrDurationAndIgnoresEmptyValues() {
        insert("2026-12-01", 100, 1);
        for (String key : new String[] {"date", "duration"}) {
            ContentValues values = new ContentValues();
            // An explicit null for date or duration is refused, even though other columns may be
            // left out.
            values.putNull(key);
            assertThrows(key, IllegalArgumentException.class, () -> resolver.update(DIR, values, null, null));
        }
        // Empty values, or a selection matching no row, return 0 rather than throwing, and neither
        // case sends a notification.
        assertEquals(0, resolver.update(DIR, new ContentValues(), null, null));
        ContentValues noMatch = new ContentValues();
        noMatch.put("duration", 1);
        assertEquals(0, resolver.update(DIR, noMatch, "date = ?", new String[] {"1999-01-01"}));
        assertFalse(changed[0]);
    }

    @Test
    public void deleteRemovesSelectedRowsAndNotifies() {
        insert("2026-12-01", 100, 1);
        insert("2026-12-02", 200, 2);

        // A delete that matches nothing returns 0 and does not notify; a delete that removes a row
        // does notify.
        assertEquals(0, resolver.delete(DIR, "date = ?", new String[] {"1999-01-01"}));
        assertFalse(changed[0]);
        assertEquals(1, resolver.delete(DIR, "date = ?", new String[] {"2026-12-01"}));
        assertTrue(changed[0]);
        assertEquals(1, count(DIR, null));
    }

    @Test
    public void itemDeleteRemovesEveryRowOfThatDateWhateverTheSelection() {
        insert("2026-12-01", 100, 1);
        insert("2026-12-01", 200, 1);
        insert("2026-12-02", 300, 2);

        // The selection would match only the 2026-12-02 row, yet both 2026-12-01 rows are deleted
        // and that row remains.
        assertEquals(2, resolver.delete(Uri.withAppendedPath(DIR, "2026-12-01"), "duration = 300", null));
        assertEquals(1, count(DIR, "date = '2026-12-02'"));
    }

    @Test
    public void getTypeGivesDirAndItemTypesAndThrowsOnUnknownUri() {
        // The directory URI and the item URI get the cursor dir and item MIME types, each built
        // from the authority and the daily_streaks path.
        assertEquals("vnd.android.cursor.dir/com.valmerix.sscje_streak_data/daily_streaks",
                resolver.getType(DIR));
        assertEquals("vnd.android.cursor.item/com.valmerix.sscje_streak_data/daily_streaks",
                resolver.getType(Uri.withAppendedPath(DIR, "2026-12-01")));
        // An unknown URI makes getType throw IllegalStateException, unlike the
        // IllegalArgumentException thrown by the other calls. Here getType is called through a
        // client acquired for the base URI.
        assertThrows(IllegalStateException.class, () -> resolver
                .acquireContentProviderClient(StreakContract.baseUri)
                .getType(Uri.withAppendedPath(StreakContract.baseUri, "other")));
    }
}
