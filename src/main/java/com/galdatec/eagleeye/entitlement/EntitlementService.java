/*
 * Signs a user in at the server whose address the settings hold under SERVER_URL_KEY, and keeps
 * the returned token and user name for AuthenticationProvider callers. signIn posts the
 * credentials through HttpUtils. When the server accepts them, it stores the name and the token
 * and then dispatches true on the authentication-changed signal from the UI thread.
 * isAuthenticated, getToken and getUserName read the volatile fields, so a sign-in finished on one
 * thread is seen by the others.
 */
package com.galdatec.eagleeye.entitlement;

import com.galdatec.eagleeye.auth.AuthenticationProvider;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.HttpUtils;
import com.galdatec.eagleeye.utils.concurrent.ThreadUtils;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The publisher's sign-in (entitlement) server, at the address of the setting
 * Entitlement/ServerUrl: a sign-in gets a token, kept with the user's name.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    static final String SERVER_URL_KEY = "Entitlement/ServerUrl";

    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    private final SettingsService _settingsService;
    private volatile String _token;
    private volatile String _userName;

    @Inject
    public EntitlementService(SignalFactory signalFactory, SettingsService settingsService) {
        _authenticationChangedSignal = signalFactory.createSignal();
        _settingsService = settingsService;
    }

    @Override
    public boolean isAuthenticated() {
        return _token != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    @Override
    public String signIn(String userName, String password) throws IOException {
        HttpUtils.Answer answer = HttpUtils.postSignIn(_settingsService.getRequiredString(SERVER_URL_KEY), userName, password);
        // A refused sign-in returns the server's answer text as the message and leaves any earlier
        // token and name as they were; a null return means success.
        if (!answer.accepted) {
            return answer.text;
        }
        DpsLog.i(DpsLogCategory.AUTHENTICATION, "Signed in as %s", userName);
        // The name is written before the token, so a thread that sees a non-null token through
        // isAuthenticated also sees the matching name.
        _userName = userName;
        // Whitespace around the answer body is removed so that it is not part of the stored token.
        _token = answer.text.trim();
        // Handlers receive the change on the UI thread, after both fields are set.
        ThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                _authenticationChangedSignal.dispatch(true);
            }
        });
        return null;
    }

    /**
     * @return the token of the last sign-in, or null before any
     */
    public String getToken() {
        return _token;
    }

    public String getUserName() {
        return _userName;
    }
}
