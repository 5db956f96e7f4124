/*
 * Application entry point that builds the Dagger object graph, runs viewer upgrades and keeps
 * static access to the context, the application and the current activity. onCreate fills the
 * statics before calling init, so anything reached from init can already use them.
 * getApplicationGraph returns null until init has run.
 */
package com.galdatec.eagleeye;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.persistence.UpgradeHelper;
import com.galdatec.eagleeye.utils.Version;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application {
    private static Context _context;
    private static MainApplication _application;
    private static Activity _currentActivity;
    private ObjectGraph _graph;

    // Version of this viewer.
    public final static Version VIEWER_VERSION = new Version(31, 2, 0);

    public static final Version MINIMUM_PARSEABLE_FORMAT_VERSION =  new Version(1, 7);

    @Override
    public void onCreate() {
        _context = getApplicationContext();
        _application = this;
        init();
        super.onCreate();
    }

    protected void init() {
        /*
         * Create the application-level object graph and perform injection
         * in some static contexts that we depend on
         */
        _graph = ObjectGraph.create(getModules().toArray());
        // Fills the static @Inject fields of the classes that the modules name for static
        // injection.
        _graph.injectStatics();
        /*
         * Perform any version upgrades.
         */
        getApplicationGraph().get(UpgradeHelper.class).upgradeViewer();
    }

    /**
     * Protected so a subclass can swap or add modules; the single default module receives this
     * application.
     */
    protected List<Object> getModules() {
        return Arrays.asList(new Object[]{new ApplicationModule(this)});
    }

    public static Context getAppContext() {
        return _context;
    }

    public static Activity getCurrentActivity() {
        return _currentActivity;
    }

    /**
     * Nothing here clears the field, so it keeps the last activity passed until set again, null
     * included.
     */
    public static void setCurrentActivity(Activity currentActivity) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "MainApplication.setCurrentActivity(): %s", currentActivity);
        MainApplication._currentActivity = currentActivity;
    }

    public static MainApplication getApplication() {
        return _application;
    }

    /**
     * Throws NullPointerException if called before onCreate has stored the context.
     */
    public static String getResourceString(int string) {
        return getAppContext().getResources().getString(string);
    }

    public ObjectGraph getApplicationGraph() {
        return _graph;
    }
}
