/*
 * Stand-in for the SDK's device info: manufacturer, brand, model and OS version of the device.
 */
package com.pdragon.common.newstatistic;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class SystemInfo {
    private static SystemInfo instance;
    private final Map<String, Object> deviceProperties = new HashMap<>();

    private SystemInfo() {
        deviceProperties.put("_mfr", Build.MANUFACTURER);
        deviceProperties.put("_brand", Build.BRAND);
        deviceProperties.put("_dev_model", Build.MODEL);
        deviceProperties.put("_os_ver", Build.VERSION.RELEASE);
    }

    public static synchronized SystemInfo getInstance(Context context) {
        if (instance == null) {
            instance = new SystemInfo();
        }
        return instance;
    }

    public Map<String, ?> getDeviceProperties() {
        return deviceProperties;
    }
}
