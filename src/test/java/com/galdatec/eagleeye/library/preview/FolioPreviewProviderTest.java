/*
 * Exercises FolioPreviewProvider's caches with a local server that holds two portrait covers.
 * Concurrent requests share one fetch. A fetched preview is stored in memory and on disk, a new
 * provider reads it back from disk, and a repeat request is answered from memory at once.
 * Prefetching, triggered by setting an orientation, fills both caches for folios never requested.
 * The server's request count shows which paths skipped the network. A second test checks that
 * trimming the disk cache drops other folios' records and files in all orientations.
 */
package com.galdatec.eagleeye.library.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.configuration.TestSettings;
import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;
import com.galdatec.eagleeye.persistence.ApplicationOpenHelper;
import com.galdatec.eagleeye.server.StandInServer;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class FolioPreviewProviderTest {
    private StandInServer _server;

    @After
    public void stopServer() {
        // The database helper is released for each test, and the server is stopped only if this
        // test started one.
        OpenHelperManager.releaseHelper();
        if (_server != null) {
            _server.stop();
        }
    }

    @Test
    public void previewsComeFromMemoryDiskOrServerAndPrefetchingFillsTheCaches() throws Exception {
        // The server holds portrait covers of f1 and f2, none of f3.
        File folder = Files.createTempDirectory("previews").toFile();
        for (String name : new String[]{"f1_portrait.png", "f2_portrait.png"}) {
            // The covers are 300 px wide, matching the width set to cache below, and are served as
            // <id>_portrait.png.
            ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", new File(folder, name));
        }
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        _server = TestSettings.startServer(graph, Collections.<String, String>emptyMap(), folder);
        FolioPreviewProvider provider = graph.get(FolioPreviewProvider.class);
        Folio f1 = folio("f1"), f2 = folio("f2"), f3 = folio("f3");
        // The descriptors below use the same 300 px portrait width.
        provider.setPortraitWidthToCache(300);
        provider.setFoliosToCacheInMemory(new ArrayList<Folio>(Arrays.asList(f1, f2, f3)));
        provider.setFoliosToCacheOnDisk(new ArrayList<Folio>(Arrays.asList(f1, f2, f3)));
        // The caches are private, so reflection reads them to check what each step stored.
        PreviewCache memory = cache(provider, "_memoryCache"), disk = cache(provider, "_diskCache");
        PreviewDescriptor d1 = descriptor(f1);

        // Two requests at once share one fulfiller and one server fetch.
        FolioPreviewProvider.RequestFuture first = request(provider, d1), second = request(provider, d1);
        RefCountedBitmap bitmap = first.get(10, TimeUnit.SECONDS);
        assertEquals(300, bitmap.getBitmap().getWidth());
        // The second request gets the very same bitmap object, which shows that both were served
        // by one fulfiller.
        assertSame(bitmap, second.get(10, TimeUnit.SECONDS));
        assertEquals(1, _server.getRequestCount());

        // It is cached on disk (record and file) and in memory.
        waitFor(memory, d1);
        waitFor(disk, d1);
        assertTrue(new DiskPreviewCache.RecordManager(graph.get(ApplicationOpenHelper.class)).getRecord(d1).cachedImageFile.length() > 0);

        // After a restart (a new provider, its memory empty) the preview comes from disk.
        FolioPreviewProvider restarted = new FolioPreviewProvider(graph.get(FolioPreviewProviderDependencyFactory.class),
                graph.get(SignalFactory.class), graph.get(BackgroundExecutor.class));
        assertEquals(300, request(restarted, d1).get(10, TimeUnit.SECONDS).getBitmap().getWidth());
        assertEquals(1, _server.getRequestCount());

        // The next request is answered from memory at once, with no server hit.
        FolioPreviewProvider.RequestFuture third = request(provider, d1);
        // A memory hit completes during submit, so the future is already done.
        assertTrue(third.isDone());
        assertNotNull(third.get());
        assertEquals(1, _server.getRequestCount());

        // A folio without a preview on the server completes with null and is not cached.
        assertNull(request(provider, descriptor(f3)).get(10, TimeUnit.SECONDS));
        assertFalse(disk.containsPreview(descriptor(f3)));

        // Prefetching, started by the orientation, fills both caches with f2's preview.
        provider.setHighPriorityPrefetchingOrientation(Orientation.PORTRAIT);
        waitFor(memory, descriptor(f2));
        waitFor(disk, descriptor(f2));
        // Stopping caching clears the memory cache, so even f1 is gone from it.
        provider.stopCachingAndClearMemoryCache();
        assertFalse(memory.containsPreview(d1));
    }

    private static FolioPreviewProvider.RequestFuture request(FolioPreviewProvider provider, PreviewDescriptor descriptor) {
        // Each call uses a fresh generator at IN_VIEW priority. getPreviewFuture only creates the
        // future; submit is what starts or joins the load.
        FolioPreviewProvider.RequestFuture future = provider.getPreviewFuture(descriptor,
                new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW).nextPriority());
        provider.submit(future);
        return future;
    }

    @Test
    public void diskTrimKeepsOnlyTheGivenFoliosPreviews() throws Exception {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        PreviewCache cache = graph.get(FolioPreviewProviderDependencyFactory.class).createDiskCache();
        DiskPreviewCache.RecordManager records = new DiskPreviewCache.RecordManager(graph.get(ApplicationOpenHelper.class));
        PreviewDescriptor kept = descriptor(folio("kept")), dropped = descriptor(folio("dropped"));
        // Same folio, other orientation, so the trim must remove every orientation of the folio.
        PreviewDescriptor droppedLandscape = new PreviewDescriptor(dropped.folio, Orientation.LANDSCAPE, dropped.dimensions);
        RefCountedBitmap bitmap = new RefCountedBitmap(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        for (PreviewDescriptor descriptor : new PreviewDescriptor[]{kept, dropped, droppedLandscape}) {
            cache.cachePreview(bitmap, descriptor);
        }
        // The file path is taken before the trim, since the trim deletes the record that names it.
        File droppedFile = records.getRecord(dropped).cachedImageFile;

        // Only kept's folio is passed, so every record and file for any other folio is removed.
        cache.trimCache(Collections.singletonList(kept.folio));
        assertTrue(cache.containsPreview(kept));
        assertNull(records.getRecord(dropped));
        assertNull(records.getRecord(droppedLandscape));
        assertFalse(droppedFile.exists());
    }

    private static Folio folio(String id) {
        // These folios have no URL, and the server is reached by folio id and orientation only.
        return new Folio(id, id, null, "1.0", SupportedOrientations.BOTH, false);
    }

    private static PreviewDescriptor descriptor(Folio folio) {
        return new PreviewDescriptor(folio, Orientation.PORTRAIT, PreviewDescriptor.dimensionsForWidth(Orientation.PORTRAIT, 300));
    }

    private static PreviewCache cache(FolioPreviewProvider provider, String name) throws Exception {
        Field field = FolioPreviewProvider.class.getDeclaredField(name);
        field.setAccessible(true);
        return (PreviewCache) field.get(provider);
    }

    private static void waitFor(PreviewCache cache, PreviewDescriptor descriptor) throws InterruptedException {
        // Waits at most 100 × 100 ms = 10 s, then fails with the descriptor named in the message.
        for (int i = 0; i < 100 && !cache.containsPreview(descriptor); i++) {
            Thread.sleep(100);
        }
        assertTrue(descriptor + " cached", cache.containsPreview(descriptor));
    }
}
