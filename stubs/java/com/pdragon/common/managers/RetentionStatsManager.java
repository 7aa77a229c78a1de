/*
 * Stand-in for the retention platform behind RetentionStatsHelper: logs each call with its values.
 */
package com.pdragon.common.managers;

import android.content.Context;

public class RetentionStatsManager extends AnalyticStandIn {

    public void reportRetention(Context context) {
        log("reportRetention");
    }

    public void onUsageLevel(int level) {
        log("onUsageLevel", level);
    }

    public void onAdClick(String event) {
        log("onAdClick", event);
    }

    public void onAdLevel(Context context, String event, int level) {
        log("onAdLevel", event, level);
    }
}
