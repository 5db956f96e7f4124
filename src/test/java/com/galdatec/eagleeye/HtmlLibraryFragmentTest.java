/*
 * Checks under Robolectric that the HTML library fragment loads the bundled index page into its
 * web view with the "JsApi" bridge attached, and that it asks for analytics consent until the
 * preference holds an answer. A real LibraryActivity is set up and the fragment is placed into the
 * shelf layout. The test then answers the dialog and cycles pause and resume to see whether a new
 * prompt appears. Clearing the default preferences file resets the answer to null, which brings
 * the prompt back.
 */
package com.galdatec.eagleeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.galdatec.eagleeye.jsapi.JsApiMediator;
import com.galdatec.eagleeye.library.HtmlLibraryView;
import com.galdatec.eagleeye.utils.PreferencesService;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HtmlLibraryFragmentTest {
    /**
     * The database helper is process-wide; each test's app gets its own.
     */
    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void showsTheLibraryPageAndAsksForAnalyticsUntilAnswered() {
        PreferencesService preferences = MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class);
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        HtmlLibraryFragment fragment = new HtmlLibraryFragment();
        // commitNow runs the transaction at once, so the fragment's view exists for the lookups
        // just below.
        controller.get().getFragmentManager().beginTransaction()
                .replace(R.id.layoutShelf, fragment, "libraryFragmentTag").commitNow();

        HtmlLibraryView view = (HtmlLibraryView) fragment.getView().findViewById(R.id.htmlLibraryView);
        assertEquals("file:///android_asset/HTMLLibrary/index.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getJavascriptInterface("JsApi") instanceof JsApiMediator.JsInterface);

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets anything the click posted run before the stored preference
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, preferences.getBoolean(R.string.pref_analytics_key));
        // With an answer stored, a pause and resume shows no new dialog, so the count stays at 1,
        // the first prompt.
        controller.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Clears the package's default preferences file directly, so the stored answer is gone and
        // getBoolean returns null rather than a default.
        MainApplication.getApplication().getSharedPreferences(
                MainApplication.getAppContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        assertNull(preferences.getBoolean(R.string.pref_analytics_key));
        controller.pause().resume();
        // The null answer makes the resume prompt again, so the count of shown dialogs becomes 2;
        // the negative button then stores FALSE.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, preferences.getBoolean(R.string.pref_analytics_key));
    }
}
