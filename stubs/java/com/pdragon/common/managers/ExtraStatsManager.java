/*
 * Stand-in for the extra statistics platform behind ExtraStatsHelper: logs each call with its
 * values.
 */
package com.pdragon.common.managers;

import java.util.HashMap;

public class ExtraStatsManager extends AnalyticStandIn {

    public void enableDebugLog() {
        log("enableDebugLog");
    }

    public void init() {
        log("init");
    }

    public void onEvent(String event, HashMap<String, Object> properties) {
        log("onEvent", event, properties);
    }
}
