/*
 * Caches folio previews as PNG files on disk, with one database row per file that maps a folio id,
 * orientation, width and height to that file. Every public method of the cache is synchronized, so
 * a read, write or trim runs alone on one instance. getPreview and containsPreview look the row up
 * through RecordManager and count a preview as present only when its file also exists.
 * cachePreview writes the file before saving the row, and trimCache walks every row and deletes
 * the file, then the row, of each folio not kept.
 */
package com.galdatec.eagleeye.library.preview;

import android.graphics.Bitmap;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.image.BitmapFactory;
import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.persistence.ApplicationOpenHelper;
import com.galdatec.eagleeye.utils.FileUtils;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;
import com.galdatec.eagleeye.utils.factories.StreamFactory;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps previews as PNG files in its directory, each described by one FolioPreviewRecord in the
 * database. A preview is cached when both its record and its file are there.
 */
public class DiskPreviewCache implements PreviewCache {
    private final File _directory;
    private final RecordManager _recordManager;
    private final FileUtils _fileUtils;
    private final StreamFactory _streamFactory;
    private final BitmapFactory _bitmapFactory;

    public DiskPreviewCache(File directory, RecordManager recordManager, FileUtils fileUtils, StreamFactory streamFactory,
                            BitmapFactory bitmapFactory, BackgroundExecutor executor) {
        _directory = directory;
        _recordManager = recordManager;
        _fileUtils = fileUtils;
        _streamFactory = streamFactory;
        _bitmapFactory = bitmapFactory;
    }

    @Override
    public synchronized RefCountedBitmap getPreview(PreviewDescriptor descriptor) throws IOException, SQLException, InterruptedException {
        FolioPreviewRecord record = _recordManager.getRecord(descriptor);
        // A row whose file is gone counts as a miss; the stale row stays, and a later cachePreview
        // for the same descriptor reuses its file path.
        if (record == null || !record.cachedImageFile.exists()) {
            return null;
        }

        // Thread.interrupted clears the flag as it checks it, so an interrupted caller stops here,
        // before opening and decoding the file, and learns of it by exception.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        // The stream is closed in finally whether decode succeeds or throws; the decoded bitmap
        // goes back as the caller's reference.
        InputStream stream = _streamFactory.createFileInputStream(record.cachedImageFile);
        try {
            return _bitmapFactory.decode(stream);
        } finally {
            stream.close();
        }
    }

    /**
     * Writes the preview to its record's file, creating the record and file when there are none.
     */
    @Override
    public synchronized void cachePreview(RefCountedBitmap bitmap, PreviewDescriptor descriptor) throws IOException, SQLException {
        // An existing row keeps its file, so caching the same descriptor again overwrites that PNG
        // in place.
        FolioPreviewRecord record = _recordManager.getRecord(descriptor);
        if (record == null) {
            record = new FolioPreviewRecord();
            record.folioId = descriptor.folio.getId();
            record.orientation = descriptor.orientation;
            record.width = descriptor.dimensions.width;
            record.height = descriptor.dimensions.height;
            // A new row gets a new file in the cache directory, named with the preview prefix and
            // the png suffix.
            record.cachedImageFile = _fileUtils.createUniqueFile(_directory, "preview", ".png");
        }

        OutputStream stream = _streamFactory.createFileOutputStream(record.cachedImageFile);
        try {
            // PNG is lossless, so Android ignores the quality argument of 100 here.
            bitmap.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
        } finally {
            stream.close();
        }
        // createOrUpdate inserts a new row or updates the existing one, so both branches above end
        // here.
        _recordManager.saveRecord(record);
        DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[Disk Cache] [%s] Cached in %s", descriptor, record.cachedImageFile);
    }

    @Override
    public synchronized boolean containsPreview(PreviewDescriptor descriptor) {
        try {
            FolioPreviewRecord record = _recordManager.getRecord(descriptor);
            return record != null && record.cachedImageFile.exists();
        } catch (SQLException e) {
            // A database failure is logged and reported as not cached, so the prefetcher requests
            // the preview again instead of failing.
            DpsLog.e(DpsLogCategory.PREVIEW_IMAGES, e);
            return false;
        }
    }

    /**
     * Deletes the file and record of every preview of the other folios.
     */
    @Override
    public synchronized void trimCache(List<Folio> foliosToKeep) throws InterruptedException {
        Set<String> idsToKeep = new HashSet<String>();
        // The folio list is locked while its ids are copied, the same lock the prefetcher takes on
        // that list; the set then gives constant-time lookups in the loop below.
        synchronized (foliosToKeep) {
            for (Folio folio : foliosToKeep) {
                idsToKeep.add(folio.getId());
            }
        }

        try {
            for (FolioPreviewRecord record : _recordManager.getAllRecords()) {
                // Checked once per row, so an interrupted trim stops between deletions, and the
                // rows already handled stay deleted.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                if (!idsToKeep.contains(record.folioId)) {
                    // The file goes before its row; if deleting the row then throws, the row left
                    // behind has no file and reads as absent.
                    _fileUtils.delete(record.cachedImageFile);
                    _recordManager.deleteRecord(record);
                }
            }
        } catch (SQLException e) {
            // A SQLException ends the trim and is logged, not thrown, so rows not yet reached
            // stay.
            DpsLog.e(DpsLogCategory.PREVIEW_IMAGES, e);
        }
    }

    /**
     * Reads and writes the FolioPreviewRecords of the app's database.
     */
    public static class RecordManager {
        private final ApplicationOpenHelper _helper;

        public RecordManager(ApplicationOpenHelper helper) {
            _helper = helper;
        }

        /**
         * The DAO is fetched from the helper on every call rather than kept in a field.
         */
        private Dao<FolioPreviewRecord, Integer> getDao() throws SQLException {
            return _helper.getDao(FolioPreviewRecord.class);
        }

        /**
         * @return the record of the descriptor's preview, or null
         */
        public FolioPreviewRecord getRecord(PreviewDescriptor descriptor) throws SQLException {
            // The lookup matches all four columns, so each orientation and size of a folio is its
            // own row: portrait 300x400 and landscape 400x300 of one folio are two rows.
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("folioId", descriptor.folio.getId());
            values.put("orientation", descriptor.orientation);
            values.put("width", descriptor.dimensions.width);
            values.put("height", descriptor.dimensions.height);
            // The Args variant passes every value as a query parameter.
            List<FolioPreviewRecord> records = getDao().queryForFieldValuesArgs(values);
            // When several rows match, only the first is used.
            return records.isEmpty() ? null : records.get(0);
        }

        public List<FolioPreviewRecord> getAllRecords() throws SQLException {
            return getDao().queryForAll();
        }

        public void saveRecord(FolioPreviewRecord record) throws SQLException {
            getDao().createOrUpdate(record);
        }

        public void deleteRecord(FolioPreviewRecord record) throws SQLException {
            getDao().delete(record);
        }
    }
}
