/*
 * Collects a user name and password, checks them locally and checks for a network. It then shows a
 * progress dialog and hands the sign-in to a new AuthenticationHandler. The handler's callbacks
 * hide the progress, and a failure puts its message in the message view. The dialog closes only
 * when the library model's changed signal reports isSignedIn as true; the fragment listens for
 * this from onCreateView until onDestroyView. init must run before the view is created, because
 * onCreateView uses the settings, intent handler and library model.
 */
package com.galdatec.eagleeye.auth;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.model.PropertyChange;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.utils.ExternalIntentHandler;
import com.galdatec.eagleeye.utils.NetworkUtils;

import java.util.List;

/**
 * The sign-in dialog: a user name, a password and a sign-in button. It closes when the library
 * reports the user signed in; a refusal or failure is shown in the dialog, which stays open.
 */
public class AuthenticationFragment extends DialogFragment implements AuthenticationHandler.Listener {
    /**
     * The setting holding the publisher's page for a forgotten password; without it no link shows.
     */
    static final String FORGOT_PASSWORD_URL_KEY = "Authentication/ForgotPasswordUrl";

    /**
     * These collaborators are set only by init; nothing injects them, so each stays null until
     * init runs.
     */
    private LibraryModel _libraryModel;
    private AuthenticationHandlerFactory _authenticationHandlerFactory;
    private AuthProgressDialogFactory _authProgressDialogFactory;
    private NetworkUtils _networkUtils;
    private SettingsService _settingsService;
    private ExternalIntentHandler _externalIntentHandler;

    private EditText _userNameField;
    private EditText _passwordField;
    private TextView _messageView;
    /**
     * Non-null only while a sign-in is pending. hideProgress resets it to null, so a later call
     * does nothing.
     */
    private ProgressDialog _progressDialog;

    /**
     * One dispatch may carry several changes, so each change is checked. dismissAllowingStateLoss
     * still closes the dialog when the change arrives after the fragment's state has been saved.
     */
    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _libraryChangedHandler =
            new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
                @Override
                public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
                    for (PropertyChange<LibraryModel> change : changes) {
                        // Only a change to true closes the dialog. A sign-out or a null new value
                        // is ignored.
                        if ("isSignedIn".equals(change.getPropertyName()) && Boolean.TRUE.equals(change.getNewValue())) {
                            hideProgress();
                            dismissAllowingStateLoss();
                        }
                    }
                }
            };

    public void init(LibraryModel libraryModel, AuthenticationHandlerFactory authenticationHandlerFactory,
                     AuthProgressDialogFactory authProgressDialogFactory, NetworkUtils networkUtils,
                     SettingsService settingsService, ExternalIntentHandler externalIntentHandler) {
        _libraryModel = libraryModel;
        _authenticationHandlerFactory = authenticationHandlerFactory;
        _authProgressDialogFactory = authProgressDialogFactory;
        _networkUtils = networkUtils;
        _settingsService = settingsService;
        _externalIntentHandler = externalIntentHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.auth_title);
        View view = inflater.inflate(R.layout.ee_auth_dialog, container, false);
        _userNameField = (EditText) view.findViewById(R.id.auth_user_name);
        _passwordField = (EditText) view.findViewById(R.id.auth_password);
        _messageView = (TextView) view.findViewById(R.id.auth_message);
        view.findViewById(R.id.auth_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        // The link stays hidden when the setting is absent or when the intent handler reports that
        // it cannot handle the URI.
        String forgotPasswordUrl = _settingsService.getString(FORGOT_PASSWORD_URL_KEY);
        if (forgotPasswordUrl != null) {
            final Uri uri = Uri.parse(forgotPasswordUrl);
            if (_externalIntentHandler.canHandleUri(uri)) {
                View link = view.findViewById(R.id.auth_forgot_password);
                link.setVisibility(View.VISIBLE);
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                });
            }
        }

        // Added here and removed in onDestroyView, so each created view pairs with exactly one
        // removal.
        _libraryModel.getChangedSignal().add(_libraryChangedHandler);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Also dismisses a pending progress dialog, so it is not left showing once the view is
        // gone.
        _libraryModel.getChangedSignal().remove(_libraryChangedHandler);
        hideProgress();
        super.onDestroyView();
    }

    private void signIn() {
        // The user name is trimmed but the password is not, so spaces in a password count.
        // Example: a user name of three spaces gives the empty-fields message before any network
        // check.
        String userName = _userNameField.getText().toString().trim();
        String password = _passwordField.getText().toString();
        if (userName.isEmpty() || password.isEmpty()) {
            showMessage(getString(R.string.auth_error_empty));
            return;
        }
        if (!_networkUtils.isOnline()) {
            showMessage(getString(R.string.auth_error_offline));
            return;
        }
        // Hides an earlier error before the new attempt starts.
        _messageView.setVisibility(View.GONE);
        _progressDialog = _authProgressDialogFactory.create(getActivity());
        _progressDialog.show();
        // Each attempt gets a new handler bound to this fragment, and AuthenticationHandler
        // delivers its outcome on the UI thread.
        _authenticationHandlerFactory.create(this).signIn(userName, password);
    }

    @Override
    public void onSignedIn() {
        // The library's isSignedIn change closes the dialog.
        hideProgress();
    }

    /**
     * The message is either the server's refusal or the server-error text, and the fields keep
     * their input for another try.
     */
    @Override
    public void onSignInFailed(String message) {
        hideProgress();
        showMessage(message);
    }

    private void showMessage(String message) {
        _messageView.setText(message);
        _messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no progress dialog is up, so the callbacks and onDestroyView can all call
     * it.
     */
    private void hideProgress() {
        if (_progressDialog != null) {
            _progressDialog.dismiss();
            _progressDialog = null;
        }
    }
}
