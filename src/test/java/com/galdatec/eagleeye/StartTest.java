/*
 * Checks how LibraryActivity starts and how UpgradeHelper keeps the viewer-version record. The
 * first test writes version strings straight into the "UpgradeHelper" preferences and calls
 * upgradeViewer, to show that an older record is replaced and a newer one kept. It then starts the
 * activity and expects the native library fragment. The second test overrides the activity's
 * AssetUtils before setup so that the HTML library is chosen, then recreates the activity to show
 * that the tagged fragment survives. The third launches a non-root instance with
 * FLAG_ACTIVITY_NEW_TASK and expects it to finish without adding a fragment.
 */
package com.galdatec.eagleeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.galdatec.eagleeye.persistence.UpgradeHelper;
import com.galdatec.eagleeye.utils.AssetUtils;
import com.galdatec.eagleeye.utils.Version;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The database helper is process-wide; each test's app gets its own.
     */
    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void startRecordsTheViewerVersionAndShowsTheLibrary() {
        UpgradeHelper upgradeHelper = MainApplication.getApplication().getApplicationGraph().get(UpgradeHelper.class);
        // The record already equals VIEWER_VERSION before this test calls upgradeViewer itself.
        assertEquals(MainApplication.VIEWER_VERSION, upgradeHelper.getRecordedViewerVersion());

        // An older recorded version is replaced; a newer one stays.
        Context context = MainApplication.getAppContext();
        context.getSharedPreferences("UpgradeHelper", Context.MODE_PRIVATE).edit().putString("viewerVersion", "30.10.5").commit();
        upgradeHelper.upgradeViewer();
        // "30.10.5" is older than the current version, so upgradeViewer overwrites it, and the
        // assert expects the record to print as "31.2.0".
        assertEquals("31.2.0", upgradeHelper.getRecordedViewerVersion().toString());
        context.getSharedPreferences("UpgradeHelper", Context.MODE_PRIVATE).edit().putString("viewerVersion", "31.10").commit();
        upgradeHelper.upgradeViewer();
        // "31.10" reads as 31.10.0, which is newer than 31.2.0 because the middle part is 10
        // against 2, so upgradeViewer leaves it in place.
        assertEquals(new Version(31, 10, 0), upgradeHelper.getRecordedViewerVersion());

        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // Without the AssetUtils override used in the next test, setup picks the native fragment
        // here.
        assertTrue(activity.getFragmentManager().findFragmentByTag("libraryFragmentTag") instanceof NativeLibraryFragment);
        assertFalse(activity.shouldDisableNativeAlert());
        assertSame(activity, MainApplication.getCurrentActivity());
    }

    @Test
    public void theHtmlLibraryIsChosenWhereItsPageIsPresentAndTheFragmentIsReused() {
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class);
        // The field is replaced before setup, so the fragment choice made while the activity is
        // created already sees the HTML page as available.
        controller.get()._assetUtils = new AssetUtils(MainApplication.getAppContext()) {
            @Override
            public boolean isHtmlLibraryAvailable() {
                return true;
            }
        };
        LibraryActivity activity = controller.setup().get();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("libraryFragmentTag");
        assertTrue(fragment instanceof HtmlLibraryFragment);

        // Recreated, the activity reuses the retained fragment rather than choosing again.
        controller.recreate();
        // The same instance under the tag shows that the recreated activity did not choose and add
        // a new fragment.
        assertSame(fragment, controller.get().getFragmentManager().findFragmentByTag("libraryFragmentTag"));
    }

    @Test
    public void aNonRootInstanceStartedWithNewTaskFinishes() {
        Intent intent = new Intent(MainApplication.getAppContext(), LibraryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class, intent);
        // Robolectric otherwise reports the activity as task root; false, together with the
        // NEW_TASK flag, is the case in which the activity closes.
        Shadows.shadowOf(controller.get()).setIsTaskRoot(false);
        // Only create is run, because an activity that finishes in onCreate is not taken on to
        // start and resume.
        LibraryActivity activity = controller.create().get();
        assertTrue(activity.isFinishing());
        // No library fragment was added, because the activity finished before choosing one.
        assertNull(activity.getFragmentManager().findFragmentByTag("libraryFragmentTag"));
    }
}
