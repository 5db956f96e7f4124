/*
 * Turns a folio purchase or custom event into an ordered map of named string variables, then
 * passes the map with the event type to OmnitureTracker. Each track call first reads the analytics
 * preference. It returns without building anything when that preference is unset or false. Both
 * track calls share one helper for the screen, stack and ten custom variables, so those keys are
 * spelled the same in every event.
 */
package com.galdatec.eagleeye.analytics;

import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.utils.PreferencesService;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks the app's analytics events through OmnitureTracker, only while the user has enabled usage
 * tracking (the analytics preference).
 */
@Singleton
public class TrackerService {
    private final PreferencesService _preferencesService;
    private final OmnitureTracker _omnitureTracker;

    @Inject
    public TrackerService(PreferencesService preferencesService, OmnitureTracker omnitureTracker) {
        _preferencesService = preferencesService;
        _omnitureTracker = omnitureTracker;
    }

    /**
     * @return the analytics preference; false while it is unset
     */
    public boolean getTrackerEnabled() {
        // The null check stops an unset preference from throwing when the Boolean is unboxed.
        Boolean enabled = _preferencesService.getBoolean(R.string.pref_analytics_key);
        return enabled != null && enabled;
    }

    /**
     * Puts the purchase type and purchase fields in the map first, then the shared screen, stack
     * and custom variables.
     */
    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId,
                                        String contentCategory, String packageId, String purchasePrice,
                                        String paywallId, String experienceName, String screenId, String stackId,
                                        String stackTitle, String customVariable1, String customVariable2,
                                        String customVariable3, String customVariable4, String customVariable5,
                                        String customVariable6, String customVariable7, String customVariable8,
                                        String customVariable9, String customVariable10) {
        if (!getTrackerEnabled()) {
            return;
        }
        // A LinkedHashMap keeps insertion order, so the tracker sees purchaseType first and
        // customVariable10 last.
        Map<String, String> variables = new LinkedHashMap<String, String>();
        // purchaseType must not be null, because toString is called on it. A category that matches
        // nothing reaches here as UNKNOWN.
        variables.put("purchaseType", purchaseType.toString());
        // Null field values are stored under their keys as they come, because LinkedHashMap
        // accepts null values.
        variables.put("productId", productId);
        variables.put("contentCategory", contentCategory);
        variables.put("packageId", packageId);
        variables.put("purchasePrice", purchasePrice);
        variables.put("paywallId", paywallId);
        variables.put("experienceName", experienceName);
        putScreenAndCustomVariables(variables, screenId, stackId, stackTitle, customVariable1, customVariable2,
                customVariable3, customVariable4, customVariable5, customVariable6, customVariable7,
                customVariable8, customVariable9, customVariable10);
        _omnitureTracker.trackEvent(type, variables);
    }

    /**
     * Unlike the purchase call, this has no purchaseType, contentCategory, paywallId or
     * experienceName keys.
     */
    public void trackCustom(TrackEventType type, String productId, String packageId, String purchasePrice,
                            String screenId, String stackId, String stackTitle, String customVariable1,
                            String customVariable2, String customVariable3, String customVariable4,
                            String customVariable5, String customVariable6, String customVariable7,
                            String customVariable8, String customVariable9, String customVariable10) {
        if (!getTrackerEnabled()) {
            return;
        }
        Map<String, String> variables = new LinkedHashMap<String, String>();
        variables.put("productId", productId);
        variables.put("packageId", packageId);
        variables.put("purchasePrice", purchasePrice);
        putScreenAndCustomVariables(variables, screenId, stackId, stackTitle, customVariable1, customVariable2,
                customVariable3, customVariable4, customVariable5, customVariable6, customVariable7,
                customVariable8, customVariable9, customVariable10);
        _omnitureTracker.trackEvent(type, variables);
    }

    /**
     * Custom values are keyed by position starting at 1. Example: customVariables[0] is stored as
     * customVariable1 and customVariables[9] as customVariable10. A null value still gets its key,
     * and fewer values give fewer keys.
     */
    private static void putScreenAndCustomVariables(Map<String, String> variables, String screenId, String stackId,
                                                    String stackTitle, String... customVariables) {
        variables.put("screenId", screenId);
        variables.put("stackId", stackId);
        variables.put("stackTitle", stackTitle);
        for (int i = 0; i < customVariables.length; i++) {
            variables.put("customVariable" + (i + 1), customVariables[i]);
        }
    }
}
