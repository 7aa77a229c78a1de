/*
 * Stand-in for the SDK's sequence event reporter: keeps sequence events in their order and posts
 * them like EventReporter does, to the stats server's sequence address.
 */
package com.pdragon.common.statistic2;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.pdragon.common.statistic.EventReporter;

import java.util.concurrent.ExecutorService;

public class SequenceEventReporter extends EventReporter {
    private static SequenceEventReporter instance;

    private SequenceEventReporter(RequestQueue requestQueue) {
        super(requestQueue, "/sequence");
    }

    public static void init(Context context, RequestQueue requestQueue, ExecutorService executor) {
        instance = new SequenceEventReporter(requestQueue);
    }

    public static SequenceEventReporter getInstance() {
        return instance;
    }

    public static void onEvent(String event, String param) {
        if (instance != null) {
            instance.add(event, "param", param);
        }
    }
}
