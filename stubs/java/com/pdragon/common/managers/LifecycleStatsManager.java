/*
 * Stand-in for the lifecycle statistics platform behind LifecycleStatsHelper: logs each call with
 * its values.
 */
package com.pdragon.common.managers;

import android.app.Activity;
import android.content.Context;

public class LifecycleStatsManager extends AnalyticStandIn {

    public void init(Context context, boolean delayReport) {
        log("init", delayReport);
    }

    public void onResume(Activity activity) {
        log("onResume", activity.getLocalClassName());
    }

    public void onPause(Activity activity) {
        log("onPause", activity.getLocalClassName());
    }

    public void onPurchase(Float revenue, String contentType, String contentId, String currency) {
        log("onPurchase", revenue, contentType, contentId, currency);
    }

    public void onUsageDuration(Long durationSec, int increment) {
        log("onUsageDuration", durationSec, increment);
    }
}
