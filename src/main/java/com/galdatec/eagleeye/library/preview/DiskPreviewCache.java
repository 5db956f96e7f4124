package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.image.BitmapFactory;
import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.persistence.ApplicationOpenHelper;
import com.galdatec.eagleeye.utils.FileUtils;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;
import com.galdatec.eagleeye.utils.factories.StreamFactory;

import java.io.File;
import java.util.List;

// SKELETON
public class DiskPreviewCache implements PreviewCache {
    public DiskPreviewCache(File directory, RecordManager recordManager, FileUtils fileUtils, StreamFactory streamFactory,
                            BitmapFactory bitmapFactory, BackgroundExecutor executor) {
    }

    @Override
    public void cachePreview(RefCountedBitmap bitmap, PreviewDescriptor descriptor) {
    }

    @Override
    public void trimCache(List<Folio> foliosToKeep) {
    }

    public static class RecordManager {
        public RecordManager(ApplicationOpenHelper helper) {
        }
    }
}
