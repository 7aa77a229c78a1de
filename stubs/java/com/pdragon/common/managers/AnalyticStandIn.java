/*
 * Base of the analytics platform stand-ins: the platforms themselves (Umeng, Firebase, Wifi
 * analytics and the others) are third-party services that are not here, so each stand-in only
 * logs every call with its values, under its own class name as the log tag.
 */
package com.pdragon.common.managers;

import android.util.Log;

import java.util.Arrays;

abstract class AnalyticStandIn {

    protected void log(String call, Object... values) {
        Log.i(getClass().getSimpleName(), call + Arrays.toString(values));
    }
}
