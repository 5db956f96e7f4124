/*
 * Forwards analytics events from JavaScript to the native TrackerService. getName supplies the
 * path that getInitJson reports, and call handles each JsApiAction it receives. call reads
 * "method", "event" and "event.variables". It then records a purchase-start or purchase-complete
 * event through trackFolioPurchaseExtra, or one of ten custom events through trackCustom, after
 * mapping the event name with getCustomEventType. Absent variables become empty strings, and any
 * structural JSON error ends the whole call with a logged warning.
 */
package com.galdatec.eagleeye.jsapi;

import com.galdatec.eagleeye.analytics.PurchaseType;
import com.galdatec.eagleeye.analytics.TrackEventType;
import com.galdatec.eagleeye.analytics.TrackerService;
import com.galdatec.eagleeye.debug.log.DpsLog;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import static com.galdatec.eagleeye.debug.log.DpsLogCategory.JS_BRIDGE;

@Singleton
public class AnalyticsApi extends JsApiService
{
    /**
     * Receives every tracked event; it is set once by the injected constructor and never replaced
     * in this class.
     */
    TrackerService _trackerService;

    @Inject AnalyticsApi(TrackerService trackerService)
    {
        super();
        _trackerService = trackerService;
    }

    @Override
    public String getName()
    {
        // getInitJson reuses this string as the "path" value.
        return "analyticsService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject json = null;
        try
        {
            // The init object holds only the path, with no update block. If a put fails, the error
            // is logged and null is returned rather than a partial object.
            json = new JSONObject();
            json.put("path", getName());
        }
        catch(JSONException e)
        {
            DpsLog.e(JS_BRIDGE, e);
            json = null;
        }
        return json;
    }

