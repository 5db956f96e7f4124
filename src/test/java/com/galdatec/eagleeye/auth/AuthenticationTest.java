package com.galdatec.eagleeye.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdatec.eagleeye.LibraryActivity;
import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.configuration.TestSettings;
import com.galdatec.eagleeye.distribution.DistributionService;
import com.galdatec.eagleeye.entitlement.EntitlementService;
import com.galdatec.eagleeye.jsapi.JsApiMediator;
import com.galdatec.eagleeye.jsapi.LibraryApiMediator;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.model.PropertyChange;
import com.galdatec.eagleeye.server.StandInServer;

import dagger.ObjectGraph;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {
    /**
     * The graph belongs to the current test's application, so services taken from it share the
     * settings that startServer changes.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private StandInServer _server;

    @Before
    public void startServer() throws Exception {
        _server = TestSettings.startServer(_graph, Collections.singletonMap("alice", "secret"), new File("."));
    }

    @After
    public void stopServer() {
        // Releases the process-wide database helper, then stops the server; the offline test has
        // already stopped it once.
        OpenHelperManager.releaseHelper();
        _server.stop();
    }

    @Test
    public void theDialogSignsInWithTheServerAndTheLibraryAndThePageFollow() throws Exception {
        LibraryModel libraryModel = _graph.get(LibraryModel.class);
        List<Object> signedInChanges = new ArrayList<Object>();
        // Keeps only the new values of "isSignedIn" changes, so that a later assert can require
        // exactly one change, to true.
        libraryModel.getChangedSignal().add(changes -> {
            for (PropertyChange<LibraryModel> change : changes) {
                if (change.getPropertyName().equals("isSignedIn")) {
                    signedInChanges.add(change.getNewValue());
                }
            }
        });
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        WebView webView = new WebView(activity);
        // Building the mediator registers the "JsApi" interface on the WebView, and the next line
        // fetches it back through the shadow.
        new LibraryApiMediator(webView);
        JsApiMediator.JsInterface page = (JsApiMediator.JsInterface) Shadows.shadowOf(webView).getJavascriptInterface("JsApi");
        // The "_init" call makes the page side receive the current state, which pageUpdate reads
        // back as not yet authenticated.
        page.postMessage("{path: 'authenticationService', method: '_init'}");
        assertFalse(pageUpdate(webView).getBoolean("isUserAuthenticated"));

        // The library's request and the page's open one dialog however often they come.
        activity.showAuthentication();
        page.postMessage("{path: 'authenticationService', method: 'displaySignIn'}");
        page.postMessage("{path: 'authenticationService', method: 'displaySignIn'}");
        activity.showAuthentication();
        // Counts only the dialogs still showing, not every dialog ever shown, to prove that the
        // repeated requests did not stack a second dialog.
        assertEquals(1, countShowingDialogs());
        AuthenticationFragment dialog = (AuthenticationFragment) activity.getFragmentManager().findFragmentByTag("authDialog");

        // A wrong password is refused with the server's message and the dialog stays open.
        submit(dialog, "alice", "wrong");
        // Right after the click a progress dialog is the latest dialog, which shows that the
        // request is under way.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The message appears only after the background request has answered and its result has
        // reached the main thread, so the test polls.
        waitUntil(() -> message(dialog).getVisibility() == View.VISIBLE);
        assertEquals("Wrong user name or password.", message(dialog).getText().toString());
        assertTrue(dialog.isAdded());
        assertFalse(libraryModel.isSignedIn());

        submit(dialog, "alice", "secret");
        waitUntil(() -> !dialog.isAdded());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(libraryModel.isSignedIn());
        // A single change to true: the refused attempt produced no isSignedIn change at all.
        assertEquals(Collections.singletonList(true), signedInChanges);
        EntitlementService entitlementService = _graph.get(EntitlementService.class);
        // Checks the token's form: exactly 32 lowercase hex digits.
        assertTrue(entitlementService.getToken().matches("[0-9a-f]{32}"));
        JSONObject update = pageUpdate(webView);
        assertTrue(update.getBoolean("isUserAuthenticated"));
        assertEquals(entitlementService.getToken(), update.getString("token"));
        assertEquals("alice", update.getString("userName"));
        // Two requests reached the server, the refused attempt and the accepted one; the repeated
        // dialog requests sent nothing.
        assertEquals(2, _server.getRequestCount());

        // Signed in, the page's request opens no dialog.
        page.postMessage("{path: 'authenticationService', method: 'displaySignIn'}");
        // The earlier dialog has closed, and this request added none under the "authDialog" tag.
        assertNull(activity.getFragmentManager().findFragmentByTag("authDialog"));
    }

    @Test
    public void emptyFieldsAndOfflineSendNothingAndAnUnreachableServerIsReported() {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        activity.showAuthentication();
        AuthenticationFragment dialog = (AuthenticationFragment) activity.getFragmentManager().findFragmentByTag("authDialog");

        // An empty password gives the empty-field message, and so does a user name that is only a
        // space in the next call.
        submit(dialog, "alice", "");
        assertEquals(activity.getString(R.string.auth_error_empty), message(dialog).getText().toString());
        submit(dialog, " ", "secret");
        assertEquals(activity.getString(R.string.auth_error_empty), message(dialog).getText().toString());

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        // A null active network stands for being offline; the previous value is kept so it can be
        // restored below.
        Shadows.shadowOf(connectivityManager).setActiveNetworkInfo(null);
        submit(dialog, "alice", "secret");
        assertEquals(activity.getString(R.string.auth_error_offline), message(dialog).getText().toString());
        // Offline, the dialog refuses before sending anything, so the server counts 0 requests and
        // no progress dialog appears.
        assertEquals(0, _server.getRequestCount());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        Shadows.shadowOf(connectivityManager).setActiveNetworkInfo(online);
        // With the network back on and the server stopped, the server cannot be reached; the
        // progress dialog closes when the failure returns, and the server-error message shows
        // while the dialog stays open.
        _server.stop();
        submit(dialog, "alice", "secret");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.auth_error_server), message(dialog).getText().toString());
        assertTrue(dialog.isAdded());
        assertFalse(_graph.get(LibraryModel.class).isSignedIn());
    }

    @Test
    public void theContentViewerSignsInThroughTheDistributionService() throws Exception {
        // Sets "ContentViewer" to "true" in this test's settings before the activity is built, so
        // sign-in goes through the DistributionService rather than the EntitlementService.
        TestSettings.set(_graph, "ContentViewer", "true");

        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        WebView webView = new WebView(activity);
        new LibraryApiMediator(webView);
        JsApiMediator.JsInterface page = (JsApiMediator.JsInterface) Shadows.shadowOf(webView).getJavascriptInterface("JsApi");
        page.postMessage("{path: 'authenticationService', method: '_init'}");
        page.postMessage("{path: 'authenticationService', method: 'displaySignIn'}");
        AuthenticationFragment dialog = (AuthenticationFragment) activity.getFragmentManager().findFragmentByTag("authDialog");
        submit(dialog, "alice", "wrong");
        waitUntil(() -> message(dialog).getVisibility() == View.VISIBLE);
        assertFalse(_graph.get(LibraryModel.class).isSignedIn());
        submit(dialog, "alice", "secret");
        waitUntil(() -> !dialog.isAdded());
        assertTrue(_graph.get(LibraryModel.class).isSignedIn());
        assertTrue(_graph.get(DistributionService.class).isAuthenticated());
        // Only the distribution side holds the sign-in; the entitlement side was never used.
        assertFalse(_graph.get(EntitlementService.class).isAuthenticated());
        // AuthenticationApi sends a token and user name only from an EntitlementService.
        JSONObject update = pageUpdate(webView);
        assertTrue(update.getBoolean("isUserAuthenticated"));
        assertFalse(update.has("token"));
    }

    /**
     * Fills both fields and clicks the sign-in button as a user would; every sign-in in these
     * tests starts this way.
     */
    private static void submit(AuthenticationFragment dialog, String userName, String password) {
        ((TextView) dialog.getView().findViewById(R.id.auth_user_name)).setText(userName);
        ((TextView) dialog.getView().findViewById(R.id.auth_password)).setText(password);
        dialog.getView().findViewById(R.id.auth_sign_in).performClick();
    }

    /** The "update" of the last event that the page got. */
    private static JSONObject pageUpdate(WebView webView) throws Exception {
        // The detail object starts right after "{detail: ", which is 9 characters long, and ends 4
        // characters before the end of the script, so the substring is the event's JSON.
        String js = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf("{detail: ") + 9, js.length() - 4)).getJSONObject("update");
    }

    private static TextView message(AuthenticationFragment dialog) {
        return (TextView) dialog.getView().findViewById(R.id.auth_message);
    }

    /**
     * The shown-dialogs list also holds dismissed dialogs, so only the ones still showing are
     * counted.
     */
    private static int countShowingDialogs() {
        int count = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            count += shown.isShowing() ? 1 : 0;
        }
        return count;
    }

    /** Runs the main looper until the background sign-in has reported back. */
    private static void waitUntil(BooleanSupplier condition) {
        // Gives up after ten seconds of real time; the assert then fails the test with "timed out"
        // instead of looping forever.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The short real sleep gives the background thread time to run between idles of the
            // main looper.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
