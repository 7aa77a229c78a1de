/*
 * Reports configured usage-level events once the app's accumulated online time passes set marks.
 * reportConfigData loads a JSON asset through loadConfig and picks the tablet or phone item list
 * with isTabletScreen. It then reads how many items were already reported from shared preferences
 * and registers an OnlineTimeCallback with DBTOnlineTimeAgent. On each update the callback
 * forwards the duration to StatisticHelper2, reports at most one item whose mark falls inside the
 * latest increment, and saves the raised count under the key that reportConfigData reads.
 */
package com.tallara.common.statistic;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.util.Log;

import com.google.gson.Gson;
import com.pdragon.common.UserAppHelper;
import com.pdragon.common.onlinetime.DBTOnlineTimeAgent;
import com.pdragon.common.onlinetime.OnlineTimeListener;
import com.pdragon.common.utils.SharedPreferencesUtil;
import com.pdragon.common.utils.TypeUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 在线时长上报辅助工具
 */
public class OnlineTimeReporter {


    private static String logTag = "DBT-OnLineTimeHelper";

    /**
     * 读取配置数据并注册在线时长回调
     */
    public void reportConfigData(Context context) {
        // A null result leaves timeList as the empty list created below, so the callback is
        // registered with nothing to report.
        OnLineTimeStatis onLineTimeStatis = loadConfig();
        ArrayList<OnLineTimeStatis.EventItem> timeList = new ArrayList<>();
        if (onLineTimeStatis != null) {
            // The tablet list is used only when it is non-empty and the screen is large; otherwise
            // the phone list is used, even on a tablet.
            if (onLineTimeStatis.getPad() != null && !onLineTimeStatis.getPad().isEmpty() && isTabletScreen(UserAppHelper.curApp())) {
                log("\u5224\u65ad\u7c7b\u578b\u662f\u5e73\u677f\uff0c\u542f\u7528\u5e73\u677f\u7684\u914d\u7f6e\u6570\u636e");
                timeList = onLineTimeStatis.getPad();
            } else {
                log("\u5224\u65ad\u7c7b\u578b\u662f\u624b\u673a\uff0c\u542f\u7528\u624b\u673a\u7684\u914d\u7f6e\u6570\u636e");
                timeList = onLineTimeStatis.getPhone();
            }
        }
        log("\u914d\u7f6e\u7684\u7684\u6570\u636e\u6761\u6570\uff1a" + timeList.size());
        // The count is stored as a string under liveTimeUpedCount, the same key the callback
        // writes after each reported item.
        String upedTotal = SharedPreferencesUtil.getInstance().getString(context, "liveTimeUpedCount", "0");
        log("\u5df2\u4e0a\u4f20\u7684\u6570\u636e\u6761\u6570\uff1a" + upedTotal);
        // Integer.valueOf throws NumberFormatException if the stored value is not a decimal
        // integer.
        int realUped = Integer.valueOf(upedTotal);
        DBTOnlineTimeAgent.instance().addTimeCallbck(new OnlineTimeCallback(timeList, realUped));
    }

    /**
     * 加载AppUserTimeConfig.json配置
     */
    private OnLineTimeStatis loadConfig() {
        OnLineTimeStatis onLineTimeStatis = null;
        AssetManager assetManager = UserAppHelper.curApp().getAssets();
        try (InputStream in = assetManager.open("AppUserTimeConfig.json");
             InputStreamReader inputReader = new InputStreamReader(in);
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String result = "";
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
            log("" + result);
            // Only IOException is caught; a malformed document makes Gson throw
            // JsonSyntaxException, which propagates to the caller.
            onLineTimeStatis = new Gson().fromJson(result, OnLineTimeStatis.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return onLineTimeStatis;
    }


    private boolean isTabletScreen(Context context) {
        // Masks the size bits of screenLayout, so LARGE and XLARGE count as a tablet while SMALL
        // and NORMAL do not.
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    //在线时长事件回调通知
    private class OnlineTimeCallback implements OnlineTimeListener {

        private ArrayList<OnLineTimeStatis.EventItem> timeEventItemList;
        /**
         * Only compared against the list size to stop scanning; it does not record which items
         * fired.
         */
        private int realPostedCount;

        private OnlineTimeCallback(ArrayList<OnLineTimeStatis.EventItem> list, int count) {
            realPostedCount = count;
            timeEventItemList = list;
        }

        @Override
        public void onTimeUpdate(Long liveTime, int increment) {
            StatisticHelper2.reportUsageDuration(liveTime, increment);

            // Example: with 3 items and a stored count of 3, every later update returns here after
            // forwarding the duration.
            if (timeEventItemList.size() == realPostedCount) {
                log("\u6570\u636e\u5df2\u4e0a\u62a5\u5b8c\u6210");
                return;
            }

            for (OnLineTimeStatis.EventItem evtItem : timeEventItemList) {
                // minTime is multiplied by 60 to match liveTime's unit. Example: minTime 5 gives
                // 300, and liveTime 305 with increment 10 gives the window (295, 305], so the item
                // fires; at liveTime 315 the window (305, 315] skips it.
                double sec = evtItem.getMinTime() * 60.0;
                if (sec > (liveTime - increment) && sec <= liveTime) {
                    log("\u6355\u83b7\u914d\u7f6e\u6570\u636e\u4e0e\u5f53\u524d\u5728\u7ebf\u65f6\u957f\u4e00\u81f4\u5f00\u59cb\u7edf\u8ba1");
                    ArrayList<String> events = evtItem.getEvents();
                    for (String evt : events) {
                        // Each event string is converted by TypeUtils.toInt with 0 as the default
                        // argument, then reported as a usage level.
                        StatisticHelper2.reportUsageLevel(TypeUtils.toInt(evt, 0));
                    }
                    realPostedCount++;
                    SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "liveTimeUpedCount", String.valueOf(realPostedCount));
                    log("\u603b\u4e0a\u62a5\u7684\u6570\u91cf\uff1a" + realPostedCount);
                    int left = timeEventItemList.size() - realPostedCount;
                    log("\u5269\u4f59\u62a5\u7684\u6570\u91cf\uff1a" + left);
                    // Only the first match per update is reported; a second item inside the same
                    // window is never reported, because later windows start past it.
                    break;
                }

            }
        }
    }

    protected static void log(String msg) {
        Log.i(logTag, msg);
    }
}
