/*
 * Checks that StatisticHelper drops an event tracked before init instead of queueing it. The early
 * event goes in first, then init and a batch size of 1, then a second event. ServerSupport stops
 * the server in finally, so a failed assertion still frees its port.
 */
package com.tallara.common.statistic;

import static org.junit.Assert.assertFalse;

import com.pdragon.common.UserApp;
import com.tallara.standin.ServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An event tracked before StatisticHelper.init is dropped, not sent later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class EventBeforeInitTest {

    @Test
    public void eventBeforeInitIsDropped() throws Exception {
        ServerSupport.start();
        try {
            StatisticHelper.trackEvent("too_early");
            StatisticHelper.init(RuntimeEnvironment.getApplication());
            StatisticHelper.setBatchSize(1);
            StatisticHelper.trackEvent("in_time");

            // With a batch size of 1, the upload holding in_time is the first one made after init,
            // so the early event could only have been sent along with it.
            assertFalse(ServerSupport.await("/event", "in_time").data.contains("too_early"));
        } finally {
            ServerSupport.stop();
        }
    }
}
