/*
 * Stand-in for the Umeng analytics platform: logs each call with its values.
 * checkAndFilterBoolValue really drops the Boolean values, which Umeng does not take.
 */
package com.pdragon.common.managers;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class UmengAnalyticManager extends AnalyticStandIn {

    public void initSDK(Context context, ExecutorService executor) {
        log("initSDK", context.getPackageName());
    }

    public void initSDKInGameAct(Activity activity) {
        log("initSDKInGameAct", activity.getLocalClassName());
    }

    public void setSessionContinueMillis(long millis) {
        log("setSessionContinueMillis", millis);
    }

    public void setDebugMode(boolean debugMode) {
        log("setDebugMode", debugMode);
    }

    public void onResume(Activity activity) {
        log("onResume", activity.getLocalClassName());
    }

    public void onPause(Activity activity) {
        log("onPause", activity.getLocalClassName());
    }

    public void onPageStart(String page) {
        log("onPageStart", page);
    }

    public void onPageEnd(String page) {
        log("onPageEnd", page);
    }

    public void onLevelStart(String level) {
        log("onLevelStart", level);
    }

    public void onLevelFail(String level) {
        log("onLevelFail", level);
    }

    public void onLevelFinish(String level) {
        log("onLevelFinish", level);
    }

    public void onBuyItem(String item, int number, double price) {
        log("onBuyItem", item, number, price);
    }

    public void onAppEnterBackground(Context context) {
        log("onAppEnterBackground");
    }

    public void onAppEnterForeground(Context context) {
        log("onAppEnterForeground");
    }

    public void onEvent(Context context, String event) {
        log("onEvent", event);
    }

    public void onEvent(Context context, String event, String label) {
        log("onEvent", event, label);
    }

    public void onEvent(Context context, String event, int value) {
        log("onEvent", event, value);
    }

    public void onEvent(Context context, String event, String label, int value) {
        log("onEvent", event, label, value);
    }

    public void onEvent(Context context, String event, HashMap<String, Object> properties) {
        log("onEvent", event, properties);
    }

    public HashMap<String, Object> checkAndFilterBoolValue(HashMap<String, Object> properties) {
        if (properties == null) {
            return null;
        }
        HashMap<String, Object> filtered = new HashMap<>();
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            if (!(entry.getValue() instanceof Boolean)) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        return filtered;
    }

    public void onEventDuration(Context context, String event, int duration) {
        log("onEventDuration", event, duration);
    }

    public void onEventDuration(Context context, String event, String label, int duration) {
        log("onEventDuration", event, label, duration);
    }

    public void onEventValue(Context context, String event, HashMap<String, String> params, int value) {
        log("onEventValue", event, params, value);
    }

    public void reportError(Context context, String error) {
        log("reportError", error);
    }

    public void onKillProcess(Context context) {
        log("onKillProcess");
    }
}
