/*
 * Checks a read-only provider at the userdata authority that exposes one string held in the app's
 * shared preferences. Tests write that preference directly with save and read it back through the
 * resolver, whose query returns one row with a data_saved column. Insert, update and delete leave
 * the stored value unchanged.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataProviderTest {

    /**
     * This is the only path the provider accepts; other paths under the same authority are
     * refused.
     */
    private static final Uri USER_DATA = Uri.parse("content://com.valmerix.sscje.userdata/user_data");

    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    /**
     * Asserts exactly one row before reading, so a missing or duplicated row fails here instead of
     * yielding a wrong value.
     */
    private String savedData() {
        try (Cursor cursor = resolver.query(USER_DATA, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow("data_saved"));
        }
    }

    /**
     * Writes to the preferences file and key that the provider reads. commit returns only after
     * the write has finished.
     */
    private void save(String data) {
        context.getSharedPreferences("com.valmerix.sscjeuser_data", Context.MODE_PRIVATE)
                .edit().putString("prefs_user_data", data).commit();
    }

    @Test
    public void queryGivesTheSavedUserDataOrEmpty() {
        // Before anything is saved, the query gives an empty string rather than null or no row.
        assertEquals("", savedData());
        save("{\"name\":\"Ada\"}");
        assertEquals("{\"name\":\"Ada\"}", savedData());
    }

    @Test
    public void queryRefusesUnknownUri() {
        assertThrows(IllegalArgumentException.class, () -> resolver.query(
                Uri.parse("content://com.valmerix.sscje.userdata/other"), null, null, null, null));
    }

    @Test
    public void getTypeGivesItemTypeAndWritesChangeNothing() {
        assertEquals("vnd.android.cursor.item/com.valmerix.sscje.userdata/user_data",
                resolver.getType(USER_DATA));
        save("kept");
        ContentValues values = new ContentValues();
        values.put("data_saved", "other");

        // Insert returns null and update and delete report 0 rows, and the saved value stays
        // "kept".
        assertNull(resolver.insert(USER_DATA, values));
        assertEquals(0, resolver.update(USER_DATA, values, null, null));
        assertEquals(0, resolver.delete(USER_DATA, null, null));
        assertEquals("kept", savedData());
    }
}
