/*
 * Collects the offline content page URIs: one root URI plus three nested holders, each appending a
 * single path segment to it.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ContentPage {

    /**
     * All three child URIs are built from this root when the class initializes, so changing it
     * changes each of them.
     */
    public static final Uri baseUri
            = Uri.parse("content://com.valmerix.sscjecontent_page");

    public static final class QuestionsOffline implements BaseColumns {
        public static final Uri questionsOfflineUri =
                Uri.withAppendedPath(ContentPage.baseUri, "questions_offline");
    }

    public static final class DiscussOffline {
        public static final Uri discussOfflineUri =
                Uri.withAppendedPath(ContentPage.baseUri, "discuss_offline");
    }

    public static final class ContentPageOffline implements BaseColumns {
        public static final Uri contentPageOfflineUri =
                Uri.withAppendedPath(ContentPage.baseUri, "content_page_offline");
    }
}
