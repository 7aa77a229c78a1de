/*
 * Drives StatisticHelper's event pipeline against a StatsServer started once per class. Each test
 * tracks events, waits with ServerSupport.await for the upload that holds them, and then inspects
 * the posted JSON array. Before each test the reply and the batch size are reset so that every
 * event is sent alone. After each test, settle delivers pending answers so no sender is left
 * waiting into the next test.
 */
package com.tallara.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleySingleton;
import com.tallara.standin.ServerSupport;
import com.tallara.standin.StatsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** StatisticHelper's own event pipeline posts to the stats server. */
@RunWith(RobolectricTestRunner.class)
public class EventPipelineTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        ServerSupport.stop();
    }

    @Before
    public void sendEachEvent() {
        // A reply of "0" counts as delivered. Resetting it here keeps a refusal set by one test
        // from leaking into the next.
        ServerSupport.server.eventReply = "0";
        StatisticHelper.setBatchSize(1);
    }

    @After
    public void settle() {
        ServerSupport.settle();
    }

    /**
     * Finds the object whose _event_id equals eventId. When none matches it fails with the whole
     * payload instead of returning null.
     */
    private static JSONObject event(String data, String eventId) throws Exception {
        JSONArray batch = new JSONArray(data);
        for (int i = 0; i < batch.length(); i++) {
            if (eventId.equals(batch.getJSONObject(i).getString("_event_id"))) {
                return batch.getJSONObject(i);
            }
        }
        throw new AssertionError(eventId + " not in " + data);
    }

    @Test
    public void trackedEventsReachTheServerWithTheirProperties() throws Exception {
        StatisticHelper.trackEvent("open_board");
        StatisticHelper.trackEventWithJson("move", "{\"piece\":\"horse\"}");

        // Only the move event's properties contain "horse", so this waits for the upload that
        // carries move.
        StatsServer.Received batch = ServerSupport.await("/event", "horse");
        assertEquals("2.2", batch.apiVer);
        JSONObject move = event(batch.data, "move");
        assertEquals("horse", move.getString("piece"));
        // _day starts at 1 and _date must be eight digits. The other expected values are those of
        // the xiangqi.uc app the tests run in.
        assertTrue(move.getInt("_day") >= 1);
        assertEquals("1.0", move.getString("_app_ver"));
        assertEquals("xiangqi-uc-key", move.getString("_dbt_id"));
        assertEquals("com.tallara.xiangqi.uc", move.getString("_pkg"));
        assertTrue(move.getString("_date").matches("\\d{8}"));
        JSONObject open = event(ServerSupport.await("/event", "open_board").data, "open_board");
        assertEquals("uc", open.getString("_chnl_flag"));
        assertFalse(open.has("piece"));
    }

    @Test
    public void eventsGoWhenTheUploadIntervalPasses() {
        // With a batch of 100, the one event can only leave through the 200 ms upload interval.
        // finally restores 20000 ms so that later tests are unaffected.
        StatisticHelper.setBatchSize(100);
        StatisticHelper.setUploadInterval(200);
        try {
            long tracked = System.currentTimeMillis();
            StatisticHelper.trackEvent("by_interval");
            ServerSupport.await("/event", "by_interval");
            // well before the 20 s of the default interval
            assertTrue(System.currentTimeMillis() - tracked < 5000);
        } finally {
            StatisticHelper.setUploadInterval(20000);
        }
    }

    @Test
    public void malformedJsonTracksNothing() {
        // Unparseable JSON drops the event entirely. The valid event tracked after it proves a
        // later upload happened, which makes the absence of malformed_move meaningful.
        StatisticHelper.trackEventWithJson("malformed_move", "{piece:");
        StatisticHelper.trackEvent("after_malformed");

        ServerSupport.await("/event", "after_malformed");
        assertTrue(ServerSupport.received("/event", "malformed_move").isEmpty());
    }

    @Test
    public void onlyRepliesFromMinusThreeToZeroCountAsDelivered() {
        // Reply 1 lies outside -3..0, so refused_once stays queued and rides along with the next
        // upload. Reply -3 is accepted, which clears it, so the third upload no longer carries it.
        ServerSupport.server.eventReply = "1";
        StatisticHelper.trackEvent("refused_once");
        ServerSupport.await("/event", "refused_once");

        ServerSupport.server.eventReply = "-3";
        StatisticHelper.trackEvent("resend_trigger");
        assertTrue(ServerSupport.await("/event", "resend_trigger").data.contains("refused_once"));

        StatisticHelper.trackEvent("after_delivery");
        assertFalse(ServerSupport.await("/event", "after_delivery").data.contains("refused_once"));
    }

    @Test
    public void aTimedOutUploadIsTriedAgainWithTheNextTimeoutOf55Seconds() {
        // Collects /event requests as Volley finishes them. The URL filter is needed because other
        // requests share the singleton queue.
        List<Request<?>> finished = new CopyOnWriteArrayList<>();
        // user info from the app's start may finish meanwhile on the same queue
        RequestQueue.RequestFinishedListener<Object> listener = request -> {
            if (request.getUrl().endsWith("/event")) {
                finished.add(request);
            }
        };
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .addRequestFinishedListener(listener);
        // Holding the reply for 6000 ms outlasts the 5000 ms first timeout, so the upload is sent
        // twice. The finished request then shows a retry count of 1 and a current timeout of 55000
        // ms.
        ServerSupport.server.holdNextEventReply = 6000; // past the first timeout of 5000 ms
        StatisticHelper.trackEvent("slow_network");
        ServerSupport.await("/event", "slow_network");

        long end = System.currentTimeMillis() + 20_000;
        // Idles the looper for up to 20 s until the listener fires. The request finishes only
        // after its second attempt has been answered.
        while (finished.isEmpty() && System.currentTimeMillis() < end) {
            ServerSupport.settle();
        }
        assertEquals(2, ServerSupport.received("/event", "slow_network").size());
        RetryPolicy retried = finished.get(0).getRetryPolicy();
        assertEquals(1, retried.getCurrentRetryCount());
        assertEquals(55000, retried.getCurrentTimeout());
    }
}
