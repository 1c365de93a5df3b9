/*
 * Checks, under Robolectric, that four contract classes build their content URIs as exactly the
 * expected strings, and that two contract tables expose the standard BaseColumns names.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;

import android.provider.BaseColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractTest {

    @Test
    public void contractsGiveContentUrisAndBaseColumns() {
        assertEquals("content://com.valmerix.sscje/courses", CourseContract.Courses.coursesUri.toString());
        assertEquals("content://com.valmerix.sscje_streak_data/daily_streaks",
                StreakContract.DailyStreaks.dailyStreaksUri.toString());
        assertEquals("content://com.valmerix.sscjecontent_page/questions_offline",
                ContentPage.QuestionsOffline.questionsOfflineUri.toString());
        assertEquals("content://com.valmerix.sscjeactivity_feed/activity_feed_offline",
                ActivityFeed.ActivityFeedOffline.activityFeedOfflineUri.toString());
        // These last two checks show that the contract tables use the same _id and _count column
        // names as BaseColumns, so cursors can rely on the usual names.
        assertEquals("_id", StreakContract.DailyStreaks._ID);
        assertEquals(BaseColumns._COUNT, CourseContract.Courses._COUNT);
    }
}
