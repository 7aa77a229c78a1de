package com.tallara.common.statistic;

import android.app.Activity;
import android.content.Context;

import com.pdragon.common.managers.DBTClient;
import com.pdragon.common.managers.GDPRManager;
import com.pdragon.common.managers.UmengAnalyticManager;
import com.pdragon.common.utils.LogUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

/**
 * desc: Umeng事件统计辅助函数，仅支持Umeng统计相关功能
 */
public class UmengStatisticHelper {

    private static final String logTag = "UmengHelper";
    public static boolean isEnabled;

    public static boolean isEeaOrUnknownLocation() {
        GDPRManager gdprManager = DBTClient.getManager(GDPRManager.class);
        return gdprManager.locationInEeaOrUnknown();
    }

    /**
     * 初始化友盟SDK，位于EEA或未知地区时不初始化
     */
    public static void initSdk(Context context, ExecutorService mExSingle) {
        if (isEeaOrUnknownLocation()) {
            LogUtils.log(logTag, "");
            return;
        }
        DBTClient.getManager(UmengAnalyticManager.class).initSDK(context, mExSingle);
    }

    /**
     * init the Umeng SDK in game activity
     */
    public static void initGameActivity(Activity activity) {
        DBTClient.getManager(UmengAnalyticManager.class).initSDKInGameAct(activity);
    }

    /**
     * 设置session的会话时长
     *
     * @param millis 毫秒
     */
    public static void setSessionTimeout(long millis) {
        DBTClient.getManager(UmengAnalyticManager.class).setSessionContinueMillis(millis);
    }

    /**
     * 设置是否为测试模式
     *
     * @param debugMode true为测试模式
     */
    public static void setDebugMode2(boolean debugMode) {
        DBTClient.getManager(UmengAnalyticManager.class).setDebugMode(debugMode);
    }

    /**
     * onResume2
     */
    public static void onResume2(Activity activity) {
        DBTClient.getManager(UmengAnalyticManager.class).onResume(activity);
    }

    /**
     * onPause2
     */
    public static void onPause2(Activity activity) {
        DBTClient.getManager(UmengAnalyticManager.class).onPause(activity);
    }

    /**
     * 页面开始统计
     *
     * @param pageClassName 页面名称
     */
    public static void onPageStart2(String pageClassName) {
        DBTClient.getManager(UmengAnalyticManager.class).onPageStart(pageClassName);
    }

    /**
     * 页面结束统计
     *
     * @param pageClassName 页面名称
     */
    public static void onPageEnd2(String pageClassName) {
        DBTClient.getManager(UmengAnalyticManager.class).onPageEnd(pageClassName);
    }

    /**
     * 开始游戏，游戏等级
     *
     * @param levelName 等级
     */
    public static void onLevelStart2(String levelName) {
        DBTClient.getManager(UmengAnalyticManager.class).onLevelStart(levelName);
    }

    /**
     * 游戏失败，游戏等级
     *
     * @param levelName 等级
     */
    public static void onLevelFail2(String levelName) {
        DBTClient.getManager(UmengAnalyticManager.class).onLevelFail(levelName);
    }

    /**
     * 游戏成功，游戏等级
     *
     * @param levelName 等级
     */
    public static void onLevelFinish2(String levelName) {
        DBTClient.getManager(UmengAnalyticManager.class).onLevelFinish(levelName);
    }

    /**
     * 游戏 购买道具
     *
     * @param item   道具
     * @param number 数量
     * @param price  价格
     */
    public static void onBuyItem2(String item, int number, double price) {
        DBTClient.getManager(UmengAnalyticManager.class).onBuyItem(item, number, price);
    }

    /**
     * App Enter Background
     */
    public static void onEnterBackground(Context context) {
        DBTClient.getManager(UmengAnalyticManager.class).onAppEnterBackground(context);
    }

    /**
     * App Enter Foreground
     */
    public static void onEnterForeground(Context context) {
        DBTClient.getManager(UmengAnalyticManager.class).onAppEnterForeground(context);
    }

    /**
     * UMeng onEvent
     *
     * @param event   事件key
     */
    public static void onEvent2(Context context, String event) {
        DBTClient.getManager(UmengAnalyticManager.class).onEvent(context, event);
    }

    /**
     * UMeng onEventLabel
     *
     * @param event   事件key
     * @param label   事件属性，如类别，地点，等级
     */
    public static void onEventLabel(Context context, String event, String label) {
        DBTClient.getManager(UmengAnalyticManager.class).onEvent(context, event, label);
    }

    /**
     * UMeng onEventMap
     *
     * @param event         事件key
     * @param eventObjects  事件属性，支持多个标签
     */
    public static void onEventMap(Context context, String event, HashMap<String, Object> eventObjects) {
        DBTClient.getManager(UmengAnalyticManager.class).onEvent(context, event, filterBoolValues(eventObjects));
    }

    /**
     * check the eventObjects ,filter the boolean params
     * @param eventObjects origin params
     * @return filtered events params
     */
    private static HashMap<String, Object> filterBoolValues(HashMap<String, Object> eventObjects) {
        return DBTClient.getManager(UmengAnalyticManager.class).checkAndFilterBoolValue(eventObjects);
    }

    /**
     * UMeng onEventValue
     *
     * @param event   事件key
     * @param value   value属性，支持int型
     */
    public static void onEventValue2(Context context, String event, int value) {
        DBTClient.getManager(UmengAnalyticManager.class).onEvent(context, event, value);
    }

    /**
     * UMeng onEventLabelValue
     *
     * @param event   事件key
     * @param value   value属性，支持int型
     * @param label   事件属性，如类别，地点，等级
     */
    public static void onEventLabelValue(Context context, String event, String label, int value) {
        DBTClient.getManager(UmengAnalyticManager.class).onEvent(context, event, label, value);
    }

    /**
     * UMeng onEventDuration2
     *
     * @param event      事件key
     * @param durationNS 事件时长
     */
    public static void onEventDuration2(Context context, String event, int durationNS) {
        DBTClient.getManager(UmengAnalyticManager.class).onEventDuration(context, event, durationNS);
    }

    /**
     * UMeng onEventLabelDuration
     *
     * @param event        事件key
     * @param label        事件属性，如类别，地点，等级
     * @param durationNS   事件时长
     */
    public static void onEventLabelDuration(Context context, String event, String label, int durationNS) {
        DBTClient.getManager(UmengAnalyticManager.class).onEventDuration(context, event, label, durationNS);
    }

    /**
     * Umeng onEventParams
     *
     * @param event         事件名称
     * @param eventParams   事件参数
     * @param value         事件值
     */
    public static void onEventParams(Context context, String event, HashMap<String, String> eventParams, int value) {
        DBTClient.getManager(UmengAnalyticManager.class).onEventValue(context, event, eventParams, value);
    }


    /**
     * UMeng reportError
     *
     * @param error   error report
     */
    public static void reportError2(Context context, String error) {
        DBTClient.getManager(UmengAnalyticManager.class).reportError(context, error);
    }

    /**
     * onKillProcess2
     */
    public static void onKillProcess2(Context context) {
        DBTClient.getManager(UmengAnalyticManager.class).onKillProcess(context);
    }
}
