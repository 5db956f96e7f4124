package com.galdatec.eagleeye.signal;

/**
 * Something that can happen, with a payload, that handlers can listen for.
 */
public interface Signal<T> {
    /**
     * Adds a handler that is called on every dispatch until it is removed. Adding it twice has no
     * further effect.
     */
    void add(Handler<T> handler);

    /**
     * Adds a handler that is called on the next dispatch only.
     */
    void addOnce(Handler<T> handler);

    void remove(Handler<T> handler);

    interface Handler<T> {
        void onDispatch(T payload);
    }
}
