/*
 * Stand-in for the SDK's event reporter: keeps the events it is given and posts them, as one
 * signed JSON array, through the RequestQueue to the stats server when the app goes to the
 * background. Events whose post fails are kept for the next time.
 */
package com.pdragon.common.statistic;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.pdragon.common.ConfigHelper;
import com.pdragon.common.utils.EncodeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class EventReporter {
    private static EventReporter instance;
    private final List<JSONObject> events = new ArrayList<>();
    private final RequestQueue requestQueue;
    private final String url;

    protected EventReporter(RequestQueue requestQueue, String path) {
        this.requestQueue = requestQueue;
        url = ConfigHelper.getString("STATS_SERVER", "") + path;
    }

    public static void init(Context context, RequestQueue requestQueue, ExecutorService executor) {
        instance = new EventReporter(requestQueue, "/report");
    }

    public static EventReporter getInstance() {
        return instance;
    }

    public static void onEvent(String event) {
        record(event);
    }

    public static void onEventLabel(String event, String label) {
        record(event, "label", label);
    }

    public static void onEventValue(String event, int value) {
        record(event, "value", value);
    }

    public static void onEventLabelValue(String event, String label, int value) {
        record(event, "label", label, "value", value);
    }

    public static void onEventDuration(String event, long duration) {
        record(event, "duration", duration);
    }

    public static void onEventLabelDuration(String event, String label, int page, int duration) {
        record(event, "label", label, "page", page, "duration", duration);
    }

    private static void record(String event, Object... fields) {
        if (instance != null) {
            instance.add(event, fields);
        }
    }

    /** Keeps the event with its time and its fields, given as name, value, name, value... */
    protected synchronized void add(String event, Object... fields) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("time", System.currentTimeMillis());
            for (int i = 0; i < fields.length; i += 2) {
                record.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            return;
        }
        events.add(record);
    }

    public synchronized void onEnterBackground() {
        if (events.isEmpty()) {
            return;
        }
        final List<JSONObject> batch = new ArrayList<>(events);
        events.clear();
        final String data = new JSONArray(batch).toString();
        requestQueue.add(new StringRequest(Request.Method.POST, url, response -> {
            if (!"0".equals(response.trim())) {
                keep(batch);
            }
        }, error -> keep(batch)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ENCODE_DATA", EncodeUtil.encode(data));
                try {
                    params.put("sign", EncodeUtil.sign(data));
                } catch (Exception e) {
                    // sent unsigned: the server refuses it and the events are kept
                }
                return params;
            }
        });
    }

    private synchronized void keep(List<JSONObject> batch) {
        events.addAll(0, batch);
    }
}
