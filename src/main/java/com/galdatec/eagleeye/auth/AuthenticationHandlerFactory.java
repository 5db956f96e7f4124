package com.galdatec.eagleeye.auth;

import javax.inject.Inject;

/**
 * Creates the AuthenticationHandler that signs a user in for a listener.
 */
public class AuthenticationHandlerFactory {
    @Inject
    public AuthenticationHandlerFactory() {
    }

    public AuthenticationHandler create(AuthenticationHandler.Listener listener) {
        return new AuthenticationHandler(listener);
    }
}