    @Override
    protected void call(JsApiAction action)
    {
        try
        {
            // getString and getJSONObject throw when a key is missing or has the wrong type. An
            // action lacking "method", "event" or "event.variables" therefore ends in the catch
            // below, even when the method is one this class would not support.
            String method = action.data.getString("method");
            JSONObject dataEvent = action.data.getJSONObject("event");
            JSONObject dataEventVars = dataEvent.getJSONObject("variables");

            // Method names are compared exactly and case-sensitively; e.g. "trackpurchasestart"
            // falls through to the unsupported-method warning.
            if(method.equals("trackPurchaseStart"))
            {
                TrackEventType trackEventType = TrackEventType.FOLIO_PURCHASE_START;
                // An absent entitlementCategory reaches PurchaseType.fromString as an empty
                // string, because optString falls back to "".
                PurchaseType purchaseType = PurchaseType.fromString(dataEventVars.optString("entitlementCategory"));
                // e.g. variables {"productId":"p1"} give productId "p1" and "" for packageId,
                // screenId, stackId, stackTitle and all ten custom variables.
                String productId = dataEventVars.optString("productId");
                // For a purchase start, content category and purchase price are always empty, and
                // paywall id and experience name are always null; only the fields read from
                // variables vary.
                String contentCategory = "";
                String packageId = dataEventVars.optString("folioManifestId");
                String purchasePrice = "";
                String paywallId = null;
                String experienceName = null;
                String screenId = dataEventVars.optString("screenId");
                String stackId = dataEventVars.optString("stackId");
                String stackTitle = dataEventVars.optString("stackTitle");
                String customVariable1 = dataEventVars.optString("customVariable1");
                String customVariable2 = dataEventVars.optString("customVariable2");
                String customVariable3 = dataEventVars.optString("customVariable3");
                String customVariable4 = dataEventVars.optString("customVariable4");
                String customVariable5 = dataEventVars.optString("customVariable5");
                String customVariable6 = dataEventVars.optString("customVariable6");
                String customVariable7 = dataEventVars.optString("customVariable7");
                String customVariable8 = dataEventVars.optString("customVariable8");
                String customVariable9 = dataEventVars.optString("customVariable9");
                String customVariable10 = dataEventVars.optString("customVariable10");

                // Every argument after purchaseType is a String, so swapping two of them still
                // compiles; keep this order aligned with trackFolioPurchaseExtra's parameters.
                _trackerService.trackFolioPurchaseExtra(trackEventType,
                                                        purchaseType,
                                                        productId,
                                                        contentCategory,
                                                        packageId,
                                                        purchasePrice,
                                                        paywallId,
                                                        experienceName,
                                                        screenId,
                                                        stackId,
                                                        stackTitle,
                                                        customVariable1,
                                                        customVariable2,
                                                        customVariable3,
                                                        customVariable4,
                                                        customVariable5,
                                                        customVariable6,
                                                        customVariable7,
                                                        customVariable8,
                                                        customVariable9,
                                                        customVariable10);

            }
            else if(method.equals("trackPurchaseComplete"))
            {
                // Identical to the start branch except for the event type and purchasePrice, which
                // is read from the variables; e.g. {"purchasePrice":"4.99"} passes "4.99", or ""
                // when the key is absent.
                TrackEventType trackEventType = TrackEventType.FOLIO_PURCHASE_COMPLETE;
                PurchaseType purchaseType = PurchaseType.fromString(dataEventVars.optString("entitlementCategory"));
                String productId = dataEventVars.optString("productId");
                String contentCategory = "";
                String packageId = dataEventVars.optString("folioManifestId");
                String purchasePrice = dataEventVars.optString("purchasePrice");
                String paywallId = null;
                String experienceName = null;
                String screenId = dataEventVars.optString("screenId");
                String stackId = dataEventVars.optString("stackId");
                String stackTitle = dataEventVars.optString("stackTitle");
                String customVariable1 = dataEventVars.optString("customVariable1");
                String customVariable2 = dataEventVars.optString("customVariable2");
                String customVariable3 = dataEventVars.optString("customVariable3");
                String customVariable4 = dataEventVars.optString("customVariable4");
                String customVariable5 = dataEventVars.optString("customVariable5");
                String customVariable6 = dataEventVars.optString("customVariable6");
                String customVariable7 = dataEventVars.optString("customVariable7");
                String customVariable8 = dataEventVars.optString("customVariable8");
                String customVariable9 = dataEventVars.optString("customVariable9");
                String customVariable10 = dataEventVars.optString("customVariable10");

                _trackerService.trackFolioPurchaseExtra(trackEventType,
                                                        purchaseType,
                                                        productId,
                                                        contentCategory,
                                                        packageId,
                                                        purchasePrice,
                                                        paywallId,
                                                        experienceName,
                                                        screenId,
                                                        stackId,
                                                        stackTitle,
                                                        customVariable1,
                                                        customVariable2,
                                                        customVariable3,
                                                        customVariable4,
                                                        customVariable5,
                                                        customVariable6,
                                                        customVariable7,
                                                        customVariable8,
                                                        customVariable9,
                                                        customVariable10);
            }

            else if(method.equals("trackCustomEvent"))
            {
                // The event name sits on the event object itself, not in its variables. When it is
                // absent, optString gives "", which getCustomEventType maps to null.
                String event = dataEvent.optString("analyticsEvent");

                TrackEventType trackEventType = getCustomEventType(event);
                // An unknown custom event name is dropped silently, without the warning that the
                // unsupported-method branch logs.
                if(trackEventType != null){

                    // Custom events carry no purchase type, content category, paywall or
                    // experience, but purchasePrice is still passed through when present.
                    String productId = dataEventVars.optString("productId");
                    String packageId = dataEventVars.optString("folioManifestId");
                    String purchasePrice = dataEventVars.optString("purchasePrice");
                    String screenId = dataEventVars.optString("screenId");
                    String stackId = dataEventVars.optString("stackId");
                    String stackTitle = dataEventVars.optString("stackTitle");
                    String customVariable1 = dataEventVars.optString("customVariable1");
                    String customVariable2 = dataEventVars.optString("customVariable2");
                    String customVariable3 = dataEventVars.optString("customVariable3");
                    String customVariable4 = dataEventVars.optString("customVariable4");
                    String customVariable5 = dataEventVars.optString("customVariable5");
                    String customVariable6 = dataEventVars.optString("customVariable6");
                    String customVariable7 = dataEventVars.optString("customVariable7");
                    String customVariable8 = dataEventVars.optString("customVariable8");
                    String customVariable9 = dataEventVars.optString("customVariable9");
                    String customVariable10 = dataEventVars.optString("customVariable10");

                    _trackerService.trackCustom(trackEventType,
                                                productId,
                                                packageId,
                                                purchasePrice,
                                                screenId,
                                                stackId,
                                                stackTitle,
                                                customVariable1,
                                                customVariable2,
                                                customVariable3,
                                                customVariable4,
                                                customVariable5,
                                                customVariable6,
                                                customVariable7,
                                                customVariable8,
                                                customVariable9,
                                                customVariable10);

                }

            }
            else
            {
                // Reached only after method, event and variables have all parsed, because those
                // reads happen before the dispatch.
                DpsLog.w(JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        }
        catch(JSONException e)
        {
            // Parse failures are logged as warnings and nothing is tracked; the exception does not
            // reach the caller.
            DpsLog.w(JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Maps the exact names "customEvent1" through "customEvent10" to their TrackEventType
     * constants by a chain of equality tests. e.g. "customEvent3" gives CUSTOM_EVENT3, while
     * "customEvent11", "CustomEvent1" or "" give null, which call treats as nothing to track.
     */
    private TrackEventType getCustomEventType(String event)
    {
        TrackEventType type = null;

        // A null name yields null instead of a NullPointerException from equals.
        if(event != null)
        {
            if(event.equals("customEvent1"))
            {
                type = TrackEventType.CUSTOM_EVENT1;
            }
            else if(event.equals("customEvent2"))
            {
                type = TrackEventType.CUSTOM_EVENT2;
            }
            else if(event.equals("customEvent3"))
            {
                type = TrackEventType.CUSTOM_EVENT3;
            }
            else if(event.equals("customEvent4"))
            {
                type = TrackEventType.CUSTOM_EVENT4;
            }
            else if(event.equals("customEvent5"))
            {
                type = TrackEventType.CUSTOM_EVENT5;
            }
            else if(event.equals("customEvent6"))
            {
                type = TrackEventType.CUSTOM_EVENT6;
            }
            else if(event.equals("customEvent7"))
            {
                type = TrackEventType.CUSTOM_EVENT7;
            }
            else if(event.equals("customEvent8"))
            {
                type = TrackEventType.CUSTOM_EVENT8;
            }
            else if(event.equals("customEvent9"))
            {
                type = TrackEventType.CUSTOM_EVENT9;
            }
            else if(event.equals("customEvent10"))
            {
                type = TrackEventType.CUSTOM_EVENT10;
            }
        }

        return type;
    }
}
