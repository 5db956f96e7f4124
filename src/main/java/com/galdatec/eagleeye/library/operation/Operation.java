package com.galdatec.eagleeye.library.operation;

import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;

import java.util.concurrent.Executor;

/**
 * A piece of work run once on an executor. When it ends, the work done signal is dispatched with
 * the operation, on the executor's thread; getThrowable then tells whether it failed.
 *
 * @param <P> what the operation reports its progress as
 */
public abstract class Operation<P> {
    private final SignalFactory.SignalImpl<Operation<P>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<P>>();

    private boolean _started = false;

    private volatile boolean _cancelled = false;

    private volatile Throwable _throwable = null;

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    /**
     * @return what ended the work, or null if it completed or was cancelled
     */
    public Throwable getThrowable() {
        return _throwable;
    }

    /**
     * Runs the work on the executor.
     *
     * @throws DoubleStartException if the operation was started before
     */
    public void start(Executor executor) throws DoubleStartException {
        synchronized (this) {
            if (_started) {
                throw new DoubleStartException();
            }
            _started = true;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!_cancelled) {
                        work();
                    }
                } catch (Throwable t) {
                    if (!_cancelled) {
                        _throwable = t;
                    }
                }
                _workDoneSignal.dispatch(Operation.this);
            }
        });
    }

    /**
     * Asks the work to stop at its next step; it then ends without a throwable.
     */
    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    /**
     * Does the work, on the executor's thread; it checks isCancelled between its steps.
     */
    protected abstract void work() throws Exception;

    /**
     * Thrown when an operation is started a second time.
     */
    public static class DoubleStartException extends Exception {
        public DoubleStartException() {
            super("The operation has already been started");
        }
    }
}
