package com.galdatec.eagleeye.utils.concurrent;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs tasks on an executor, at most a given number at once, the highest priority first (equal
 * priorities in the order scheduled).
 * <p/>
 * With preemption allowed, a task scheduled while every slot is taken by tasks of lower priority
 * interrupts the lowest of them. A preempted task that ends by an InterruptedException (or had not
 * started yet) goes back to the queue and runs again later; one that finishes anyway is done.
 */
public class PrioritizedTaskScheduler<P extends Comparable<P>> {
    public enum PreemptionOptions {
        ALLOWED, NOT_ALLOWED
    }

    private final Executor _executor;
    private final int _maxRunning;
    private final PreemptionOptions _preemption;

    /**
     * All of the state below is guarded by this scheduler's monitor.
     */
    private final PriorityQueue<ScheduledTask> _queue = new PriorityQueue<ScheduledTask>();
    private final List<ScheduledTask> _running = new ArrayList<ScheduledTask>();
    private long _sequence = 0;

    public PrioritizedTaskScheduler(Executor executor, int maxRunning, PreemptionOptions preemption) {
        _executor = executor;
        _maxRunning = maxRunning;
        _preemption = preemption;
    }

    /**
     * Queues the task; it runs on the executor as soon as a slot is free and no queued task has a
     * higher priority.
     */
    public ScheduledTask schedule(Callable<?> task, P priority) {
        ScheduledTask scheduledTask;
        List<ScheduledTask> toStart;
        synchronized (this) {
            scheduledTask = new ScheduledTask(task, priority, _sequence++);
            _queue.add(scheduledTask);

            if (_preemption == PreemptionOptions.ALLOWED && _running.size() >= _maxRunning) {
                preemptLowerThan(scheduledTask);
            }
            toStart = takeTasksToStart();
        }
        start(toStart);
        return scheduledTask;
    }

    /**
     * Interrupts the running task of the lowest priority if it is lower than the given task's.
     */
    private void preemptLowerThan(ScheduledTask task) {
        ScheduledTask lowest = null;
        for (ScheduledTask running : _running) {
            if (!running._preempted && (lowest == null || running._priority.compareTo(lowest._priority) < 0)) {
                lowest = running;
            }
        }

        if (lowest != null && lowest._priority.compareTo(task._priority) < 0) {
            DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[Scheduler] Preempting task of priority %s for %s", lowest._priority, task._priority);
            lowest._preempted = true;
            if (lowest._thread != null) {
                lowest._thread.interrupt();
            }
        }
    }

    private List<ScheduledTask> takeTasksToStart() {
        List<ScheduledTask> toStart = new ArrayList<ScheduledTask>();
        while (_running.size() < _maxRunning && !_queue.isEmpty()) {
            ScheduledTask task = _queue.poll();
            _running.add(task);
            toStart.add(task);
        }
        return toStart;
    }

    /**
     * Hands the tasks to the executor outside the monitor.
     */
    private void start(List<ScheduledTask> tasks) {
        for (ScheduledTask task : tasks) {
            _executor.execute(task);
        }
    }

    /**
     * A task as scheduled: it can be cancelled, which drops it from the queue or interrupts it.
     */
    public class ScheduledTask implements Runnable, Comparable<ScheduledTask> {
        private final Callable<?> _task;
        private final P _priority;
        private final long _order;
        private Thread _thread = null;
        private boolean _preempted = false;
        private boolean _cancelled = false;

        ScheduledTask(Callable<?> task, P priority, long order) {
            _task = task;
            _priority = priority;
            _order = order;
        }

        /**
         * A queued task will not run; a running one is interrupted.
         */
        public void cancel() {
            synchronized (PrioritizedTaskScheduler.this) {
                _cancelled = true;
                if (!_queue.remove(this) && _thread != null) {
                    _thread.interrupt();
                }
            }
        }

        @Override
        public void run() {
            boolean ran = false;
            boolean interrupted = false;
            synchronized (PrioritizedTaskScheduler.this) {
                if (!_cancelled && !_preempted) {
                    _thread = Thread.currentThread();
                    ran = true;
                }
            }

            if (ran) {
                try {
                    _task.call();
                } catch (InterruptedException e) {
                    interrupted = true;
                } catch (Exception e) {
                    DpsLog.w(DpsLogCategory.PREVIEW_IMAGES, e, "[Scheduler] Task failed");
                }
            }

            List<ScheduledTask> toStart;
            synchronized (PrioritizedTaskScheduler.this) {
                _thread = null;
                // No interrupt is sent once _thread is null, so this clears any meant for this task
                // before the thread goes back to the executor.
                Thread.interrupted();

                _running.remove(this);
                if (_preempted && !_cancelled && (!ran || interrupted)) {
                    _queue.add(this);
                }
                _preempted = false;
                toStart = takeTasksToStart();
            }
            start(toStart);
        }

        /**
         * Higher priorities first, then the earlier scheduled.
         */
        @Override
        public int compareTo(ScheduledTask other) {
            int byPriority = other._priority.compareTo(_priority);
            return byPriority != 0 ? byPriority : Long.compare(_order, other._order);
        }
    }
}
