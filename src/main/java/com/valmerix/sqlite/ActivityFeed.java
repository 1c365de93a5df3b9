/*
 * Holds the activity feed content URIs: one root URI and three nested holders, each building its
 * own URI by appending a fixed path segment to that root.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ActivityFeed {

    /**
     * Every nested URI below is built from this value, so changing it moves all three.
     */
    public static final Uri baseUri
            = Uri.parse("content://com.valmerix.sscjeactivity_feed");

    public static final class ActivityFeedOffline implements BaseColumns {
        public static final Uri activityFeedOfflineUri =
                Uri.withAppendedPath(ActivityFeed.baseUri, "activity_feed_offline");
    }

    public static final class TimelineDocVideo implements BaseColumns {
        public static final Uri timelineDocVideoUri =
                Uri.withAppendedPath(ActivityFeed.baseUri, "timeline_doc_video");
    }

    public static final class TimelineQuestion implements BaseColumns {
        public static final Uri timelineQuestionUri =
                Uri.withAppendedPath(ActivityFeed.baseUri, "timeline_question");
    }
}
