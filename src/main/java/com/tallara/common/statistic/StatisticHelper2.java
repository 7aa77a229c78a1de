/*
 * Fans each statistics call out to several reporting backends: the event and sequence reporters,
 * the Firebase and Umeng managers, and the stats-platform, lifecycle, retention, duration and
 * extra helpers. init2 sets up those backends, registers the online-time reporter and restores the
 * ad-behavior counters from shared preferences, which the later calls rely on. Most methods log
 * and then call a fixed set of backends; the *ToPlatforms methods instead choose backends from
 * PLATFORM_* selectors through isPlatformEnabled. Ad clicks update static counters that are saved
 * on each change and checked against levelThresholds to emit level events.
 */
package com.tallara.common.statistic;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleySingleton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.ConfigHelper;
import com.pdragon.common.UserAppHelper;
import com.pdragon.common.managers.DBTClient;
import com.pdragon.common.managers.FirebaseManager;
import com.pdragon.common.statistic.EventReporter;
import com.pdragon.common.statistic2.SequenceEventReporter;
import com.pdragon.common.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * desc: 统计辅助类，集合统计上报相关功能
 */
public class StatisticHelper2 {

    private static final String logTag = "DBT-StatisticHelper";

    /**
     * Selectors for the varargs of the *ToPlatforms methods; PLATFORM_ALL means every platform
     * only when it is the sole selector.
     */
    public final static int PLATFORM_ALL = 0;
    public final static int PLATFORM_LOCAL = 1;
    public final static int PLATFORM_UMENG = 2;
    public final static int PLATFORM_STATS = 3;
    public final static int PLATFORM_FIREBASE = 4;
    public final static int PLATFORM_5 = 5;
    public final static int PLATFORM_EXTRA = 6;

    /**
     * Event names that reportAdBehavior matches exactly to choose which counter to advance.
     */
    public final static String INTERS_CLICK_EVENT = "inters_click";
    public final static String VIDEO_CLICK_EVENT = "video_click";
    /**
     * Shared-preference keys for the three counters; reportLevelAchieved also uses them as the
     * event name.
     */
    public final static String INTERS_SHOW_LEVEL_KEY = "inters_show_level";
    public final static String INTERS_CLICK_LEVEL_KEY = "inters_click_level";
    public final static String VIDEO_CLICK_LEVEL_KEY = "video_click_level";
    //广告行为计数统计
    public final static int[] levelThresholds = {};
    /**
     * Paired by index with levelThresholds: when a counter equals levelThresholds[i],
     * levelValues[i] is the level reported.
     */
    public final static int[] levelValues = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * In-memory counts, restored in init2 and written back to preferences on every increment.
     */
    public static int interstitialShowCount = 0;
    public static int interstitialClickCount = 0;
    public static int videoClickCount = 0;

    /**
     * The ExecutorService goes to both event reporters and to Umeng init, which the Umeng helper
     * skips when the location is in the EEA or unknown.
     */
    public static void init2(Context context, ExecutorService mExSingle) {
        log("");
        // 事件上报初始化
        EventReporter.init(context, VolleySingleton.getInstance(context).getRequestQueue(), mExSingle);
        SequenceEventReporter.init(context, VolleySingleton.getInstance(context).getRequestQueue(), mExSingle);
        // UMeng统计初始化
        UmengStatisticHelper.initSdk(context, mExSingle);
        // Debug logging is switched on before ExtraStatsHelper.init, and only when the app log
        // flag is set.
        if (UserAppHelper.isShowLog()) {
            ExtraStatsHelper.enableDebugLog();
        }
        ExtraStatsHelper.init();
        //firebase统计初始化
        DBTClient.getManager(FirebaseManager.class).init(context);

        // A config flag, false when absent, passed to both the stats-platform and lifecycle
        // helpers.
        boolean delayReport = ConfigHelper.getBoolean("delayReportStatistic", false);
        StatsPlatformHelper.init(UserAppHelper.curApp(), delayReport);
        LifecycleStatsHelper.init(UserAppHelper.curApp(), delayReport);

        //友盟初始化之后，开启统计
        StatisticHelper.init(UserAppHelper.curApp());
        WifiStatisticHelper.init3(UserAppHelper.curApp());

        // Loads the online-time config and registers its callback, whose updates come back through
        // reportUsageDuration and reportUsageLevel.
        OnlineTimeReporter onlineTimeReporter = new OnlineTimeReporter();
        onlineTimeReporter.reportConfigData(context);

        // Restoring with default 0 lets counts carry over launches, so thresholds are compared
        // with lifetime totals rather than per-session ones.
        interstitialShowCount = UserAppHelper.getSharePrefParamIntValue(INTERS_SHOW_LEVEL_KEY, 0);
        interstitialClickCount = UserAppHelper.getSharePrefParamIntValue(INTERS_CLICK_LEVEL_KEY, 0);
        videoClickCount = UserAppHelper.getSharePrefParamIntValue(VIDEO_CLICK_LEVEL_KEY, 0);
    }

