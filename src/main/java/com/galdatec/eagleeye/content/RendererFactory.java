package com.galdatec.eagleeye.content;

import javax.inject.Inject;

/**
 * Creates the renderers of content pages. The reader shows its article pages in web views, so no
 * renderer is created and none is held.
 */
public class RendererFactory {
    @Inject
    public RendererFactory() {
    }

    /**
     * Releases the renderers held; there are none.
     */
    public void releaseResources() {
    }
}
