/*
 * Static pass-through to the ExtraStatsManager returned by DBTClient.getManager for debug logging,
 * initialisation and events with a property map. Nothing is stored here, so any order required
 * between init and onEvent is left to the manager.
 */
package com.tallara.common.statistic;

import com.pdragon.common.managers.DBTClient;
import com.pdragon.common.managers.ExtraStatsManager;

import java.util.HashMap;

/**
 * desc: 附加统计平台辅助类
 */
public class ExtraStatsHelper {

    public static void enableDebugLog() {
        DBTClient.getManager(ExtraStatsManager.class).enableDebugLog();
    }

    public static void init() {
        DBTClient.getManager(ExtraStatsManager.class).init();
    }

    public static void onEvent(String event, HashMap<String, Object> eventProperties) {
        DBTClient.getManager(ExtraStatsManager.class).onEvent(event, eventProperties);
    }
}
