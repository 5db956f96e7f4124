package com.galdatec.eagleeye.utils.concurrent;

import java.util.concurrent.Executor;

// SKELETON
public class PrioritizedTaskScheduler<P extends Comparable<P>> {
    public enum PreemptionOptions {
        ALLOWED, NOT_ALLOWED
    }

    public PrioritizedTaskScheduler(Executor executor, int maxRunning, PreemptionOptions preemption) {
    }
}
