/*
 * Stand-in for the SDK's app helper: package, version, install time, locale, zone and channel
 * come from Android and the manifest meta-data. Hardware ids that Android no longer gives out
 * (MAC, IMEI, IMSI, CPU serial) and the AppsFlyer attribution (an ad service) answer empty.
 */
package com.pdragon.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.pdragon.common.utils.SharedPreferencesUtil;

import java.util.Locale;
import java.util.TimeZone;

public class UserAppHelper {

    public static UserApp curApp() {
        return UserApp.curApp();
    }

    public static boolean isShowLog() {
        return (curApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long getFirstInstallTime() {
        return packageInfo(curApp()).firstInstallTime;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(curApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(boolean refresh) {
        return getAndroidId();
    }

    public static String getLocalMacAddress(Context context) {
        return "";
    }

    public static String getIMEI() {
        return "";
    }

    public static String getIMSI() {
        return "";
    }

    public static String getCpuId() {
        return "";
    }

    public static String getUmengAppKey() {
        return ConfigHelper.getString("UMENG_APPKEY", "");
    }

    public static String getUmengChannel() {
        return ConfigHelper.getString("UMENG_CHANNEL", "");
    }

    public static String getAppChannelStatic() {
        return ConfigHelper.getString("CHANNEL_NAME", "");
    }

    public static String getAppsflyerId() {
        return "";
    }

    public static String getAppsflyerMedia() {
        return "";
    }

    public static String getAppsflyerCamp() {
        return "";
    }

    public static String getAppsflyerSetid() {
        return "";
    }

    public static String getOsLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }

    public static String getOsTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static int getSharePrefParamIntValue(String key, int defValue) {
        return SharedPreferencesUtil.getInstance().getInt(curApp(), key, defValue);
    }

    public static void setSharePrefParamIntValue(String key, int value) {
        SharedPreferencesUtil.getInstance().setInt(curApp(), key, value);
    }
}
