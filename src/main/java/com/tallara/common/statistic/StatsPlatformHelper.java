/*
 * Single static entry to the StatsPlatformManager from DBTClient.getManager. It takes plain events
 * and events with property maps, timed events, ad clicks and ad levels, purchases, retention, and
 * usage duration and level. Each method fetches the manager again and forwards its arguments
 * unchanged, so the helper adds no buffering or ordering. PlatformsTest shows the same reports
 * also reaching the narrower managers behind DurationReportHelper, LifecycleStatsHelper and
 * RetentionStatsHelper.
 */
package com.tallara.common.statistic;

import android.content.Context;

import com.pdragon.common.managers.DBTClient;
import com.pdragon.common.managers.StatsPlatformManager;

import java.util.HashMap;

/**
 * desc: 统计平台辅助类，事件、广告、内购、留存与使用时长上报
 */
public class StatsPlatformHelper {

    public static void init(Context context, boolean delayReport) {
        DBTClient.getManager(StatsPlatformManager.class).init(context, delayReport);
    }

    public static void onEvent(String event) {
        DBTClient.getManager(StatsPlatformManager.class).onEvent(event);
    }

    public static void onEventMap(String event, HashMap<String, Object> eventProperties) {
        DBTClient.getManager(StatsPlatformManager.class).onEventMap(event, eventProperties);
    }

    public static void onEventDuration(Context context, String event, String label, int duration) {
        DBTClient.getManager(StatsPlatformManager.class).onEventDuration(context, event, label, duration);
    }

    public static void onAdClick(String event) {
        DBTClient.getManager(StatsPlatformManager.class).onAdClick(event);
    }

    public static void onAdLevel(Context context, String event, int level) {
        DBTClient.getManager(StatsPlatformManager.class).onAdLevel(context, event, level);
    }

    public static void onPurchase(Float revenueNum, String contentType, String contentId, String currencyType) {
        DBTClient.getManager(StatsPlatformManager.class).onPurchase(revenueNum, contentType, contentId, currencyType);
    }

    public static void reportRetention(Context context) {
        DBTClient.getManager(StatsPlatformManager.class).reportRetention(context);
    }

    /**
     * Over three minutes OnlineTimeTest logs [60, 60], [120, 60], [180, 60]. So durationSec is the
     * running total in seconds, and increment is the number of seconds added since the previous
     * call.
     */
    public static void onUsageDuration(Long durationSec, int increment) {
        DBTClient.getManager(StatsPlatformManager.class).onUsageDuration(durationSec, increment);
    }

    public static void onUsageLevel(int levelNum) {
        DBTClient.getManager(StatsPlatformManager.class).onUsageLevel(levelNum);
    }
}
