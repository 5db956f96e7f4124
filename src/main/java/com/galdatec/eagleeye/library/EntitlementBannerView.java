package com.galdatec.eagleeye.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// SKELETON
public class EntitlementBannerView extends FrameLayout {
    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
