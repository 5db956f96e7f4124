package com.galdatec.eagleeye.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.galdatec.eagleeye.jsapi.JsApiMediator;
import com.galdatec.eagleeye.jsapi.LibraryApiMediator;
import com.galdatec.eagleeye.utils.AssetUtils;

/**
 * The entitlement banner: a web view showing the banner's page from the app's assets. The cover
 * grid adds it as a header only where AssetUtils.evaluateBannerAvailability() finds that page. Its
 * page talks to the app through a LibraryApiMediator, as the HTML library's page does.
 */
public class EntitlementBannerView extends WebView {
    static final String BANNER_URL = "file:///android_asset/" + AssetUtils.ENTITLEMENT_BANNER_PAGE;

    // Kept for the view's life, as in HtmlLibraryView.
    private final JsApiMediator _jsApiMediator;

    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getSettings().setJavaScriptEnabled(true);
        _jsApiMediator = new LibraryApiMediator(this);
        loadUrl(BANNER_URL);
    }
}
