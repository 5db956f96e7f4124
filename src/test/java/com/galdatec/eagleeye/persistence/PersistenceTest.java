/*
 * Checks that a folio saved with persist() survives an application restart. The restart releases
 * the ORMLite helper and calls onCreate again, so a new application graph reloads the LibraryModel
 * from the database. After each reload the test compares the saved folio's fields, scroll position
 * and articles, as well as a second folio whose id contains a quote. A second save must update the
 * existing rows rather than duplicate them.
 */
package com.galdatec.eagleeye.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.ScrollPosition;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {
    /**
     * The database helper is process-wide; each test's app gets its own.
     */
    @After
    public void releaseDatabase() {
        // Also needed after the releases inside the test, since each onCreate opens a helper
        // again.
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void aSavedFolioComesBackInTheLibraryOfTheNextStart() throws Exception {
        MainApplication app = MainApplication.getApplication();
        LibraryModel library = app.getApplicationGraph().get(LibraryModel.class);
        // The library starts empty, so every folio seen later comes from this test's saves.
        assertTrue(library.getFolios().isEmpty());

        Folio folio = new Folio("folio-1", "Spring issue", "file:///sdcard/folio-1", "1.7", SupportedOrientations.BOTH, true);
        folio.addArticle(new Article(folio, 0, "cover", "Cover", "file:///sdcard/folio-1/cover"));
        folio.addArticle(new Article(folio, 1, "story", "Story", "file:///sdcard/folio-1/story"));
        folio.setScrollPosition(new ScrollPosition(1));
        folio.persist();
        // persist() also places this very instance in the live library under its id.
        assertSame(folio, library.getFolios().get("folio-1"));
        // An id with a quote is saved beside it and must not break the query that loads the articles.
        Folio quoted = new Folio("o'neil-2026", "O'Neil", "file:///sdcard/o'neil-2026", "1.7", SupportedOrientations.BOTH, false);
        quoted.addArticle(new Article(quoted, 0, "cover", "Cover", "file:///sdcard/o'neil-2026/cover"));
        quoted.persist();

        // The next start closes the database and builds a new graph whose library loads what was saved.
        OpenHelperManager.releaseHelper();
        app.onCreate();
        Folio loaded = app.getApplicationGraph().get(LibraryModel.class).getFolios().get("folio-1");
        // A different instance proves the folio was read back from the database rather than kept
        // from the earlier graph.
        assertNotSame(folio, loaded);
        assertEquals("Spring issue", loaded.getTitle());
        assertEquals(SupportedOrientations.BOTH, loaded.getOrientation());
        assertTrue(loaded.isRightBinding());
        // The focus index of 1 is stored and read back with the folio.
        assertEquals(1, loaded.getScrollPosition().getFocusIndex());
        assertEquals(2, loaded.getArticles().size());
        assertEquals("Story", loaded.getArticles().get(1).getTitle());
        // Each loaded article points back at the loaded folio itself, not at a copy.
        assertSame(loaded, loaded.getArticles().get(1).getFolio());
        // One article under the quoted id shows its articles were found through that id.
        assertEquals(1, app.getApplicationGraph().get(LibraryModel.class).getFolios().get("o'neil-2026").getArticles().size());

        // Saving again updates the rows rather than adding new ones; back at the beginning.
        loaded.setScrollPosition(ScrollPosition.BEGINNING);
        loaded.persist();
        OpenHelperManager.releaseHelper();
        app.onCreate();
        Folio reloaded = app.getApplicationGraph().get(LibraryModel.class).getFolios().get("folio-1");
        // A saved beginning position reloads as the BEGINNING constant itself, so identity checks
        // on it hold.
        assertSame(ScrollPosition.BEGINNING, reloaded.getScrollPosition());
        // Still two articles after the second save, so persist() updated the existing article
        // rows.
        assertEquals(2, reloaded.getArticles().size());
    }
}
