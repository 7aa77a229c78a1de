/*
 * Data model for AppUserTimeConfig.json. It holds two lists of EventItem: the pad list, which
 * counts on large screens, and the phone list. Each item pairs a minute mark with the usage levels
 * to report once that mark is reached.
 */
package com.tallara.common.statistic;

import java.util.ArrayList;

/**
 * AppUserTimeConfig.json的数据模型：手机与平板各一组在线时长节点
 */
public class OnLineTimeStatis {

    /**
     * No constructor or setter assigns these lists, so they stay null unless deserialisation fills
     * them.
     */
    private ArrayList<EventItem> pad;
    private ArrayList<EventItem> phone;

    public ArrayList<EventItem> getPad() {
        return pad;
    }

    public ArrayList<EventItem> getPhone() {
        return phone;
    }

    public static class EventItem {
        // 在线时长节点（分钟）
        private double minTime;
        // 到达节点时上报的使用时长等级
        private ArrayList<String> events;

        public double getMinTime() {
            return minTime;
        }

        public ArrayList<String> getEvents() {
            return events;
        }
    }
}
