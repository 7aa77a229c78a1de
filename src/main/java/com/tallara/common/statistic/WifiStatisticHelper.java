/*
 * Forwards application init and activity resume and pause to the WifiAnalyticManager from
 * DBTClient; StatisticHelper2 calls init3 from init2 and the other two from its onResume and
 * onPause.
 */
package com.tallara.common.statistic;

import android.app.Activity;
import android.app.Application;

import com.pdragon.common.managers.DBTClient;
import com.pdragon.common.managers.WifiAnalyticManager;

public class WifiStatisticHelper {

    public static void init3(Application curApp) {
        DBTClient.getManager(WifiAnalyticManager.class).init(curApp);
    }

    public static void onResume3(Activity activity) {
        DBTClient.getManager(WifiAnalyticManager.class).onResume(activity);
    }

    public static void onPause3(Activity activity) {
        DBTClient.getManager(WifiAnalyticManager.class).onPause(activity);
    }
}
