package com.galdatec.eagleeye.analytics;

import javax.inject.Inject;

// SKELETON
public class TrackerService {
    @Inject
    public TrackerService() {
    }

    public boolean getTrackerEnabled() {
        return false;
    }

    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId,
                                        String contentCategory, String packageId, String purchasePrice,
                                        String paywallId, String experienceName, String screenId, String stackId,
                                        String stackTitle, String customVariable1, String customVariable2,
                                        String customVariable3, String customVariable4, String customVariable5,
                                        String customVariable6, String customVariable7, String customVariable8,
                                        String customVariable9, String customVariable10) {
    }

    public void trackCustom(TrackEventType type, String productId, String packageId, String purchasePrice,
                            String screenId, String stackId, String stackTitle, String customVariable1,
                            String customVariable2, String customVariable3, String customVariable4,
                            String customVariable5, String customVariable6, String customVariable7,
                            String customVariable8, String customVariable9, String customVariable10) {
    }
}
