/*
 * Reads Robolectric's ShadowLog entries for one tag and keeps the messages that start with a given
 * prefix. assertLogged builds on it and prints the tag's whole log when a call is missing.
 */
package com.tallara.common.statistic;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Reads what reached the analytics stand-ins: each logs its calls under its class name. */
final class StandIns {

    static List<String> logged(String standIn, String call) {
        return ShadowLog.getLogsForTag(standIn).stream()
                .map(item -> item.msg)
                .filter(msg -> msg.startsWith(call))
                .collect(Collectors.toList());
    }

    static void assertLogged(String standIn, String... calls) {
        // An empty prefix matches every message. Each expected call must equal a whole message, in
        // any order, and repeats are not counted.
        List<String> all = logged(standIn, "");
        for (String call : calls) {
            assertTrue(standIn + " lacks " + call + " in " + all, all.contains(call));
        }
    }
}
