/*
 * Static facade that sends event durations and ad clicks to the DurationReportManager from
 * DBTClient.getManager, looking it up again on every call; it keeps no state, so it enforces no
 * call order.
 */
package com.tallara.common.statistic;

import android.content.Context;

import com.pdragon.common.managers.DBTClient;
import com.pdragon.common.managers.DurationReportManager;

/**
 * desc: 时长统计辅助类，事件时长与广告点击上报
 */
public class DurationReportHelper {

    public static void onEventDuration(Context context, String event, String label, int duration) {
        DBTClient.getManager(DurationReportManager.class).onEventDuration(context, event, label, duration);
    }

    public static void onAdClick(String event) {
        DBTClient.getManager(DurationReportManager.class).onAdClick(event);
    }
}
