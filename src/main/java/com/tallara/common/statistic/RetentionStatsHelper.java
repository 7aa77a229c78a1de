/*
 * Relays retention, usage-level and ad-behaviour reports to the RetentionStatsManager from
 * DBTClient.getManager, which is looked up on each call; no state is held here. OnlineTimeTest
 * expects one onUsageLevel call for each level configured at a reached minute mark, for example
 * levels 1 and 2 at the phone's one-minute mark.
 */
package com.tallara.common.statistic;

import android.content.Context;

import com.pdragon.common.managers.DBTClient;
import com.pdragon.common.managers.RetentionStatsManager;

/**
 * desc: 留存统计辅助类，留存、使用时长等级与广告行为上报
 */
public class RetentionStatsHelper {

    public static void reportRetention(Context context) {
        DBTClient.getManager(RetentionStatsManager.class).reportRetention(context);
    }

    public static void onUsageLevel(int levelNum) {
        DBTClient.getManager(RetentionStatsManager.class).onUsageLevel(levelNum);
    }

    public static void onAdClick(String event) {
        DBTClient.getManager(RetentionStatsManager.class).onAdClick(event);
    }

    public static void onAdLevel(Context context, String event, int level) {
        DBTClient.getManager(RetentionStatsManager.class).onAdLevel(context, event, level);
    }
}
