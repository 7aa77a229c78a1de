/*
 * Forwards lifecycle reports to the LifecycleStatsManager from DBTClient.getManager, which is
 * looked up again on each call: initialisation with a delay flag, activity resume and pause,
 * purchases and usage duration. The helper stores nothing, and PlatformsTest shows activity
 * resume, pause and purchases reaching this manager by its log tag.
 */
package com.tallara.common.statistic;

import android.app.Activity;
import android.content.Context;

import com.pdragon.common.managers.DBTClient;
import com.pdragon.common.managers.LifecycleStatsManager;

/**
 * desc: 生命周期统计辅助类，页面、内购与使用时长上报
 */
public class LifecycleStatsHelper {

    public static void init(Context context, boolean delayReport) {
        DBTClient.getManager(LifecycleStatsManager.class).init(context, delayReport);
    }

    public static void onResume(Activity activity) {
        DBTClient.getManager(LifecycleStatsManager.class).onResume(activity);
    }

    public static void onPause(Activity activity) {
        DBTClient.getManager(LifecycleStatsManager.class).onPause(activity);
    }

    /**
     * revenueNum is a boxed Float, so a null is handed to the manager as it is.
     */
    public static void onPurchase(Float revenueNum, String contentType, String contentId, String currencyType) {
        DBTClient.getManager(LifecycleStatsManager.class).onPurchase(revenueNum, contentType, contentId, currencyType);
    }

    public static void onUsageDuration(Long durationSec, int increment) {
        DBTClient.getManager(LifecycleStatsManager.class).onUsageDuration(durationSec, increment);
    }
}
