/*
 * Builds an indeterminate sign-in progress dialog that the user cannot cancel.
 */
package com.galdatec.eagleeye.auth;

import android.app.ProgressDialog;
import android.content.Context;

import com.galdatec.eagleeye.R;

import javax.inject.Inject;

/**
 * Creates the progress dialog shown while a sign-in is under way.
 */
public class AuthProgressDialogFactory {
    @Inject
    public AuthProgressDialogFactory() {
    }

    public ProgressDialog create(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.auth_signing_in));
        dialog.setIndeterminate(true);
        // Back cannot close it, so the caller must dismiss it when the sign-in ends.
        dialog.setCancelable(false);
        return dialog;
    }
}
