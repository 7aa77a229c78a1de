/*
 * Checks that StatisticHelper2 and UmengStatisticHelper hand each call to the right analytics
 * managers. StandIns reads those calls back from the Robolectric log tags named below. The server
 * runs for the whole class because background flushes and reported events also post to /report and
 * /sequence. assertLogged only requires each call to appear somewhere in a tag's log, so
 * logged(...).isEmpty() is used to prove a call went nowhere.
 */
package com.tallara.common.statistic;

import static com.tallara.common.statistic.StandIns.assertLogged;
import static com.tallara.common.statistic.StandIns.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.tallara.standin.ServerSupport;
import com.tallara.xiangqi.uc.GameAct;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/** StatisticHelper2 hands each call to its platforms. */
@RunWith(RobolectricTestRunner.class)
public class PlatformsTest {
    /**
     * Log tags the managers write under; a mismatch makes every assertion on that manager fail.
     */
    private static final String UMENG = "UmengAnalyticManager";
    private static final String FIREBASE = "FirebaseManager";
    private static final String STATS = "StatsPlatformManager";
    private static final String LIFECYCLE = "LifecycleStatsManager";
    private static final String RETENTION = "RetentionStatsManager";

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        ServerSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        ServerSupport.stop();
    }

    @After
    public void settle() {
        ServerSupport.settle();
    }

    @Test
    public void activityLifecycleReachesUmengLifecycleAndWifi() {
        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class).setup();
        // setDebugMode called after setup still shows up in the Umeng log; assertLogged checks
        // presence, not order.
        StatisticHelper2.setDebugMode(true);
        game.pause();

        assertLogged(UMENG, "initSDKInGameAct[GameAct]", "setDebugMode[true]", "onResume[GameAct]", "onPause[GameAct]");
        assertLogged(LIFECYCLE, "onResume[GameAct]", "onPause[GameAct]");
        assertLogged("WifiAnalyticManager", "onResume[GameAct]", "onPause[GameAct]");
    }

    @Test
    public void backgroundFlushesTheReportersAndForegroundReportsRetentionOnlyWithItsFlag() {
        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class).setup();
        StatisticHelper2.reportEvent(app, "before_background");
        StatisticHelper2.reportSequenceEvent("open", "first");
        StatisticHelper2.reportSequenceEvent("move", "second");
        // Going to the background must flush both the /report and /sequence queues. Sequence
        // events keep their call order within one upload, so first comes before second.
        game.pause().stop();

        ServerSupport.await("/report", "before_background");
        String sequence = ServerSupport.await("/sequence", "second").data;
        assertTrue(sequence.indexOf("first") < sequence.indexOf("second"));
        assertLogged(UMENG, "onAppEnterBackground[]", "onEvent[app_background]", "onEvent[app, app_background]");
        assertLogged(STATS, "onEvent[app_background]");

        game.restart().resume();
        assertLogged(UMENG, "onAppEnterForeground[]", "onEvent[app_foreground]");
        // Without the manifest flag, returning to the front reports no retention.
        assertTrue(logged(RETENTION, "reportRetention").isEmpty());

        // Sets onAppEnterForegroundReportDayStart in the shadow package info at run time. The next
        // background-and-front cycle must then call reportRetention on both the retention and the
        // stats managers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("onAppEnterForegroundReportDayStart", true);
        game.pause().stop().restart().resume();
        assertLogged(RETENTION, "reportRetention[]");
        assertLogged(STATS, "reportRetention[]");
    }

    @Test
    public void eventsReachEveryPlatform() {
        StatisticHelper2.reportEvent(app, "e1");
        StatisticHelper2.reportEventWithLabel(app, "e2", "red");
        StatisticHelper2.reportEventValue(app, "e3", 7);
        StatisticHelper2.reportEventLabelValue(app, "e4", "black", 9);
        HashMap<String, Object> map = new HashMap<>();
        map.put("won", true);
        StatisticHelper2.reportEventMap(app, "e5", map);

        // Umeng's entry for e5 logs {} while Firebase's logs {won=true}, so the map's content
        // reaches Firebase through onEventMap.
        assertLogged(UMENG, "onEvent[e1]", "onEvent[e2, red]", "onEvent[e3, 7]", "onEvent[e4, black, 9]", "onEvent[e5, {}]");
        assertLogged(FIREBASE, "onEvent[e1]", "onEvent[e2, red]", "onEvent[e3, 7]", "onEvent[e4, black, 9]",
                "onEventMap[e5, {won=true}]");
    }

    @Test
    public void eventsReachOnlyTheChosenPlatforms() {
        // The platform arguments act as a filter: only_umeng must reach Umeng and nothing else,
        // and chosen must reach Firebase and stats but not Umeng. The label JSON arrives as a map
        // whose string value keeps its quotes.
        StatisticHelper2.reportEventToPlatforms("only_umeng", StatisticHelper2.PLATFORM_UMENG);
        StatisticHelper2.reportEventLabelToPlatforms("chosen", "{\"side\":\"red\"}",
                StatisticHelper2.PLATFORM_FIREBASE, StatisticHelper2.PLATFORM_STATS);

        assertLogged(UMENG, "onEvent[only_umeng]");
        assertTrue(logged(FIREBASE, "onEvent[only_umeng").isEmpty());
        assertTrue(logged(STATS, "onEvent[only_umeng").isEmpty());
        assertLogged(FIREBASE, "onEventMap[chosen, {side=\"red\"}]");
        assertLogged(STATS, "onEventMap[chosen, {side=\"red\"}]");
        assertTrue(logged(UMENG, "onEvent[chosen").isEmpty());
        // parseJsonMap yields Gson JsonElements, so 3 comes back as a JsonPrimitive. This is also
        // why "red" is logged with quotes above.
        assertEquals(new JsonPrimitive(3), StatisticHelper2.parseJsonMap("{\"n\":3}").get("n"));
    }

    @Test
    public void isPlatformEnabledTakesNoListAndAllAsEveryPlatform() {
        // With no list, or with PLATFORM_ALL alone, every platform is enabled; otherwise the
        // platform must be listed. The last case shows that PLATFORM_ALL mixed with other
        // platforms no longer enables an unlisted one.
        assertTrue(StatisticHelper2.isPlatformEnabled(StatisticHelper2.PLATFORM_UMENG));
        assertTrue(StatisticHelper2.isPlatformEnabled(StatisticHelper2.PLATFORM_UMENG, StatisticHelper2.PLATFORM_ALL));
        assertTrue(StatisticHelper2.isPlatformEnabled(StatisticHelper2.PLATFORM_UMENG,
                StatisticHelper2.PLATFORM_STATS, StatisticHelper2.PLATFORM_UMENG));
        assertFalse(StatisticHelper2.isPlatformEnabled(StatisticHelper2.PLATFORM_UMENG, StatisticHelper2.PLATFORM_STATS));
        assertFalse(StatisticHelper2.isPlatformEnabled(StatisticHelper2.PLATFORM_UMENG,
                StatisticHelper2.PLATFORM_ALL, StatisticHelper2.PLATFORM_STATS));
    }

    @Test
    public void durationsReachTheirPlatforms() {
        // A duration without a label reaches the stats manager with an empty label and
        // DurationReportManager with "////". The 2 passed to reportDurationWithLabel appears in no
        // log.
        StatisticHelper2.reportDuration(app, "think", 12);
        StatisticHelper2.reportDurationWithLabel(app, "game", "ranked", 2, 300);

        assertLogged(UMENG, "onEventDuration[think, 12]", "onEventDuration[game, ranked, 300]");
        assertLogged(STATS, "onEventDuration[think, , 12]", "onEventDuration[game, ranked, 300]");
        assertLogged("DurationReportManager", "onEventDuration[think, ////, 12]", "onEventDuration[game, ranked, 300]");
    }

    @Test
    public void adClicksAreCountedInPreferencesAndLoadedByInit2() {
        // Every click goes to STATS. Interstitial clicks also go to RETENTION and video clicks to
        // DurationReportManager. Counts persist in DBT_SDK, and two interstitial clicks store 2
        // under INTERS_CLICK_LEVEL_KEY.
        StatisticHelper2.reportAdBehavior(StatisticHelper2.INTERS_CLICK_EVENT);
        StatisticHelper2.reportAdBehavior(StatisticHelper2.INTERS_CLICK_EVENT);
        StatisticHelper2.reportAdBehavior(StatisticHelper2.VIDEO_CLICK_EVENT);

        assertLogged(STATS, "onAdClick[inters_click]", "onAdClick[video_click]");
        assertLogged(RETENTION, "onAdClick[inters_click]");
        assertLogged("DurationReportManager", "onAdClick[video_click]");
        assertEquals(2, app.getSharedPreferences("DBT_SDK", Context.MODE_PRIVATE)
                .getInt(StatisticHelper2.INTERS_CLICK_LEVEL_KEY, 0));

        // Zeroing the static counters before init2 shows that the counts are reloaded from
        // preferences, 2 and 1, and not only kept in memory.
        StatisticHelper2.interstitialClickCount = 0;
        StatisticHelper2.videoClickCount = 0;
        StatisticHelper2.init2(app, Executors.newSingleThreadExecutor());
        assertEquals(2, StatisticHelper2.interstitialClickCount);
        assertEquals(1, StatisticHelper2.videoClickCount);
    }

    @Test
    public void umengOnlyCallsReachUmeng() {
        // Calls that only the Umeng manager takes, including UmengStatisticHelper's wrappers.
        // setSessionTimeout(30000) is logged as setSessionContinueMillis.
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", "blitz");
        StatisticHelper2.reportEventParams(app, "match", params, 5);
        StatisticHelper2.onPageStart("board");
        StatisticHelper2.onPageEnd("board");
        StatisticHelper2.onLevelStart("3");
        StatisticHelper2.onLevelFail("3");
        StatisticHelper2.onLevelFinish("4");
        StatisticHelper2.reportBuyItem("hint", 2, 1.5);
        UmengStatisticHelper.setSessionTimeout(30000);
        UmengStatisticHelper.reportError2(app, "boom");
        UmengStatisticHelper.onKillProcess2(app);

        assertLogged(UMENG, "onEventValue[match, {mode=blitz}, 5]", "onPageStart[board]", "onPageEnd[board]",
                "onLevelStart[3]", "onLevelFail[3]", "onLevelFinish[4]", "onBuyItem[hint, 2, 1.5]",
                "setSessionContinueMillis[30000]", "reportError[boom]", "onKillProcess[]");
    }

    @Test
    public void umengIsInitialisedOutsideTheEeaOnly() {
        // initSdk skips a German locale and a bare "zh" locale without a country, and initialises
        // for zh_CN. The count is taken first so that inits from app start don't matter, and
        // finally restores the device locale.
        Locale device = Locale.getDefault();
        try {
            int inits = logged(UMENG, "initSDK[").size();
            Locale.setDefault(Locale.GERMANY);
            UmengStatisticHelper.initSdk(app, null);
            Locale.setDefault(new Locale("zh"));
            UmengStatisticHelper.initSdk(app, null);
            assertEquals(inits, logged(UMENG, "initSDK[").size());

            Locale.setDefault(Locale.CHINA);
            UmengStatisticHelper.initSdk(app, null);
            assertEquals(inits + 1, logged(UMENG, "initSDK[").size());
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void purchaseAndRetentionReachTheirPlatforms() {
        // A purchase goes to the stats and lifecycle managers; retention goes to the stats and
        // retention managers.
        StatisticHelper2.reportPurchase(6.0F, "coins", "pack1", "CNY");
        StatisticHelper2.reportRetention(app);

        assertLogged(STATS, "onPurchase[6.0, coins, pack1, CNY]", "reportRetention[]");
        assertLogged(LIFECYCLE, "onPurchase[6.0, coins, pack1, CNY]");
        assertLogged(RETENTION, "reportRetention[]");
    }
}
