/*
 * Root library screen that hosts either the HTML or the native library fragment in the shelf
 * layout, and can open an authentication dialog. Fields are injected in the constructor, before
 * onCreate, which needs DeviceUtils and AssetUtils. isHTMLLibraryEnabled decides which fragment to
 * create. Through shouldDisableNativeAlert it also decides whether native alerts are shown.
 */
package com.galdatec.eagleeye;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.galdatec.eagleeye.auth.AuthProgressDialogFactory;
import com.galdatec.eagleeye.auth.AuthenticationFragment;
import com.galdatec.eagleeye.auth.AuthenticationHandlerFactory;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.purchasing.PurchasingActivity;
import com.galdatec.eagleeye.utils.AssetUtils;
import com.galdatec.eagleeye.utils.DeviceUtils;
import com.galdatec.eagleeye.utils.ExternalIntentHandler;
import com.galdatec.eagleeye.utils.NetworkUtils;

import javax.inject.Inject;

public class LibraryActivity extends PurchasingActivity {
    @Inject DeviceUtils _deviceUtils;
    @Inject LibraryModel _libraryModel;
    @Inject ExternalIntentHandler _externalIntentHandler;
    @Inject AuthenticationHandlerFactory _authenticationHandlerFactory;
    @Inject AuthProgressDialogFactory _authProgressDialogFactory;
    @Inject NetworkUtils _networkUtils;
    @Inject SettingsService _settingsService;
    @Inject AssetUtils _assetUtils;

    public LibraryActivity() {
        MainApplication.getApplication().getApplicationGraph().inject(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make sure that this activity is only instantiated as a root activity.
        if (!isTaskRoot() && ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK)) {
            DpsLog.w(DpsLogCategory.ACTIVITY, "FolioActivity should only launch as the root activity. Finishing.");
            finish();
            return;
        }

        // Set locked orientation
        _deviceUtils.setOrientationFromManifestLock(this);

        super.setContentView(R.layout.ee_library);

        FragmentManager fragMgr = getFragmentManager();
        FragmentTransaction transaction = fragMgr.beginTransaction();

        // After recreation, such as rotation, the fragment manager restores the fragment under
        // this tag, so it is reused rather than a second library fragment being created.
        // HtmlLibraryFragment also retains its instance across recreation.
        Fragment fragment = fragMgr.findFragmentByTag("libraryFragmentTag");

        if (fragment == null) {
            if (isHTMLLibraryEnabled()) {
                fragment = new HtmlLibraryFragment();
            }
            else {
                fragment = new NativeLibraryFragment();
            }
        }

        transaction.replace(R.id.layoutShelf, fragment, "libraryFragmentTag");
        transaction.commit();
    }

    public void showAuthentication() {
        FragmentManager fragMgr = getFragmentManager();
        // The tag lookup stops a second authentication dialog from being stacked when this method
        // is called again.
        Fragment currentFrag = fragMgr.findFragmentByTag("authDialog");
        if (currentFrag != null) {
            return;
        }

        AuthenticationFragment auth = new AuthenticationFragment();
        auth.init(
                _libraryModel,
                _authenticationHandlerFactory,
                _authProgressDialogFactory,
                _networkUtils,
                _settingsService,
                _externalIntentHandler);
        auth.show(getFragmentManager(), "authDialog");
        // Runs the show transaction now, so an immediate second call finds the dialog by its tag
        // instead of missing a still-pending commit.
        getFragmentManager().executePendingTransactions();
    }

    // Suppress alerts if the HTML library is enabled (otherwise we'll get double alerts)
    public boolean shouldDisableNativeAlert() {
        return isHTMLLibraryEnabled();
    }

    @SuppressWarnings("unused")
    private boolean isHTMLLibraryEnabled() {
        return _assetUtils.isHtmlLibraryAvailable();
    }
}
