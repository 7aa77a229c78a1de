/*
 * Stand-in for the SDK's statistics logger: logs only in debug mode.
 */
package com.pdragon.common.newstatistic.utils;

import android.util.Log;

public class StatisticLog {
    private static boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
