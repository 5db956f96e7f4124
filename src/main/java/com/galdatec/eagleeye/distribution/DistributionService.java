/*
 * Signs the user in against the configured distribution server and fetches cover preview images
 * from it. signIn posts the credentials through HttpUtils. An accepted answer sets the
 * authenticated flag on the calling thread, then dispatches true on the authentication signal from
 * the UI thread. A refusal returns the server's text and changes nothing. Both server calls read
 * the server address from settings each time and throw IOException when that setting is absent.
 */
package com.galdatec.eagleeye.distribution;

import com.galdatec.eagleeye.auth.AuthenticationProvider;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.model.Orientation;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.HttpUtils;
import com.galdatec.eagleeye.utils.concurrent.ThreadUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The publisher's distribution server, at the address of the setting Distribution/ServerUrl: the
 * content viewer signs in with it, and it hands out the folios' cover previews.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
    static final String SERVER_URL_KEY = "Distribution/ServerUrl";

    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    private final SettingsService _settingsService;
    /**
     * signIn sets this off the UI thread, so volatile makes the write visible to readers on other
     * threads.
     */
    private volatile boolean _authenticated;

    @Inject
    public DistributionService(SignalFactory signalFactory, SettingsService settingsService) {
        _authenticationChangedSignal = signalFactory.createSignal();
        _settingsService = settingsService;
    }

    @Override
    public boolean isAuthenticated() {
        return _authenticated;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    @Override
    public String signIn(String userName, String password) throws IOException {
        // A missing server address setting throws IOException here, which fails the sign-in.
        HttpUtils.Answer answer = HttpUtils.postSignIn(_settingsService.getRequiredString(SERVER_URL_KEY), userName, password);
        // A refused answer returns its text, and the flag and signal are left untouched.
        if (!answer.accepted) {
            return answer.text;
        }
        DpsLog.i(DpsLogCategory.AUTHENTICATION, "Signed in to the distribution server as %s", userName);
        // The flag is set before the dispatch is posted, so listeners reacting to the signal
        // already see isAuthenticated as true.
        _authenticated = true;
        ThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                _authenticationChangedSignal.dispatch(true);
            }
        });
        return null;
    }

    /**
     * Fetches the folio's cover preview for the orientation and size from the server.
     *
     * @return the image's bytes, or null where the server has no preview for them
     */
    public byte[] getFolioPreviewImage(String folioId, Orientation orientation, int width, int height)
            throws IOException {
        // The orientation name is lowercased with the US locale, so the path does not change with
        // the device language. Example: width 300 and height 400 end the address with
        // ?width=300&height=400.
        URL url = new URL(_settingsService.getRequiredString(SERVER_URL_KEY) + "/previews/" + HttpUtils.encode(folioId) + "/"
                + orientation.name().toLowerCase(Locale.US) + "?width=" + width + "&height=" + height);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            int status = connection.getResponseCode();
            // 404 means there is no preview and gives null. Any other status except 200 throws.
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Preview of " + folioId + ": HTTP " + status);
            }
            return HttpUtils.readAll(connection.getInputStream());
        } finally {
            // Runs on every path, including the null return and any thrown exception.
            connection.disconnect();
        }
    }
}
