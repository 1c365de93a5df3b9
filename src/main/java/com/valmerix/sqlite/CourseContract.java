/*
 * Defines a root content URI and a courses URI formed by appending the "courses" segment to it.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CourseContract {

    public static final Uri baseUri
            = Uri.parse("content://com.valmerix.sscje");

    public static final class Courses implements BaseColumns {
        public static final Uri coursesUri =
                Uri.withAppendedPath(CourseContract.baseUri, "courses");
    }

}
