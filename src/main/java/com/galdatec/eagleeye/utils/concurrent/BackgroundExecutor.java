/*
 * A thin delegate over the injected ScheduledExecutorService. Its methods pass straight through,
 * so it can serve as a plain Executor and also offer futures and delayed runs. As an injected
 * singleton, it gives all its users the one executor and that executor's threads.
 */
package com.galdatec.eagleeye.utils.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs background work on the application's scheduled executor.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    private final ScheduledExecutorService _executor;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executor) {
        _executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        _executor.execute(runnable);
    }

    public <T> Future<T> submit(Callable<T> callable) {
        return _executor.submit(callable);
    }

    /**
     * The delay is counted in the given unit, and the returned future can cancel the run before it
     * starts.
     */
    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return _executor.schedule(runnable, delay, unit);
    }
}
