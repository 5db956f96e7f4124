/*
 * Asks the distribution service for a folio's preview bytes at the descriptor's orientation, width
 * and height, logs how many bytes came back, and decodes them into a bitmap. A null byte array
 * means the server has no preview, and it is returned as null without decoding. An IOException
 * from the service passes straight to the caller.
 */
package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.distribution.DistributionService;
import com.galdatec.eagleeye.image.BitmapFactory;
import com.galdatec.eagleeye.image.RefCountedBitmap;

import java.io.IOException;

/**
 * Fetches previews from the distribution server.
 */
public class RemotePreviewProvider implements PreviewProvider {
    private final DistributionService _distributionService;
    private final BitmapFactory _bitmapFactory;

    public RemotePreviewProvider(DistributionService distributionService, BitmapFactory bitmapFactory) {
        _distributionService = distributionService;
        _bitmapFactory = bitmapFactory;
    }

    /**
     * @return the server's preview for the folio, orientation and size, or null where it has none
     */
    @Override
    public RefCountedBitmap getPreview(PreviewDescriptor descriptor) throws IOException {
        // The width and height are sent as given, so the prefetcher's 3:4 or 4:3 dimensions reach
        // the server unchanged.
        byte[] image = _distributionService.getFolioPreviewImage(descriptor.folio.getId(),
                                                                 descriptor.orientation,
                                                                 descriptor.dimensions.width,
                                                                 descriptor.dimensions.height);
        DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[Remote Provider] [%s] Fetched %s bytes", descriptor, image == null ? "no" : image.length);
        return image == null ? null : _bitmapFactory.decode(image);
    }
}