    /**
     * 游戏Activity统计初始化
     */
    public static void initGameActivity(Activity context) {
        log("");
        UmengStatisticHelper.initGameActivity(context);
    }

    /**
     * 设置是否为DEBUG模式
     */
    public static void setDebugMode(boolean debugMode) {
        log("" + debugMode);
        UmengStatisticHelper.setDebugMode2(debugMode);
    }

    /**
     * 统计SDK onResume时，初始化操作，时长统计
     */
    public static void onResume(final Activity activity) {
        log("\u7edf\u8ba1SDK-onResume");
        // Umeng, lifecycle and Wi-Fi managers are notified in that order; onPause mirrors it.
        UmengStatisticHelper.onResume2(activity);
        LifecycleStatsHelper.onResume(activity);
        WifiStatisticHelper.onResume3(activity);
    }

    /**
     * 统计SDK onPause时，初始化操作，时长统计
     */
    public static void onPause(final Activity activity) {
        log("\u7edf\u8ba1SDK-onPause");
        UmengStatisticHelper.onPause2(activity);
        LifecycleStatsHelper.onPause(activity);
        WifiStatisticHelper.onPause3(activity);
    }

    /**
     * 统计SDK进入后台操作，时长统计
     */
    public static void onEnterBackground(Context context) {
        log("\u7edf\u8ba1SDK\u8fdb\u5165\u540e\u53f0");
        // Both reporters are told first. The background event then goes to every platform and
        // also, as label app_background under event app, through the event reporter, Firebase and
        // Umeng.
        EventReporter.getInstance().onEnterBackground();
        SequenceEventReporter.getInstance().onEnterBackground();

        UmengStatisticHelper.onEnterBackground(context);
        reportEventToPlatforms("app_background", PLATFORM_ALL);
        reportEventWithLabel(context, "app", "app_background");
    }

    /**
     * 统计SDK进入前台操作，时长统计
     */
    public static void onEnterForeground(Context context) {
        log("\u7edf\u8ba1SDK\u8fdb\u5165\u524d\u53f0");
        // Retention is reported on foreground only when this config flag is true; it defaults to
        // false.
        if (ConfigHelper.getBoolean("onAppEnterForegroundReportDayStart", false)) {
            reportRetention(UserAppHelper.curApp());
        }
        UmengStatisticHelper.onEnterForeground(context);
        reportEventToPlatforms("app_foreground", PLATFORM_ALL);
        reportEventWithLabel(context, "app", "app_foreground");
    }

    /**
     * 事件统计（仅事件）
     *
     * @param event 事件名称
     */
    public static void reportEvent(final Context context, String event) {
        log("\u7edf\u8ba1SDK-\u4e8b\u4ef6\u7edf\u8ba1\uff1a" + event);
        // Plain events reach only the event reporter, Firebase and Umeng here;
        // reportEventToPlatforms also reaches the local, stats and extra helpers.
        EventReporter.onEvent(event);
        DBTClient.getManager(FirebaseManager.class).onEvent(event);
        UmengStatisticHelper.onEvent2(context, event);

    }

    /**
     * 事件统计（单个标签）
     *
     * @param event 事件名称
     * @param label 事件属性：如类别，地点，等级
     */
    public static void reportEventWithLabel(Context context, String event, String label) {
        log("\u7edf\u8ba1SDK-\u4e8b\u4ef6\u7edf\u8ba1\uff1a" + event + ",label:" + label);
        EventReporter.onEventLabel(event, label);
        DBTClient.getManager(FirebaseManager.class).onEvent(event, label);
        UmengStatisticHelper.onEventLabel(context, event, label);
    }

