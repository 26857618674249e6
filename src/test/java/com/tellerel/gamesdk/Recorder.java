/*
 * Test listener that acts as both a game callback and a request callback. It stores successes and
 * failure codes and drops failure messages. await polls until the first callback arrives, so a
 * Recorder that already holds a result returns at once.
 */
package com.tellerel.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tellerel.gamesdk.common.utils_base.interfaces.CallBackListener;
import com.tellerel.gamesdk.common.utils_base.net.request.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records what a game's listener or a request callback is given; callbacks may come from any thread. */
public class Recorder implements CallBackListener, RequestCallback {
    /**
     * Synchronized because callbacks can arrive on background threads while the test thread reads
     * the lists.
     */
    public final List<Object> successes = Collections.synchronizedList(new ArrayList<>());
    public final List<Integer> failures = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void onSuccess(Object result) {
        successes.add(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        failures.add(code);
    }

    public boolean await() throws InterruptedException {
        // Defaults to a ten-second limit.
        return await(10_000);
    }

    /** Idles the main looper until a callback has arrived or the time has passed; returns whether one came. */
    public boolean await(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        // Each pass idles the main looper so main-thread callbacks are delivered, then sleeps 10
        // ms so background work can progress. For example, await(50) makes about five passes.
        while (successes.isEmpty() && failures.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // False means the time ran out with nothing recorded.
        return !successes.isEmpty() || !failures.isEmpty();
    }
}
