/*
 * Plays GameAct for three simulated minutes under Robolectric's large screen qualifier and expects
 * only the pad list's level. This shows the pad or phone list is chosen by screen size. playFor is
 * shared with OnlineTimeTest.
 */
package com.tallara.common.statistic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** Online time on a large screen: the pad list of AppUserTimeConfig.json counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class OnlineTimePadTest {

    @Test
    public void largeScreenTakesThePadList() {
        OnlineTimeTest.playFor(Duration.ofMinutes(3));

        // pad: 2 minutes -> level 11
        assertEquals(List.of("onUsageLevel[11]"), StandIns.logged("RetentionStatsManager", "onUsageLevel"));
    }
}
