/*
 * Stand-in for the Firebase analytics platform: logs each call with its values.
 */
package com.pdragon.common.managers;

import android.content.Context;

import java.util.HashMap;

public class FirebaseManager extends AnalyticStandIn {

    public void init(Context context) {
        log("init", context.getPackageName());
    }

    public void onEvent(String event) {
        log("onEvent", event);
    }

    public void onEvent(String event, String label) {
        log("onEvent", event, label);
    }

    public void onEvent(String event, int value) {
        log("onEvent", event, value);
    }

    public void onEvent(String event, String label, int value) {
        log("onEvent", event, label, value);
    }

    public void onEventMap(String event, HashMap<String, Object> properties) {
        log("onEventMap", event, properties);
    }
}
