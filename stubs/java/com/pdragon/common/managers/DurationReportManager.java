/*
 * Stand-in for the duration platform behind DurationReportHelper: logs each call with its values.
 */
package com.pdragon.common.managers;

import android.content.Context;

public class DurationReportManager extends AnalyticStandIn {

    public void onEventDuration(Context context, String event, String label, int duration) {
        log("onEventDuration", event, label, duration);
    }

    public void onAdClick(String event) {
        log("onAdClick", event);
    }
}
