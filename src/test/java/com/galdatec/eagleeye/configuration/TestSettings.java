package com.galdatec.eagleeye.configuration;

import com.galdatec.eagleeye.server.StandInServer;

import dagger.ObjectGraph;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;

/**
 * Sets the settings of one test's app: each test's app reads the settings file anew.
 */
public final class TestSettings {
    private TestSettings() {
    }

    public static void set(ObjectGraph graph, String path, String value) throws Exception {
        Field settings = SettingsService.class.getDeclaredField("_settings");
        settings.setAccessible(true);
        ((Properties) settings.get(graph.get(SettingsService.class))).setProperty(path, value);
    }

    /**
     * Starts a stand-in server on a free port and points both server addresses at it, so that no
     * other program on the settings' port gets in the way.
     */
    public static StandInServer startServer(ObjectGraph graph, Map<String, String> users, File previewsFolder) throws Exception {
        StandInServer server = new StandInServer(0, users, previewsFolder);
        server.start();
        String url = "http://127.0.0.1:" + server.getPort();
        set(graph, "Entitlement/ServerUrl", url);
        set(graph, "Distribution/ServerUrl", url);
        return server;
    }
}
