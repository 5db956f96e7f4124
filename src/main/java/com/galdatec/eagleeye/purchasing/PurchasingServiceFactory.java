package com.galdatec.eagleeye.purchasing;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the app store's purchasing service. The store is not rebuilt: a device without one
 * offers no purchasing, so there is no service.
 */
@Singleton
public class PurchasingServiceFactory {
    @Inject
    public PurchasingServiceFactory() {
    }

    public Object getPurchasingService() {
        return null;
    }
}
