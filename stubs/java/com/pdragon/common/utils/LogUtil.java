/*
 * Stand-in for the SDK's logger: writes to the Android log.
 */
package com.pdragon.common.utils;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logMessage(String msg) {
        log("DBT-LogUtil", msg);
    }
}
