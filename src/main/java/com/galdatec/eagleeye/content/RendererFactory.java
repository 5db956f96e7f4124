package com.galdatec.eagleeye.content;

import javax.inject.Inject;

// SKELETON
public class RendererFactory {
    @Inject
    public RendererFactory() {
    }

    public void releaseResources() {
    }
}
