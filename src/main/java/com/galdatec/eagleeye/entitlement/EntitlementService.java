package com.galdatec.eagleeye.entitlement;

import com.galdatec.eagleeye.auth.AuthenticationProvider;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: filled by the sign-in issue.
@Singleton
public class EntitlementService implements AuthenticationProvider {
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;

    @Inject
    public EntitlementService(SignalFactory signalFactory) {
        _authenticationChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticated() {
        return false;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public String getToken() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
