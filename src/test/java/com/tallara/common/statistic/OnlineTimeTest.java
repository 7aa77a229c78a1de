/*
 * Sets up GameAct and advances simulated time to check the minute-by-minute online-time reports.
 * Usage duration is reported every minute. Usage levels and their app_run_level events are
 * reported only at configured minute marks. The number of marks already reported is kept in the
 * DBT_SDK preferences.
 */
package com.tallara.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tallara.xiangqi.uc.GameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Online time in front reports usage duration and, at each minute mark, its levels. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {

    /**
     * idleFor runs the main looper's delayed tasks as if that time had passed, so minutes of play
     * take almost no real time.
     */
    static void playFor(Duration time) {
        Robolectric.buildActivity(GameAct.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void phoneMinuteMarkReportsItsLevelsOnce() {
        playFor(Duration.ofMinutes(3));

        // AppUserTimeConfig.json: phone, 1 minute -> levels 1 and 2; the next mark is at 5
        assertEquals(List.of("onUsageLevel[1]", "onUsageLevel[2]"), StandIns.logged("RetentionStatsManager", "onUsageLevel"));
        assertEquals(List.of("onUsageDuration[60, 60]", "onUsageDuration[120, 60]", "onUsageDuration[180, 60]"),
                StandIns.logged("StatsPlatformManager", "onUsageDuration"));
        assertEquals(List.of("onEvent[app_run_level, {level=1}]", "onEvent[app_run_level, {level=2}]"),
                StandIns.logged("UmengAnalyticManager", "onEvent[app_run_level"));
        // liveTimeUpedCount "1" records that one mark, at one minute, has been reported; three
        // minutes never reach the mark at 5.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("DBT_SDK", Context.MODE_PRIVATE)
                .getString("liveTimeUpedCount", null));
    }
}
