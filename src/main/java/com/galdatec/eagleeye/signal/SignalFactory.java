package com.galdatec.eagleeye.signal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates signals; the owner of a signal keeps the SignalImpl to dispatch it and hands out the
 * Signal.
 */
@Singleton
public class SignalFactory {
    @Inject
    public SignalFactory() {
    }

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    public static class SignalImpl<T> implements Signal<T> {
        /**
         * Each handler with whether it is to be called once only, in the order added.
         */
        private final Map<Handler<T>, Boolean> _handlers = new LinkedHashMap<Handler<T>, Boolean>();

        @Override
        public synchronized void add(Handler<T> handler) {
            if (!_handlers.containsKey(handler)) {
                _handlers.put(handler, false);
            }
        }

        @Override
        public synchronized void addOnce(Handler<T> handler) {
            if (!_handlers.containsKey(handler)) {
                _handlers.put(handler, true);
            }
        }

        @Override
        public synchronized void remove(Handler<T> handler) {
            _handlers.remove(handler);
        }

        /**
         * Calls each handler with the payload, outside the lock, so a handler may add or remove
         * handlers while it runs. Once-only handlers are dropped before they are called.
         */
        public void dispatch(T payload) {
            List<Handler<T>> handlers;
            synchronized (this) {
                handlers = new ArrayList<Handler<T>>(_handlers.keySet());
                for (Handler<T> handler : handlers) {
                    if (_handlers.get(handler)) {
                        _handlers.remove(handler);
                    }
                }
            }
            for (Handler<T> handler : handlers) {
                handler.onDispatch(payload);
            }
        }
    }
}
