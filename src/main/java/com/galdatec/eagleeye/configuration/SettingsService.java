package com.galdatec.eagleeye.configuration;

import android.content.Context;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read once from the settings file shipped in the assets. Keys are paths such
 * as "Analytics/ShowOptInDialog".
 */
@Singleton
public class SettingsService {
    static final String SETTINGS_FILE = "settings.properties";

    private final Properties _settings = new Properties();

    @Inject
    public SettingsService(Context context) {
        try {
            InputStream in = context.getAssets().open(SETTINGS_FILE);
            try {
                _settings.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            DpsLog.w(DpsLogCategory.SETTINGS, e, "No settings file; every setting is absent");
        }
    }

    /**
     * @return the setting's text, or null where it is absent
     */
    public String getString(String path) {
        String value = _settings.getProperty(path);
        return value == null ? null : value.trim();
    }

    /**
     * @return the setting's text
     * @throws IOException where it is absent
     */
    public String getRequiredString(String path) throws IOException {
        String value = getString(path);
        if (value == null) {
            throw new IOException("No setting " + path);
        }
        return value;
    }

    /**
     * @return true or false as the setting says, or null where it is absent
     */
    public Boolean getBoolean(String path) {
        String value = getString(path);
        return value == null ? null : Boolean.valueOf(value);
    }

    /**
     * Whether this build is the content viewer, which signs in through the distribution service.
     */
    public boolean isAdobeContentViewer() {
        return Boolean.TRUE.equals(getBoolean("ContentViewer"));
    }
}
