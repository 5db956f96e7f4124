/*
 * Runs a scheduler built with 1 and preemption allowed over a cached thread pool. It checks that a
 * higher-priority task interrupts a running lower one, that queued tasks run highest first, and
 * that the interrupted task runs again afterwards. Latches pace the threads so that the order in
 * _log does not depend on timing.
 */
package com.galdatec.eagleeye.utils.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrioritizedTaskSchedulerTest {
    /**
     * Written from pool threads and read by the test thread, so the list must be thread-safe.
     */
    private final List<String> _log = new CopyOnWriteArrayList<String>();

    @Test
    public void highestPriorityRunsFirstAndPreemptsALowerRunningTask() throws Exception {
        ExecutorService executor = Executors.newCachedThreadPool();
        PrioritizedTaskScheduler<Integer> scheduler = new PrioritizedTaskScheduler<Integer>(executor, 1, PrioritizedTaskScheduler.PreemptionOptions.ALLOWED);
        final CountDownLatch lowStarted = new CountDownLatch(1);
        final CountDownLatch bothScheduled = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(3);

        // The first time it runs, the low task waits to be interrupted, then ends once the others
        // are queued; preempted, it runs again after them.
        scheduler.schedule(new Callable<Void>() {
            @Override
            public Void call() throws InterruptedException {
                _log.add("low");
                // Only the first run sees a log of size 1; the rerun after preemption skips the
                // wait.
                if (_log.size() == 1) {
                    lowStarted.countDown();
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        // Holding the interrupted task until both others are queued ensures high,
                        // not mid, runs next.
                        bothScheduled.await();
                        // Rethrowing the interrupt lets the scheduler treat the task as preempted;
                        // the final "low" in the log shows it was run again.
                        throw e;
                    }
                }
                done.countDown();
                return null;
            }
        }, 1);
        // Mid is scheduled only once low is running, so mid's arrival preempts it.
        assertTrue(lowStarted.await(5, TimeUnit.SECONDS));
        scheduler.schedule(task("mid", done), 2);
        scheduler.schedule(task("high", done), 3);
        bothScheduled.countDown();

        // Three countdowns are expected: high, mid, and the rerun of low.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("low", "high", "mid", "low"), _log);
        executor.shutdown();
    }

    private Callable<Void> task(final String name, final CountDownLatch done) {
        return new Callable<Void>() {
            @Override
            public Void call() {
                _log.add(name);
                done.countDown();
                return null;
            }
        };
    }
}
