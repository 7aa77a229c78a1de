/*
 * Owns one StatsServer per test class in the static server field, which tests also use to change
 * replies; start must come before received or await. received filters what the server kept. await
 * polls it and idles the main looper between polls so that Volley's answers are delivered. settle
 * does the same for a fixed second.
 */
package com.tallara.standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/** Runs the stand-in stats server for a test class and waits for what reaches it. */
public final class ServerSupport {
    public static StatsServer server;

    public static void start() throws IOException {
        server = new StatsServer(StatsServer.PORT);
        server.start();
    }

    public static void stop() {
        server.stop();
    }

    /** What the server kept on paths ending with path whose data contains text. */
    public static List<StatsServer.Received> received(String path, String text) {
        return server.received.stream()
                .filter(r -> r.path.endsWith(path) && r.data.contains(text))
                .collect(Collectors.toList());
    }

    /** Idles the main looper, where Volley delivers its answers, until such a request arrives. */
    public static StatsServer.Received await(String path, String text) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            List<StatsServer.Received> found = received(path, text);
            if (!found.isEmpty()) {
                // Returns the newest match, so text present in several uploads yields the most
                // recent one.
                return found.get(found.size() - 1);
            }
            idleFor(20);
        }
        fail("nothing on " + path + " with " + text);
        // fail throws an AssertionError, so this return is never reached.
        return null;
    }

    /**
     * Lets the answers still on their way reach the senders before a test ends: the next test
     * starts with a new main looper, and a sender waiting on a lost answer would wait for ever.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idleFor(20);
        }
    }

    private static void idleFor(long millis) {
        // idle runs everything queued on the paused main looper; the sleep then gives the server
        // and network threads time to answer.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
