package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.distribution.DistributionService;
import com.galdatec.eagleeye.image.BitmapFactory;

// SKELETON
public class RemotePreviewProvider implements PreviewProvider {
    public RemotePreviewProvider(DistributionService distributionService, BitmapFactory bitmapFactory) {
    }
}
