/*
 * Stand-in for the SDK's game Application, the app's startup: it initialises the statistics and
 * drives them, and the online-time agent, from the activity lifecycle.
 */
package com.pdragon.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pdragon.common.UserApp;
import com.pdragon.common.onlinetime.DBTOnlineTimeAgent;
import com.tallara.common.statistic.StatisticHelper2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameApp extends UserApp implements Application.ActivityLifecycleCallbacks {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int startedActivities;
    private boolean wentToBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        StatisticHelper2.init2(this, executor);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        restored = savedInstanceState != null;
        StatisticHelper2.initGameActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ > 0) {
            return;
        }
        DBTOnlineTimeAgent.instance().start(this);
        if (wentToBackground) {
            StatisticHelper2.onEnterForeground(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StatisticHelper2.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StatisticHelper2.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities > 0) {
            return;
        }
        DBTOnlineTimeAgent.instance().stop();
        wentToBackground = true;
        StatisticHelper2.onEnterBackground(this);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
