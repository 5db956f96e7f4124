package com.galdatec.eagleeye.analytics;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stands in for the analytics vendor's tracker (Omniture), which is not rebuilt: it logs each event
 * it gets with its variables, under the ANALYTICS log category, instead of sending it to the
 * vendor's servers.
 */
@Singleton
public class OmnitureTracker {
    @Inject
    public OmnitureTracker() {
    }

    public void trackEvent(TrackEventType type, Map<String, String> variables) {
        DpsLog.i(DpsLogCategory.ANALYTICS, "Tracked %s %s", type, variables);
    }
}
