/*
 * Stand-in for the SDK's configuration reader: the settings come from the app's manifest
 * meta-data.
 */
package com.pdragon.common;

import android.content.pm.PackageManager;
import android.os.Bundle;

public class ConfigHelper {

    public static boolean getBoolean(String key, boolean defValue) {
        return metaData().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        Object value = metaData().get(key);
        return value == null ? defValue : value.toString();
    }

    public static int getInt(String key, int defValue) {
        return metaData().getInt(key, defValue);
    }

    private static Bundle metaData() {
        UserApp app = UserApp.curApp();
        try {
            Bundle data = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data == null ? Bundle.EMPTY : data;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
