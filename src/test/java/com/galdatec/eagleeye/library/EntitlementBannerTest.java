/*
 * Checks the entitlement banner in LibraryActivity under BannerTestModule's TestApplication. Each
 * test sets the module's settings and sign-in state through the graph, then starts a fresh
 * activity. The banner shows while signed out and hides after sign-in only when
 * AutoHideEntitlementBanner is "true". The banner's page can open the sign-in dialog through its
 * JsApi bridge, and the content viewer has no banner at all.
 */
package com.galdatec.eagleeye.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.galdatec.eagleeye.LibraryActivity;
import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.auth.AuthenticationProvider;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.jsapi.JsApiMediator;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The banner's page is present through BannerTestModule's AssetUtils.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BannerTestModule.TestApplication.class)
public class EntitlementBannerTest {
    /**
     * The database helper is process-wide; each test's app gets its own.
     */
    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }


    @Test
    public void theBannerFollowsSignInAndTheAutoHideSetting() {
        // A null value makes the setting absent, which behaves like "false": only "true" hides the
        // banner after sign-in.
        String[] autoHide = {"true", "false", null};
        int[] afterSignIn = {View.GONE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < autoHide.length; i++) {
            // The setting and sign-in state are set before the activity starts, which reads them.
            // The module's objects stay shared across loop rounds, so each round resets both.
            settings().set("AutoHideEntitlementBanner", autoHide[i]);
            auth().setSignedIn(false);
            View banner = startLibrary().findViewById(R.id.entitlement_banner);
            // Signed out, the banner shows whatever the auto-hide value.
            assertEquals("signed out, auto hide " + autoHide[i], View.VISIBLE, banner.getVisibility());

            auth().setSignedIn(true);
            // setSignedIn dispatches the authentication signal. The main looper is run so any
            // visibility change the activity posts takes effect before the check.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("signed in, auto hide " + autoHide[i], afterSignIn[i], banner.getVisibility());
        }
    }

    @Test
    public void theBannersPageOpensTheSignInDialogThroughItsBridge() {
        auth().setSignedIn(false);
        LibraryActivity activity = startLibrary();
        WebView banner = (WebView) activity.findViewById(R.id.entitlement_banner);
        // The banner is itself a WebView with its own JsApi bridge.
        JsApiMediator.JsInterface page = (JsApiMediator.JsInterface) Shadows.shadowOf(banner).getJavascriptInterface("JsApi");
        page.postMessage("{path: 'authenticationService', method: 'displaySignIn'}");
        // Asking the bridge for displaySignIn adds the sign-in dialog fragment under the tag
        // "authDialog".
        assertNotNull(activity.getFragmentManager().findFragmentByTag("authDialog"));
    }

    @Test
    public void theContentViewerHasNoBanner() {
        settings().set("ContentViewer", "true");
        // With ContentViewer set to "true", the layout has no banner view, so the lookup returns
        // null.
        assertNull(startLibrary().findViewById(R.id.entitlement_banner));
    }

    private static LibraryActivity startLibrary() {
        return Robolectric.buildActivity(LibraryActivity.class).setup().get();
    }

    private static BannerTestModule.TestSettingsService settings() {
        // The cast holds only because TestApplication's module overrides the SettingsService
        // binding.
        return (BannerTestModule.TestSettingsService) MainApplication.getApplication().getApplicationGraph().get(SettingsService.class);
    }

    private static BannerTestModule.TestAuthenticationProvider auth() {
        return (BannerTestModule.TestAuthenticationProvider) MainApplication.getApplication().getApplicationGraph().get(AuthenticationProvider.class);
    }
}
