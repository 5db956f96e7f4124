/*
 * An empty class whose only member is an injectable no-argument constructor.
 */
package com.galdatec.eagleeye.content;

import javax.inject.Inject;

public class MediaPlaybackManager {
    @Inject
    public MediaPlaybackManager() {
    }
}