    /**
     * 事件统计（多个标签）
     *
     * @param event        事件名称
     * @param eventObjects 事件属性：如类别，地点，等级
     */
    public static void reportEventMap(Context context, String event, HashMap<String, Object> eventObjects) {
        log("\u7edf\u8ba1SDK-\u4e8b\u4ef6\u7edf\u8ba1\uff1a" + event + ",param:" + eventObjects);
        // Firebase and Umeng get the map even when it is null; only the local tracker is skipped
        // then, since it needs the map serialized to JSON.
        DBTClient.getManager(FirebaseManager.class).onEventMap(event, eventObjects);
        UmengStatisticHelper.onEventMap(context, event, eventObjects);
        if (eventObjects != null)
            StatisticHelper.trackEventWithJson(event, new Gson().toJson(eventObjects));
    }

    /**
     * 事件上报至不同平台（仅事件）
     *
     * @param event     事件名称
     * @param platforms 指定上报平台，不指定时默认全平台
     */
    public static void reportEventToPlatforms(String event, int... platforms) {
        log("" + event);
        // Each backend is checked on its own, so selector order does not matter. Example:
        // (PLATFORM_UMENG, PLATFORM_FIREBASE) reaches only Firebase and Umeng, while no selectors
        // reaches all five.
        if (isPlatformEnabled(PLATFORM_LOCAL, platforms)) {
            StatisticHelper.trackEvent(event);
        }
        if (isPlatformEnabled(PLATFORM_STATS, platforms)) {
            StatsPlatformHelper.onEvent(event);
        }
        //firebase统计
        if (isPlatformEnabled(PLATFORM_FIREBASE, platforms)) {
            DBTClient.getManager(FirebaseManager.class).onEvent(event);
        }
        //友盟统计
        if (isPlatformEnabled(PLATFORM_UMENG, platforms)) {
            UmengStatisticHelper.onEvent2(UserAppHelper.curApp(), event);
        }
        if (isPlatformEnabled(PLATFORM_EXTRA, platforms)) {
            // The extra helper receives a null property map for plain events.
            ExtraStatsHelper.onEvent(event, null);
        }
    }

