/*
 * Stand-in for the SDK's online-time agent: counts the seconds the app is in front (between
 * start and stop), keeps the total across starts in the preferences, and every minute, and at
 * stop, calls each listener with the total and the seconds added.
 */
package com.pdragon.common.onlinetime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DBTOnlineTimeAgent {
    private static final long TICK_MILLIS = 60_000;
    private static final String TOTAL_KEY = "onlineSeconds";
    private static final DBTOnlineTimeAgent INSTANCE = new DBTOnlineTimeAgent();

    private final List<OnlineTimeListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
            handler.postDelayed(this, TICK_MILLIS);
        }
    };
    private Handler handler;
    private SharedPreferences prefs;
    private long lastTick = -1;

    public static DBTOnlineTimeAgent instance() {
        return INSTANCE;
    }

    public void addTimeCallbck(OnlineTimeListener listener) {
        listeners.add(listener);
    }

    public void start(Context context) {
        if (lastTick >= 0) {
            return;
        }
        prefs = context.getSharedPreferences("DBT_ONLINE_TIME", Context.MODE_PRIVATE);
        handler = new Handler(Looper.getMainLooper());
        lastTick = SystemClock.elapsedRealtime();
        handler.postDelayed(ticker, TICK_MILLIS);
    }

    public void stop() {
        if (lastTick < 0) {
            return;
        }
        handler.removeCallbacks(ticker);
        tick();
        lastTick = -1;
    }

    private void tick() {
        int added = (int) ((SystemClock.elapsedRealtime() - lastTick) / 1000);
        if (added <= 0) {
            return;
        }
        lastTick += added * 1000L;
        long total = prefs.getLong(TOTAL_KEY, 0) + added;
        prefs.edit().putLong(TOTAL_KEY, total).apply();
        for (OnlineTimeListener listener : listeners) {
            listener.onTimeUpdate(total, added);
        }
    }
}
