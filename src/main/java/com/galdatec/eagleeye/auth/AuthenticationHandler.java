package com.galdatec.eagleeye.auth;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.utils.concurrent.ThreadUtils;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * Signs the user in with the AuthenticationProvider off the UI thread, and tells its listener the
 * outcome on the UI thread.
 */
public class AuthenticationHandler {
    /**
     * Told on the UI thread how a sign-in ended.
     */
    public interface Listener {
        void onSignedIn();

        /**
         * @param message the server's reason for refusing, or why the server could not be asked
         */
        void onSignInFailed(String message);
    }

    @Inject AuthenticationProvider _authenticationProvider;
    @Inject ScheduledExecutorService _executor;

    private final Listener _listener;

    public AuthenticationHandler(Listener listener) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _listener = listener;
    }

    public void signIn(final String userName, final String password) {
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                String refusal;
                try {
                    refusal = _authenticationProvider.signIn(userName, password);
                } catch (IOException e) {
                    DpsLog.w(DpsLogCategory.AUTHENTICATION, e, "Sign-in failed");
                    refusal = MainApplication.getResourceString(R.string.auth_error_server);
                }
                final String message = refusal;
                ThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            _listener.onSignedIn();
                        } else {
                            _listener.onSignInFailed(message);
                        }
                    }
                });
            }
        });
    }
}
