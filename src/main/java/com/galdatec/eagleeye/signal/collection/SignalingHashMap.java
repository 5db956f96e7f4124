/*
 * Holds only a static SignalFactory field marked for injection, nothing else.
 */
package com.galdatec.eagleeye.signal.collection;

import com.galdatec.eagleeye.signal.SignalFactory;

import javax.inject.Inject;

public class SignalingHashMap {
    @Inject
    static SignalFactory _signalFactory;
}
