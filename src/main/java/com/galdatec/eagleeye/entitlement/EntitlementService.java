package com.galdatec.eagleeye.entitlement;

import com.galdatec.eagleeye.auth.AuthenticationProvider;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.concurrent.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
        String url = _settingsService.getString(SERVER_URL_KEY);
        if (url == null) {
            throw new IOException("No setting " + SERVER_URL_KEY);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/signin").openConnection();
        String token;
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(("userName=" + URLEncoder.encode(userName, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return readText(connection.getErrorStream());
            }
            token = readText(connection.getInputStream()).trim();
        } finally {
            connection.disconnect();
        }
        DpsLog.i(DpsLogCategory.AUTHENTICATION, "Signed in as %s", userName);
        _userName = userName;
        _token = token;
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

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        return bytes.toString("UTF-8");
    }
}
