package com.galdatec.eagleeye.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work on the UI thread and names background threads.
 */
@Singleton
public class ThreadUtils {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * Runs the runnable at once when called on the UI thread, else posts it there.
     */
    public void runOnUiThread(Runnable runnable) {
        runOnUi(runnable);
    }

    /**
     * Posts the runnable to the UI thread after the delay in milliseconds; with runIfOnUiThread it
     * runs at once instead when already on the UI thread.
     */
    public void postOnUiThread(Runnable runnable, long delayMillis, boolean runIfOnUiThread) {
        if (runIfOnUiThread && isUiThread()) {
            runnable.run();
        } else {
            UI_HANDLER.postDelayed(runnable, delayMillis);
        }
    }

    public static void runOnUi(Runnable runnable) {
        if (isUiThread()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Threads from the factory are named after the prefix and numbered, e.g. "ScheduledExecutor-1".
     */
    public static ThreadFactory getNamedThreadFactory(final String prefix) {
        return new ThreadFactory() {
            private final AtomicInteger _count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, prefix + "-" + _count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
