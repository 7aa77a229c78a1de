/*
 * Stand-in for the SDK's Google advertising id reader. The advertising id belongs to an ad
 * service that is not here, so it answers empty.
 */
package com.pdragon.common.utils;

import android.content.Context;

public class GaidHelper {
    private static final GaidHelper INSTANCE = new GaidHelper();

    public static GaidHelper getInstance(Context context) {
        return INSTANCE;
    }

    public String getGaid() {
        return "";
    }
}
