package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class StreakContract {

    public static final Uri baseUri
            = Uri.parse("content://com.valmerix.sscje_streak_data");

    public static final class DailyStreaks implements BaseColumns {
        public static final Uri dailyStreaksUri =
                Uri.withAppendedPath(StreakContract.baseUri, "daily_streaks");
    }
}
