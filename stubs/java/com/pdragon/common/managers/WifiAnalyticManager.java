/*
 * Stand-in for the Wifi analytics platform: logs each call.
 */
package com.pdragon.common.managers;

import android.app.Activity;
import android.app.Application;

public class WifiAnalyticManager extends AnalyticStandIn {

    public void init(Application app) {
        log("init", app.getPackageName());
    }

    public void onResume(Activity activity) {
        log("onResume", activity.getLocalClassName());
    }

    public void onPause(Activity activity) {
        log("onPause", activity.getLocalClassName());
    }
}
