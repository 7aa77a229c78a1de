/*
 * Stand-in for the SDK's activity helper: install version and launch days from the package and
 * the preferences, online config from the preferences (nothing fetches it here), the OAID (an ad
 * id) empty, and new events handed on to the statistics.
 */
package com.pdragon.common;

import android.content.Context;

import com.pdragon.common.utils.SharedPreferencesUtil;
import com.tallara.common.statistic.StatisticHelper2;

import java.util.HashMap;

public class BaseActivityHelper {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String getOnlineConfigParams(String key) {
        return SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), key, "");
    }

    public static String getOAID() {
        return "";
    }

    public static String getAdzConfigAppId() {
        return ConfigHelper.getString("ADZ_APP_ID", "");
    }

    /** The version that was installed first, saved the first time it is asked for. */
    public static String getInstallVersion(Context context) {
        String version = SharedPreferencesUtil.getInstance().getString(context, "INSTALL_VERSION", null);
        if (version == null) {
            version = UserAppHelper.getVersionName(context);
            SharedPreferencesUtil.getInstance().setString(context, "INSTALL_VERSION", version);
        }
        return version;
    }

    /** Days since the first install, the install day being day 1. */
    public static int getLauncherDays(Context context) {
        return (int) ((System.currentTimeMillis() - UserAppHelper.getFirstInstallTime()) / DAY_MILLIS) + 1;
    }

    public static void onNewEvent(String event, HashMap<String, Object> properties) {
        StatisticHelper2.reportEventPropertiesToPlatforms(event, properties);
    }
}
