/*
 * Tests the folio reader, FolioActivity, on folio folders that the test writes to temporary
 * directories: a Folio.xml naming three articles, each with its own manifest and page. The start
 * helper builds the activity from one intent extra and takes it through the rest of the life cycle
 * only when onCreate did not finish it. settle then alternates real sleeps with main-looper time,
 * because parsing runs in the background and its results come back on the UI thread. Each check
 * reads the URL the article web view last loaded, alongside the drawer, the back item, the action
 * bar, the saved position, rebuilds, orientation, and the error toast.
 */
package com.galdatec.eagleeye.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.galdatec.eagleeye.LibraryActivity;
import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.folioview.controller.NavigationController;
import com.galdatec.eagleeye.folioview.view.FolioDrawerLayout;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.persistence.PersistenceManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {
    /**
     * The database helper is process-wide; each test's app gets its own.
     */
    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    /**
     * The toast text the reader shows when it closes on a folio it cannot open; the tests compare
     * it word for word.
     */
    private static final String ERROR = "This folio cannot be opened.";

    @Test
    public void readsAFolioFromItsFolder() throws Exception {
        // Version "1.7", orientation "both" and binding "left" make an ordinary folio that opens
        // on its first article.
        File dir = folio("1.7", "mag", "both", "left");
        ActivityController<FolioActivity> controller = start("folio_dir", dir.getPath());
        FolioActivity activity = controller.get();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(page(dir, "a1"), shownPage(activity));
        assertFalse(activity.getActionBar().isShowing());
        assertFalse(menu.findItem(R.id.folio_back).isVisible());

        // the menu key opens the table of contents; choosing the third article shows it
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        FolioDrawerLayout layout = activity.findViewById(R.id.folio_drawer_layout);
        ListView toc = activity.findViewById(R.id.folio_toc);
        assertTrue(layout.isDrawerOpen(Gravity.LEFT));
        assertEquals(3, toc.getCount());
        assertEquals("Article a3", toc.getItemAtPosition(2));
        // Position and id 2 select the third article, "a3"; the click passes no row view.
        toc.performItemClick(null, 2, 2);
        settle();
        assertFalse(layout.isDrawerOpen(Gravity.LEFT));
        assertEquals(page(dir, "a3"), shownPage(activity));
        // Moving away from the article where reading started makes the back item visible.
        assertTrue(menu.findItem(R.id.folio_back).isVisible());

        // back returns to the first article and hides the back item
        activity.onOptionsItemSelected(menu.findItem(R.id.folio_back));
        settle();
        assertEquals(page(dir, "a1"), shownPage(activity));
        assertFalse(menu.findItem(R.id.folio_back).isVisible());

        // a tap that no view consumes shows the action bar, the next one hides it; no view holds focus
        assertNull(activity.getCurrentFocus());
        tap(activity);
        assertTrue(activity.getActionBar().isShowing());
        tap(activity);
        assertFalse(activity.getActionBar().isShowing());

        // The home item is added to the test menu by hand with android.R.id.home, and selecting it
        // starts LibraryActivity.
        activity.onOptionsItemSelected(menu.add(0, android.R.id.home, 0, "Home"));
        assertEquals(LibraryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // after a pause the folio is saved into the library at the article where reading stopped
        toc.performItemClick(null, 2, 2);
        controller.pause().stop().destroy();
        settle();
        // The position reaches the library model, the stored folios and a new reader opened by the
        // folio id "mag", which shows a3.
        Folio saved = graph(LibraryModel.class).getFolios().get("mag");
        assertEquals(2, saved.getScrollPosition().getFocusIndex());
        Folio stored = null;
        // Keeps the stored folio whose id is "mag"; if none matches, stored stays null and the
        // assert below fails.
        for (Folio folio : graph(PersistenceManager.class).loadFolios()) {
            stored = folio.getId().equals("mag") ? folio : stored;
        }
        assertEquals(2, stored.getScrollPosition().getFocusIndex());
        assertEquals(page(dir, "a3"), shownPage(start("folioId", "mag").get()));
    }

    @Test
    public void rebuildsForAnotherFolioAndForATurnedDevice() throws Exception {
        ActivityController<FolioActivity> controller = start("folio_dir", folio("1.7", "first", "both", "left").getPath());

        // a new intent for another folio rebuilds the reader with it; a right-bound folio starts at its end
        File other = folio("1.8", "second", "both", "right");
        Intent intent = new Intent().putExtra("folio_dir", other.getPath());
        // the platform rebuilds with the intent that setIntent gave; Robolectric's rebuild takes its controller's
        ReflectionHelpers.setField(controller, "intent", intent);
        controller.newIntent(intent);
        settle();
        assertEquals(page(other, "a3"), shownPage(controller.get()));

        // turning the device rebuilds the reader for the new orientation
        FolioActivity before = controller.get();
        RuntimeEnvironment.setQualifiers("land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        settle();
        // A new activity instance shows that the reader was rebuilt, and the same page shows that
        // the position was kept.
        assertTrue(controller.get() != before);
        assertEquals(page(other, "a3"), shownPage(controller.get()));
    }

    @Test
    public void goesBackBeforeTheMenuIsMade() throws Exception {
        File dir = folio("1.7", "early", "both", "left");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folio_dir", dir.getPath());
        // The activity is taken through the life cycle without the visible step, and the test
        // never calls onCreateOptionsMenu, so going back runs with no menu in place.
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intent).create().start().postCreate(null).resume().get();
        ((ListView) activity.findViewById(R.id.folio_toc)).performItemClick(null, 2, 2);
        // From a3, going to the last saved position returns to a1, and it must do so without a
        // menu.
        graph(NavigationController.class).goToLastSavedPosition();
        settle();
        assertEquals(page(dir, "a1"), shownPage(activity));
    }

    @Test
    public void theFolioAndTheAppLockDecideTheOrientation() throws Exception {
        // a portrait folio on a landscape device asks for portrait and is rebuilt once the device turns
        RuntimeEnvironment.setQualifiers("land");
        File portrait = folio("1.7", "tall", "portrait", "left");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folio_dir", portrait.getPath());
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
        // A portrait folio on a landscape device asks for sensor portrait, and onCreate builds no
        // views yet, so the drawer layout is missing until the device turns.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, controller.get().getRequestedOrientation());
        assertNull(controller.get().findViewById(R.id.folio_drawer_layout));
        // Turning the qualifiers to portrait before start lets the rest of the life cycle build
        // the reader.
        RuntimeEnvironment.setQualifiers("port");
        controller.start().postCreate(null).resume().visible();
        settle();
        assertEquals(page(portrait, "a1"), shownPage(controller.get()));

        // within an app locked to landscape, the portrait folio cannot be requested
        Bundle metaData = new Bundle();
        // Setting "orientationLock" to "landscape" in the app's metadata stands for an app locked
        // to landscape.
        metaData.putString("orientationLock", "landscape");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = metaData;
        // The portrait folio clashes with the lock, so the reader finishes with the error toast,
        // while a folio that allows both orientations is asked for sensor landscape.
        assertTrue(start("folio_dir", portrait.getPath()).get().isFinishing());
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        ActivityController<FolioActivity> both = start("folio_dir", folio("1.7", "wide", "both", "left").getPath());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, both.get().getRequestedOrientation());
    }

    @Test
    public void unreadableFoliosCloseTheReader() throws Exception {
        // Each of these finishes the reader: version "1.6", an empty folder with no Folio.xml,
        // orientation "sideways", and orientation "none".
        assertTrue(start("folio_dir", folio("1.6", "old", "both", "left").getPath()).get().isFinishing());
        assertTrue(start("folio_dir", Files.createTempDirectory("empty").toString()).get().isFinishing());
        assertTrue(start("folio_dir", folio("1.7", "odd", "sideways", "left").getPath()).get().isFinishing());
        assertTrue(start("folio_dir", folio("1.7", "nowhere", "none", "left").getPath()).get().isFinishing());
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        // Reset so that the toast check below sees only the toast from the broken folio.
        ShadowToast.reset();

        // a broken article manifest ends the lazy parse: the focus article shows, then the reader closes
        File dir = folio("1.7", "broken", "both", "left");
        // Truncated XML in the second article's manifest; the first article is parsed and shown
        // before the parse reaches a2.
        write(new File(dir, "a2/Article.xml"), "<article page=");
        FolioActivity activity = start("folio_dir", dir.getPath()).get();
        assertEquals(page(dir, "a1"), shownPage(activity));
        assertTrue(activity.isFinishing());
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Makes a folio folder with three articles, a1 to a3, each with its manifest and page.
     */
    static File folio(String version, String id, String orientation, String binding) throws IOException {
        // Each call gets its own temporary directory, so folios never share files between tests.
        File dir = Files.createTempDirectory("folio").toFile();
        StringBuilder articles = new StringBuilder();
        for (String article : new String[] {"a1", "a2", "a3"}) {
            // Titles come out as "Article a1" to "Article a3", which the table of contents lists.
            articles.append("<article id=\"").append(article).append("\" title=\"Article ").append(article).append("\"/>");
            write(new File(dir, article + "/Article.xml"), "<article page=\"page.html\"/>");
            write(new File(dir, article + "/page.html"), "<html><body>" + article + "</body></html>");
        }
        // The folio id also serves as its title; the attributes carry the version, orientation and
        // binding that the reader checks.
        write(new File(dir, "Folio.xml"), "<folio version=\"" + version + "\" id=\"" + id + "\" orientation=\""
                + orientation + "\" bindingDirection=\"" + binding + "\"><title>" + id + "</title><articles>"
                + articles + "</articles></folio>");
        return dir;
    }

    static void write(File file, String text) throws IOException {
        // Creates the article folder first, because each manifest and page sit one level below the
        // folio folder.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    /**
     * Starts the reader as an outside app would; one that finishes in onCreate goes no further.
     */
    private static ActivityController<FolioActivity> start(String extra, String value) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra(extra, value);
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
        // An activity that finished in onCreate is not taken further, as an outside launch would
        // not be.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        settle();
        return controller;
    }

    /**
     * Lets the background work finish and its results reach the UI thread.
     */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 20 ms real sleep and 20 ms of looper time give about 200 ms for
        // background work to finish and post back.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void tap(FolioActivity activity) {
        long time = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a short tap; 400 ms of looper time
        // then lets any delayed handling run.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 160, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static String shownPage(FolioActivity activity) {
        // The URL the article web view last loaded stands for the article on show.
        return shadowOf((WebView) activity.findViewById(R.id.folio_article_web_view)).getLastLoadedUrl();
    }

    private static String page(File dir, String article) {
        return "file://" + dir.getPath() + "/" + article + "/page.html";
    }

    private static <T> T graph(Class<T> type) {
        // Services come from the current application's graph, the same one the activity works
        // with.
        return MainApplication.getApplication().getApplicationGraph().get(type);
    }
}
