/*
 * Follows StatisticHelper's user info uploads to /userinfo from the app's first start. The server
 * first refuses with code 2001 and then accepts with 3009. The test checks which later starts and
 * flushes upload, with which _trigger_type and which custom keys. All steps share one method
 * because each relies on the upload state the previous step left, and step() tags the payloads so
 * that await can tell them apart.
 */
package com.tallara.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallara.standin.ServerSupport;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user info pipeline, from the first start on. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoPipelineTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerSupport.start();
        // Set before any upload so that the first-start upload is refused, which makes the next
        // init upload again.
        ServerSupport.server.userInfoReply = "{\"code\":\"2001\"}";
    }

    @AfterClass
    public static void stopServer() {
        ServerSupport.stop();
    }

    /** Tags the next payloads, so that each step can wait for its own. */
    private static void step(String name) {
        StatisticHelper.setUserInfo("step", name);
    }

    @Test
    public void userInfoUploadsOnFirstStartOnFlushAndOnChange() throws Exception {
        // _trigger_type 1 marks the start upload, which happened during app start before the test
        // body ran.
        JSONObject first = new JSONObject(ServerSupport.await("/userinfo", "\"_trigger_type\":1").data);
        assertEquals("3.1", first.getString("apiver"));
        assertEquals("com.tallara.xiangqi.uc", first.getString("_pkg"));
        assertEquals("uc", first.getString("_chnl_flag"));
        assertEquals("CN", first.getString("_chnl_country"));
        assertEquals("0", first.getString("_chnl_azb"));

        // the first upload was refused, so the next start uploads again; 3009 is accepted
        ServerSupport.settle();
        ServerSupport.server.userInfoReply = "{\"code\":\"3009\"}";
        StatisticHelper.init(RuntimeEnvironment.getApplication());
        ServerSupport.settle();
        assertEquals(2, ServerSupport.received("/userinfo", "\"_trigger_type\":1").size());

        // custom user info rides along; the type of flushCurrentUserInfo is sent once
        StatisticHelper.setUserInfoJson("{\"rank\":\"7\",\"vip\":\"gold\"}");
        StatisticHelper.unsetUserInfoKey("vip");
        step("typed");
        StatisticHelper.flushCurrentUserInfo(3);
        JSONObject typed = new JSONObject(ServerSupport.await("/userinfo", "typed").data);
        assertEquals(3, typed.getInt("_trigger_type"));
        assertEquals("7", typed.getString("rank"));
        assertFalse(typed.has("vip"));

        // the extra of flushUserInfoWithExtra goes with one upload only
        step("with_extra");
        StatisticHelper.flushUserInfoWithExtra(4, "{\"extra_k\":\"x1\"}");
        assertTrue(ServerSupport.await("/userinfo", "with_extra").data.contains("extra_k"));
        step("extra_gone");
        StatisticHelper.flushUserInfoNow();
        JSONObject gone = new JSONObject(ServerSupport.await("/userinfo", "extra_gone").data);
        assertFalse(gone.has("extra_k"));
        assertEquals(0, gone.getInt("_trigger_type"));

        // checkAndReportOnChange flushes for a new value only
        step("changed");
        StatisticHelper.checkAndReportOnChange("oaid", "v1");
        ServerSupport.await("/userinfo", "changed");
        step("unchanged");
        // This second, identical value is not awaited; its absence is counted in the total below.
        StatisticHelper.checkAndReportOnChange("oaid", "v1");

        // a start on the same version after an accepted upload uploads nothing
        StatisticHelper.init(RuntimeEnvironment.getApplication());
        ServerSupport.settle();
        // Six uploads in all: two start uploads, then typed, with_extra, extra_gone and changed.
        // The unchanged value and the repeated start add none.
        assertEquals(6, ServerSupport.received("/userinfo", "").size());

        // Clearing drops the custom keys set earlier, so rank is gone from the next upload.
        StatisticHelper.clearUserInfo();
        step("cleared");
        StatisticHelper.flushUserInfoNow();
        assertFalse(new JSONObject(ServerSupport.await("/userinfo", "cleared").data).has("rank"));
    }
}
