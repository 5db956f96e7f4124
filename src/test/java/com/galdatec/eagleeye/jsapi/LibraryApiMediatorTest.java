/*
 * Drives the library page's JavaScript bridge the way the page would. Messages go in through the
 * "JsApi" interface, and replies are read back as the last script the WebView evaluated. The post
 * and lastEvent helpers unwrap a reply's detail object and are shared with SettingsApiTest. The
 * tests cover message routing and malformed messages, the configuration and device services
 * (including unrequested network-change pushes), and analytics tracking that only logs while the
 * analytics preference is on.
 */
package com.galdatec.eagleeye.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.utils.PreferencesService;

import org.json.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryApiMediatorTest {
    /**
     * The database helper is process-wide; each test's app gets its own.
     */
    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    private Context _context;
    private WebView _webView;
    /**
     * This is the bridge object the mediator registered on the WebView; posting to it stands in
     * for the page's own calls.
     */
    private JsApiMediator.JsInterface _page;

    @Before
    public void setUp() {
        _context = MainApplication.getAppContext();
        _webView = new WebView(_context);
        // The mediator is not kept: it registers its interface and page client on the WebView, and
        // the test reaches it only through those.
        new LibraryApiMediator(_webView);
        _page = (JsApiMediator.JsInterface) shadowOf(_webView).getJavascriptInterface("JsApi");
    }

    /** Posts the message as the page would and returns the detail of the event it gets back, or null. */
    static JSONObject post(JsApiMediator.JsInterface page, WebView webView, String message) throws Exception {
        page.postMessage(message);
        return lastEvent(webView);
    }

    static JSONObject lastEvent(WebView webView) throws Exception {
        // Replies are posted to the main looper, so it must run its queued work before the
        // evaluated script can be read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        if (js == null) {
            return null;
        }
        assertTrue(js, js.startsWith("document.dispatchEvent(new CustomEvent('LibraryAPIActions', {detail: "));
        // The detail starts 9 characters after "{detail: ". The last 4 characters, "}));", close
        // the detail, the options object, the CustomEvent and the dispatch call, so only the JSON
        // object is parsed.
        return new JSONObject(js.substring(js.indexOf("{detail: ") + 9, js.length() - 4));
    }

    @Test
    public void routesMessagesAndSignalsReady() throws Exception {
        // Finishing the library's index page is what makes the mediator announce readiness to the
        // page.
        shadowOf(_webView).getWebViewClient().onPageFinished(_webView, "file:///android_asset/HTMLLibrary/index.html");
        assertEquals("document.dispatchEvent(new CustomEvent('LibraryAPIReady'));",
                shadowOf(_webView).getLastEvaluatedJavascript());

        ShadowLog.clear();
        // These three messages lack a method, name an unknown service, and are not JSON. Each one
        // must be logged under the bridge tag and produce no reply, so the ready event stays the
        // last evaluated script.
        _page.postMessage("{path:'configurationService'}");
        _page.postMessage("{path:'noSuchService', method:'_init'}");
        _page.postMessage("not json");
        assertEquals("document.dispatchEvent(new CustomEvent('LibraryAPIReady'));",
                shadowOf(_webView).getLastEvaluatedJavascript());
        assertEquals(3, ShadowLog.getLogsForTag("Dps.JS_BRIDGE").size());

        for (String service : new String[]{"deviceService", "configurationService", "analyticsService",
                "authenticationService", "settingsService"}) {
            // Each of the five services answers _init with an event whose path names that service.
            assertEquals(service, post(_page, _webView, "{path:'" + service + "', method:'_init'}").getString("path"));
        }
    }

    @Test
    public void configurationServiceAnswersVersionsAndCanOpenURL() throws Exception {
        // The configuration service's _init reports the package name and the app version under
        // both version keys.
        JSONObject update = post(_page, _webView, "{path:'configurationService', method:'_init'}").getJSONObject("update");
        assertEquals("com.galdatec.eagleeye", update.getString("applicationID"));
        assertEquals("31.2.0", update.getString("applicationVersion"));
        assertEquals("31.2.0", update.getString("adobeApplicationVersion"));

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // This registers an activity for a VIEW intent on this exact URL. Only then can the
        // package manager resolve it, making canOpenURL report true.
        shadowOf(_context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/a")), browser);

        update = post(_page, _webView, "{path:'configurationService', method:'canOpenURL', url:'http://example.com/a', callbackId:'c1'}").getJSONObject("update");
        // The callbackId from the request is echoed back so the page can match each answer to its
        // call.
        assertEquals("c1", update.getString("callbackId"));
        assertTrue(update.getBoolean("urlCanBeOpened"));
        // Nothing handles this scheme, so the same method answers false.
        update = post(_page, _webView, "{path:'configurationService', method:'canOpenURL', url:'nosuchscheme:x', callbackId:'c2'}").getJSONObject("update");
        assertEquals("c2", update.getString("callbackId"));
        assertFalse(update.getBoolean("urlCanBeOpened"));
    }

    @Test
    public void deviceServiceAnswersStateAndPushesNetworkChanges() throws Exception {
        // The device service reports the secure ANDROID_ID setting as deviceId.
        Settings.Secure.putString(_context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        JSONObject update = post(_page, _webView, "{path:'deviceService', method:'_init'}").getJSONObject("update");
        assertEquals("device-1", update.getString("deviceId"));
        assertTrue(update.getString("os").startsWith("Android "));
        assertTrue(update.has("deviceName"));
        assertTrue(update.getBoolean("isOnline"));
        assertTrue(update.has("networkType"));
        assertFalse(update.getBoolean("isPurchasingEnabled"));

        ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a connectivity broadcast makes the device service push an update
        // that the page never asked for.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        _context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        update = lastEvent(_webView).getJSONObject("update");
        assertFalse(update.getBoolean("isOnline"));
        // With no active network, the type is reported as UNKNOWN.
        assertEquals("UNKNOWN", update.getString("networkType"));
    }

    @Test
    public void analyticsEventsReachTheTrackerOnlyWhileEnabled() throws Exception {
        String purchaseStart = "{path:'analyticsService', method:'trackPurchaseStart', event:{variables:"
                + "{entitlementCategory:'subscription', productId:'p1', folioManifestId:'f1'}}}";
        String custom3 = "{path:'analyticsService', method:'trackCustomEvent', event:{analyticsEvent:'customEvent3',"
                + " variables:{customVariable3:'v3'}}}";
        ShadowLog.clear();
        // While analytics is off, tracking calls send no reply at all (so lastEvent stays null)
        // and log nothing.
        assertNull(post(_page, _webView, purchaseStart));
        assertNull(post(_page, _webView, custom3));
        assertTrue(ShadowLog.getLogsForTag("Dps.ANALYTICS").isEmpty());

        // The analytics preference is flipped through the shared PreferencesService, with no
        // message to the page.
        MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class).setBoolean(R.string.pref_analytics_key, true);
        post(_page, _webView, purchaseStart);
        post(_page, _webView, custom3);
        assertEquals(2, ShadowLog.getLogsForTag("Dps.ANALYTICS").size());
        String start = ShadowLog.getLogsForTag("Dps.ANALYTICS").get(0).msg;
        // In the logged purchase start, entitlementCategory 'subscription' becomes
        // purchaseType=SUBSCRIPTION, and folioManifestId is reported as packageId.
        assertTrue(start, start.startsWith("Tracked FOLIO_PURCHASE_START {purchaseType=SUBSCRIPTION, productId=p1"));
        assertTrue(start, start.contains("packageId=f1"));
        String custom = ShadowLog.getLogsForTag("Dps.ANALYTICS").get(1).msg;
        // The page's event name customEvent3 is logged as CUSTOM_EVENT3, with its variables passed
        // through.
        assertTrue(custom, custom.startsWith("Tracked CUSTOM_EVENT3 {"));
        assertTrue(custom, custom.contains("customVariable3=v3"));
    }
}
