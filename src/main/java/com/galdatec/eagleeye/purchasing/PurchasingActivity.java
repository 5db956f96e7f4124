package com.galdatec.eagleeye.purchasing;

import com.galdatec.eagleeye.utils.DpsActivity;

/**
 * Base of the activities that may start purchases.
 */
public class PurchasingActivity extends DpsActivity {
}
