package com.galdatec.eagleeye.library.operation;

import com.galdatec.eagleeye.signal.Signal;

import java.util.concurrent.Executor;

// SKELETON
public abstract class Operation<P> {
    public abstract Signal<Operation<P>> getWorkDoneSignal();

    public abstract Throwable getThrowable();

    public abstract void start(Executor executor) throws DoubleStartException;

    public abstract void cancel();

    public static class DoubleStartException extends Exception {
    }
}
