package com.galdatec.eagleeye.utils.factories;

import javax.inject.Inject;

// SKELETON
public class StreamFactory {
    @Inject
    public StreamFactory() {
    }
}
