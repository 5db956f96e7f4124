package com.galdatec.eagleeye.auth;

import javax.inject.Inject;

// SKELETON
public class AuthProgressDialogFactory {
    @Inject
    public AuthProgressDialogFactory() {
    }
}
