package com.galdatec.eagleeye.auth;

import javax.inject.Inject;

// SKELETON
public class AuthenticationHandlerFactory {
    @Inject
    public AuthenticationHandlerFactory() {
    }
}
