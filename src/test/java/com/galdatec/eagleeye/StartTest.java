package com.galdatec.eagleeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.adobe.reader.ARApp;
import com.galdatec.eagleeye.persistence.UpgradeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheNativeLibrary() {
        MainApplication app = MainApplication.getApplication();
        assertNotNull(app.getApplicationGraph());
        assertEquals("31.2.0", app.getApplicationGraph().get(UpgradeHelper.class).getRecordedViewerVersion().toString());

        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("libraryFragmentTag");
        assertTrue(fragment instanceof NativeLibraryFragment);
        assertEquals(activity, MainApplication.getCurrentActivity());
    }
}
