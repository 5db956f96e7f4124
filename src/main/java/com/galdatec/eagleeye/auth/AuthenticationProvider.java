package com.galdatec.eagleeye.auth;

import com.galdatec.eagleeye.signal.Signal;

/**
 * The service that the user signs in with.
 */
public interface AuthenticationProvider {
    boolean isAuthenticated();

    /**
     * Dispatched with the new state whenever the user signs in or out.
     */
    Signal<Boolean> getAuthenticationChangedSignal();
}
