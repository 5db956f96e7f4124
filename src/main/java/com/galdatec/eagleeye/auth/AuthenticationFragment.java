package com.galdatec.eagleeye.auth;

import android.app.DialogFragment;

import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.utils.ExternalIntentHandler;
import com.galdatec.eagleeye.utils.NetworkUtils;

// SKELETON
public class AuthenticationFragment extends DialogFragment {
    public void init(LibraryModel libraryModel, AuthenticationHandlerFactory authenticationHandlerFactory,
                     AuthProgressDialogFactory authProgressDialogFactory, NetworkUtils networkUtils,
                     SettingsService settingsService, ExternalIntentHandler externalIntentHandler) {
    }
}
