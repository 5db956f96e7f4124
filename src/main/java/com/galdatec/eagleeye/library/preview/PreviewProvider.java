package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.image.RefCountedBitmap;

/**
 * A source of previews.
 */
public interface PreviewProvider {
    /**
     * @return the preview (one reference, the caller's to release), or null when there is none
     */
    RefCountedBitmap getPreview(PreviewDescriptor descriptor) throws Exception;
}
