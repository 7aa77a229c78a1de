/*
 * Stand-in for the statistics platform behind StatsPlatformHelper: logs each call with its values.
 */
package com.pdragon.common.managers;

import android.content.Context;

import java.util.HashMap;

public class StatsPlatformManager extends AnalyticStandIn {

    public void init(Context context, boolean delayReport) {
        log("init", delayReport);
    }

    public void onEvent(String event) {
        log("onEvent", event);
    }

    public void onEventMap(String event, HashMap<String, Object> properties) {
        log("onEventMap", event, properties);
    }

    public void onEventDuration(Context context, String event, String label, int duration) {
        log("onEventDuration", event, label, duration);
    }

    public void onAdClick(String event) {
        log("onAdClick", event);
    }

    public void onAdLevel(Context context, String event, int level) {
        log("onAdLevel", event, level);
    }

    public void onPurchase(Float revenue, String contentType, String contentId, String currency) {
        log("onPurchase", revenue, contentType, contentId, currency);
    }

    public void reportRetention(Context context) {
        log("reportRetention");
    }

    public void onUsageDuration(Long durationSec, int increment) {
        log("onUsageDuration", durationSec, increment);
    }

    public void onUsageLevel(int level) {
        log("onUsageLevel", level);
    }
}
