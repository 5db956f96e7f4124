/*
 * Checks the navigation controller's history of reading positions. Moves between articles push the
 * position being left, and going back pops them in reverse order. Handlers on the saved and
 * navigated-back signals record each dispatch in one list, so a single string comparison checks
 * both the count and the order of events. The test then switches folios to show that history and
 * listeners do not carry over.
 */
package com.galdatec.eagleeye.folioview.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.signal.Signal;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationControllerTest {
    /**
     * The database helper is process-wide; each test's app gets its own.
     */
    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void goingBackReturnsToTheSavedPositionsInTurn() {
        // The last argument is true here and false for the second folio. The assertions below show
        // this folio opening at its last article, index 2.
        Folio folio = new Folio("f", "F", "file:///f", "1.7", SupportedOrientations.BOTH, true);
        for (int i = 0; i < 3; i++) {
            folio.addArticle(new Article(folio, i, "a" + i, "A" + i, "file:///f/a" + i));
        }
        // The controller comes from the application's object graph, so this is the same instance
        // the app itself would use.
        NavigationController navigation = MainApplication.getApplication().getApplicationGraph().get(NavigationController.class);
        // The folio is set before the handlers are added. Handlers added now belong to this folio,
        // as the second half of the test shows.
        navigation.setCurrentFolio(folio);
        final List<String> events = new ArrayList<String>();
        navigation.getNewPositionSavedSignal().add(new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void payload) {
                events.add("saved");
            }
        });
        navigation.getNavigatedBackSignal().add(new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void payload) {
                events.add("back");
            }
        });

        // a right-bound folio begins at its last article; going there saves nothing
        navigation.goToArticle(2);
        // The move to the starting article pushed nothing, so there is nothing to go back to.
        assertFalse(navigation.canGoToPreviousReadingPosition());
        // Moving 2 to 0 saves position 2, and moving 0 to 1 saves position 0. That gives two
        // "saved" events and a history of [2, 0].
        navigation.goToArticle(0);
        navigation.goToArticle(1);
        assertEquals(1, folio.getFocusArticleIndex());

        // Going back pops the newest saved position first: 0, then 2 on the next call.
        navigation.goToLastSavedPosition();
        assertEquals(0, folio.getFocusArticleIndex());
        assertTrue(navigation.canGoToPreviousReadingPosition());
        navigation.goToLastSavedPosition();
        assertEquals(2, folio.getFocusArticleIndex());
        // Both saved positions have now been popped, so the history is empty again.
        assertFalse(navigation.canGoToPreviousReadingPosition());
        assertEquals("[saved, saved, back, back]", events.toString());

        // another folio starts with no positions and without the earlier handlers
        navigation.goToArticle(0);
        navigation.setCurrentFolio(new Folio("g", "G", "file:///g", "1.7", SupportedOrientations.BOTH, false));
        assertFalse(navigation.canGoToPreviousReadingPosition());
        navigation.goToArticle(1);
        // The move at the line above, made in the new folio, adds no event. The handlers
        // registered for the first folio no longer hear the controller.
        assertEquals("[saved, saved, back, back, saved]", events.toString());
    }
}
