/*
 * Stand-in for the SDK's event pipeline. Tracked events take the common properties of their
 * moment and queue; the queue goes as one JSON array through the RemoteService, on a worker
 * thread, when the bulk size is reached or the send interval passes. A batch whose send fails
 * stays queued for the next send.
 */
package com.pdragon.common.newstatistic;

import android.content.Context;

import com.pdragon.common.ConfigHelper;
import com.pdragon.common.newstatistic.utils.JsonUtils;
import com.pdragon.common.newstatistic.utils.RemoteService;
import com.pdragon.common.newstatistic.utils.StatisticLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EventStatistic {
    private static final String TAG = "EventStatistic";
    private static final int DEFAULT_BULK_SIZE = 20;
    private static final int DEFAULT_INTERVAL = 20000;
    private static final EventStatistic INSTANCE = new EventStatistic();

    public interface SendIntervalProvider {
        int getSendInterval();
    }

    public interface CommonPropertiesProvider {
        JSONObject getCommonProperties();
    }

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private final List<JSONObject> queue = new ArrayList<>();
    private SendIntervalProvider sendIntervalProvider;
    private CommonPropertiesProvider commonPropertiesProvider;
    private RemoteService remoteService;
    private String url;
    private int bulkSize = DEFAULT_BULK_SIZE;
    private Integer flushInterval;
    private ScheduledFuture<?> timer;

    public static EventStatistic getInstance() {
        return INSTANCE;
    }

    public void setSendIntervalProvider(SendIntervalProvider provider) {
        sendIntervalProvider = provider;
    }

    public void init(Context context, CommonPropertiesProvider provider, RemoteService service) {
        commonPropertiesProvider = provider;
        remoteService = service;
        url = ConfigHelper.getString("STATS_SERVER", "") + "/event";
        scheduleSend();
    }

    public void setFlushBulkSize(Integer size) {
        bulkSize = size;
    }

    public void setFlushInterval(Integer interval) {
        flushInterval = interval;
        scheduleSend();
    }

    public void track(String eventId, JSONObject params) {
        if (remoteService == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("_event_id", eventId);
            event.put("_time", System.currentTimeMillis());
            JsonUtils.mergeJSONObject(commonPropertiesProvider.getCommonProperties(), event);
            JsonUtils.mergeJSONObject(params, event);
        } catch (JSONException e) {
            StatisticLog.log(TAG, "dropped " + eventId + ": " + e);
            return;
        }
        int size;
        synchronized (queue) {
            queue.add(event);
            size = queue.size();
        }
        if (size >= bulkSize) {
            worker.execute(this::send);
        }
    }

    private synchronized void scheduleSend() {
        if (timer != null) {
            timer.cancel(false);
        }
        int interval = flushInterval != null ? flushInterval
                : sendIntervalProvider != null ? sendIntervalProvider.getSendInterval() : DEFAULT_INTERVAL;
        timer = worker.schedule(() -> {
            send();
            scheduleSend();
        }, interval, TimeUnit.MILLISECONDS);
    }

    /** Runs on the worker only, so the batch it sends is still the head of the queue afterwards. */
    private void send() {
        List<JSONObject> batch;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue);
        }
        try {
            remoteService.performRequest(url, new JSONArray(batch).toString(), false, null);
            synchronized (queue) {
                queue.subList(0, batch.size()).clear();
            }
        } catch (Exception e) {
            StatisticLog.log(TAG, "send failed, " + batch.size() + " events kept: " + e);
        }
    }
}
