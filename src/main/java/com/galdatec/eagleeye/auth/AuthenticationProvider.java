package com.galdatec.eagleeye.auth;

import com.galdatec.eagleeye.signal.Signal;

import java.io.IOException;

/**
 * The service that the user signs in with.
 */
public interface AuthenticationProvider {
    boolean isAuthenticated();

    /**
     * Dispatched with the new state whenever the user signs in or out.
     */
    Signal<Boolean> getAuthenticationChangedSignal();

    /**
     * Signs the user in with the server; blocks, so it is called off the UI thread. On success the
     * provider is authenticated and dispatches its changed signal with true on the UI thread.
     *
     * @return null when signed in, else the server's reason for refusing
     * @throws IOException where the server could not be asked
     */
    String signIn(String userName, String password) throws IOException;
}