    /**
     * 事件上报至不同平台（带参数）
     *
     * @param event           事件名称
     * @param eventProperties 事件参数，传递Json串
     * @param platforms       指定上报平台，不指定时默认全平台
     */
    public static void reportEventLabelToPlatforms(String event, String eventProperties, int... platforms) {
        // If parsing fails nothing is reported; an exception from one backend stops the ones after
        // it, and either kind is only printed.
        try {
            // A null string parses to null, which the delegate treats like an empty map and
            // reports as a plain event.
            HashMap<String, Object> properties = parseJsonMap(eventProperties);
            reportEventPropertiesToPlatforms(event, properties, platforms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件上报至不同平台（带参数）
     *
     * @param event           事件名称
     * @param eventProperties 事件参数，传递Map对象
     * @param platforms       指定上报平台，不指定时默认全平台
     */
    public static void reportEventPropertiesToPlatforms(String event, HashMap<String, Object> eventProperties, int... platforms) {
        // Null or empty properties fall back to the plain-event path with the same selectors, so
        // no backend receives an empty map from here.
        if (eventProperties == null || eventProperties.isEmpty()) {
            log("\u7edf\u8ba1SDK-\u65b0\u7edf\u8ba1\u53c2\u6570\u4e3a\u7a7a\uff0c\u6267\u884conNewEvent(eventId, platforms)\u51fd\u6570");
            reportEventToPlatforms(event, platforms);
            return;
        }
        log("" + event + ", properties:" + eventProperties.toString());
        if (isPlatformEnabled(PLATFORM_LOCAL, platforms)) {
            // The local tracker gets the properties as a JSON string; the other backends get the
            // map itself.
            StatisticHelper.trackEventWithJson(event, new Gson().toJson(eventProperties));
        }
        if (isPlatformEnabled(PLATFORM_STATS, platforms)) {
            StatsPlatformHelper.onEventMap(event, eventProperties);
        }
        //firebase统计
        if (isPlatformEnabled(PLATFORM_FIREBASE, platforms)) {
            DBTClient.getManager(FirebaseManager.class).onEventMap(event, eventProperties);
        }
        //友盟统计上报
        if (isPlatformEnabled(PLATFORM_UMENG, platforms)) {
            UmengStatisticHelper.onEventMap(UserAppHelper.curApp(), event, eventProperties);
        }
        if (isPlatformEnabled(PLATFORM_EXTRA, platforms)) {
            ExtraStatsHelper.onEvent(event, eventProperties);
        }
    }

    // 未指定平台或仅指定PLATFORM_ALL时，所有平台都上报
    public static boolean isPlatformEnabled(int platform, int... platforms) {
        // Example: (PLATFORM_ALL, PLATFORM_LOCAL) has two elements, so it is not treated as all
        // platforms and only the local backend is enabled.
        if (platforms == null || platforms.length == 0 || (platforms.length == 1 && platforms[0] == PLATFORM_ALL)) {
            return true;
        }
        for (int plf : platforms) {
            if (platform == plf) {
                return true;
            }
        }
        return false;
    }


    /**
     * 事件值统计（仅事件值）
     *
     * @param event 事件名称
     * @param value 事件值数值（只能为int型）
     */
    public static void reportEventValue(Context context, String event, int value) {
        log("\u7edf\u8ba1SDK-\u4e8b\u4ef6\u7edf\u8ba1\uff1a" + event + "" + value);
        // Same three backends as reportEvent, with the int value attached.
        EventReporter.onEventValue(event, value);
        DBTClient.getManager(FirebaseManager.class).onEvent(event, value);
        UmengStatisticHelper.onEventValue2(context, event, value);
    }

    /**
     * 事件值统计（事件属性，事件值）
     *
     * @param event 事件名称
     * @param label 事件属性 如类别，地点，等级
     * @param value 事件值数值（只能为int型）
     */
    public static void reportEventLabelValue(Context context, String event, String label, int value) {
        log("\u7edf\u8ba1SDK-\u4e8b\u4ef6\u7edf\u8ba1\uff1a" + event + ",label:" + label + "" + value);
        EventReporter.onEventLabelValue(event, label, value);
        DBTClient.getManager(FirebaseManager.class).onEvent(event, label, value);
        UmengStatisticHelper.onEventLabelValue(context, event, label, value);
    }

    /**
     * 时间长统计
     *
     * @param event    事件名称
     * @param duration 事件时长数值
     */
    public static void reportDuration(Context context, String event, int duration) {
        log("\u7edf\u8ba1SDK-\u65f6\u957f\u7edf\u8ba1\uff1a" + event + "" + duration);
        // Firebase is not called for durations, and each helper below receives its own fixed label
        // argument.
        EventReporter.onEventDuration(event, duration);
        StatsPlatformHelper.onEventDuration(context, event, "", duration);
        UmengStatisticHelper.onEventDuration2(context, event, duration);
        DurationReportHelper.onEventDuration(context, event, "////", duration);
    }


    /**
     * 事件时长统计
     *
     * @param event    事件名称
     * @param label    事件属性 如类别，地点，等级
     * @param duration 事件时长数值
     */
    public static void reportDurationWithLabel(Context context, String event, String label, int page_num, int duration) {
        log("\u7edf\u8ba1SDK-\u65f6\u957f\u7edf\u8ba1\uff1a" + event + ",label:" + label + "" + duration);
        // page_num reaches only the event reporter; the other backends get the event, label and
        // duration.
        EventReporter.onEventLabelDuration(event, label, page_num, duration);
        StatsPlatformHelper.onEventDuration(context, event, label, duration);
        UmengStatisticHelper.onEventLabelDuration(context, event, label, duration);
        DurationReportHelper.onEventDuration(context, event, label, duration);
    }

    /**
     * 广告行为累计
     */
    public static void reportAdBehavior(String event) {
        log("\u7edf\u8ba1SDK-\u5e7f\u544a\u884c\u4e3a\uff1a" + event);
        // Any event ending in click goes to the stats, duration, retention and Umeng backends.
        // Only inters_click and video_click also advance a counter, so banner_click would be
        // reported but not counted. A null event is only logged.
        if (event != null && event.endsWith("click")) {
            StatsPlatformHelper.onAdClick(event);
            DurationReportHelper.onAdClick(event);
            RetentionStatsHelper.onAdClick(event);
            UmengStatisticHelper.onEvent2(UserAppHelper.curApp(), event);
            if (INTERS_CLICK_EVENT.equals(event)) {
                interstitialClickCount++;
                // Example: a stored count of 4 and a new inters_click make 5, which is saved and
                // then compared with the thresholds.
                applyLevelConfig(UserAppHelper.curApp(), INTERS_CLICK_LEVEL_KEY, interstitialClickCount);
            } else if (VIDEO_CLICK_EVENT.equals(event)) {
                videoClickCount++;
                applyLevelConfig(UserAppHelper.curApp(), VIDEO_CLICK_LEVEL_KEY, videoClickCount);
            }
        } else if (event != null && event.equals("")) {
            interstitialShowCount++;
            applyLevelConfig(UserAppHelper.curApp(), INTERS_SHOW_LEVEL_KEY, interstitialShowCount);
        }
    }
    private static void applyLevelConfig(Context context, String key, int count) {
        // The count is saved before the threshold check, so it persists even when no level is
        // reached.
        UserAppHelper.setSharePrefParamIntValue(key, count);
        for (int i = 0; i < levelThresholds.length; i++) {
            // Exact equality means a level is reported only on the increment that lands on its
            // threshold; the first match ends the loop.
            if (count == levelThresholds[i]) {
                reportLevelAchieved(context, key, levelValues[i]);
                break;
            }
        }
    }
    private static void reportLevelAchieved(Context context, String eventName, int level) {
        // The level goes directly to the stats-platform, retention and Umeng helpers, then again
        // as a level map to Umeng, stats and Firebase, so Umeng and the stats helper each get it
        // in two forms.
        StatsPlatformHelper.onAdLevel(context, eventName, level);
        RetentionStatsHelper.onAdLevel(context, eventName, level);
        UmengStatisticHelper.onEventValue2(context, eventName, level);
        log("\u7edf\u8ba1SDK-\u89e6\u53d1\u5e7f\u544a\u884c\u4e3a\u7d2f\u8ba1\uff0c\u4e8b\u4ef6\u540d\uff1a" + eventName + "" + level);
        HashMap<String, Object> levelParams = new HashMap<>();
        levelParams.put("level", level);
        reportEventPropertiesToPlatforms(eventName, levelParams, PLATFORM_UMENG, PLATFORM_STATS, PLATFORM_FIREBASE);
    }

    /**
     * 事件参数个性化（仅支持友盟）
     *
     * @param event    事件名称
     * @param parames  定制的参数
     * @param duration 时长
     */
    public static void reportEventParams(Context context, String event, HashMap<String, String> parames, int duration) {
        // parames must not be null, since toString() is called on it for the log before Umeng is
        // reached.
        log("" + event + ",pamas:" + parames.toString() + "" + duration);
        UmengStatisticHelper.onEventParams(context, event, parames, duration);
    }

    /**
     * 顺序统计
     *
     * @param event       事件名称
     * @param stringParam 顺序事件传递消息
     */
    public static void reportSequenceEvent(String event, String stringParam) {
        log("\u7edf\u8ba1SDK-\u987a\u5e8f\u4e8b\u4ef6\uff1a" + event + ",label:" + stringParam);
        // Only the sequence reporter receives sequence events.
        SequenceEventReporter.onEvent(event, stringParam);
    }


    /**
     * 内购统计
     *
     * @param revenueNum   冲值
     * @param contentType  内购档位
     */
    public static void reportPurchase(Float revenueNum, String contentType, String contentId, String currencyType) {
        log("" + revenueNum + ",contentType:" + contentType + ",contentId:" + contentId + ",currency:" + currencyType);
        // Purchases go only to the stats-platform and lifecycle helpers, with the boxed Float
        // revenue passed on unchanged.
        StatsPlatformHelper.onPurchase(revenueNum, contentType, contentId, currencyType);
        LifecycleStatsHelper.onPurchase(revenueNum, contentType, contentId, currencyType);
    }

    /**
     * 留存统计
     */
    public static void reportRetention(Context context) {
        log("\u7edf\u8ba1SDK-\u4e0a\u62a5\u7559\u5b58");
        // The retention helper runs before the stats-platform helper; onEnterForeground can also
        // trigger this.
        RetentionStatsHelper.reportRetention(context);
        StatsPlatformHelper.reportRetention(context);
    }

    /**
     * 统计SDK页面开始统计
     *
     * @param pageClassName 页面名称
     */
    public static void onPageStart(String pageClassName) {
        log("\u7edf\u8ba1SDK-\u9875\u9762\u5f00\u59cb");
        // Page, level and item calls from here down are forwarded to Umeng alone.
        UmengStatisticHelper.onPageStart2(pageClassName);
    }

    /**
     * 统计SDK页面结束统计
     *
     * @param pageClassName 页面名称
     */
    public static void onPageEnd(String pageClassName) {
        log("\u7edf\u8ba1SDK-\u9875\u9762\u7ed3\u675f");
        UmengStatisticHelper.onPageEnd2(pageClassName);
    }

    /**
     * 统计SDK开始游戏，游戏等级
     *
     * @param level 等级
     */
    public static void onLevelStart(String level) {
        log("\u7edf\u8ba1SDK-\u6e38\u620f\u7b49\u7ea7\u5f00\u59cb");
        UmengStatisticHelper.onLevelStart2(level);
    }

    /**
     * 统计SDK游戏失败，游戏等级
     *
     * @param level 等级
     */
    public static void onLevelFail(String level) {
        log("");
        UmengStatisticHelper.onLevelFail2(level);
    }

    /**
     * 统计SDK游戏成功，游戏等级
     *
     * @param level 等级
     */
    public static void onLevelFinish(String level) {
        log("\u7edf\u8ba1SDK-\u6e38\u620f\u7b49\u7ea7\u5b8c\u6210");
        UmengStatisticHelper.onLevelFinish2(level);
    }


    /**
     * 统计SDK游戏 购买道具
     *
     * @param item   道具
     * @param number 数量
     * @param price  价格
     */
    public static void reportBuyItem(String item, int number, double price) {
        log("\u7edf\u8ba1SDK-\u8d2d\u4e70\u9053\u5177:" + item + ", number:" + number + ", price" + price);
        UmengStatisticHelper.onBuyItem2(item, number, price);
    }

    public static void reportUsageDuration(Long durationSec, int finish) {
        // OnlineTimeReporter's callback calls this on every online-time update and passes its
        // increment as finish.
        log("\u7edf\u8ba1SDK-\u83b7\u53d6App\u4f7f\u7528\u65f6\u957f\uff1a" + durationSec);
        StatsPlatformHelper.onUsageDuration(durationSec, finish);
        LifecycleStatsHelper.onUsageDuration(durationSec, finish);
    }

    /**
     * App使用时长等级统计
     */
    public static void reportUsageLevel(int levelNum) {
        log("\u7edf\u8ba1SDK-App\u4f7f\u7528\u65f6\u957f\u7b49\u7ea7:" + levelNum);
        // Called once per configured event string when an online-time mark is crossed; besides the
        // two helpers, it raises app_run_level with the number under key level.
        RetentionStatsHelper.onUsageLevel(levelNum);
        StatsPlatformHelper.onUsageLevel(levelNum);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("level", levelNum);
        BaseActivityHelper.onNewEvent("app_run_level", hashMap);
    }

    /**
     * 根据json字符串获取HashMap
     *
     * @param jsonString json字符串
     * @return HashMap
     */
    public static HashMap<String, Object> parseJsonMap(String jsonString) {
        // The registered deserializer keeps each top-level value as a raw JsonElement instead of
        // converting it. Example: {"a":1,"b":{"c":2}} maps a to the JsonPrimitive 1 and b to a
        // JsonObject.
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<HashMap<String, Object>>() {
                }.getType(), new JsonDeserializer() {
                    @Override
                    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        return deserializeMap(json, typeOfT, context);
                    }

                    public HashMap<String, Object> deserializeMap(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        HashMap<String, Object> map = new HashMap<>();
                        // getAsJsonObject throws IllegalStateException when the top level is not
                        // an object, such as an array.
                        JsonObject object = json.getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> entrySet = object.entrySet();
                        for (Map.Entry<String, JsonElement> entry : entrySet) {
                            map.put(entry.getKey(), entry.getValue());
                        }
                        return map;
                    }
                }).create().fromJson(jsonString, new TypeToken<HashMap<String, Object>>() {
                }.getType());
    }

    /**
     * 日志Log
     */
    protected static void log(String msg) {
        LogUtils.log(logTag, msg);
    }
}
