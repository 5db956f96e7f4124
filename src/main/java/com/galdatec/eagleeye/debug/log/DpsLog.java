/*
 * Static logging helpers that tag every Android log line with "Dps." and the category name. They
 * run the message through String.format only when arguments are given. toast also logs its text,
 * then posts a long toast to the UI thread using the application context.
 */
package com.galdatec.eagleeye.debug.log;

import android.util.Log;
import android.widget.Toast;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.utils.concurrent.ThreadUtils;

/**
 * Writes to the Android log under the category's name, formatting the message with its arguments.
 */
public final class DpsLog {
    /**
     * The private constructor means the class is never instantiated; everything goes through the
     * static methods.
     */
    private DpsLog() {
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(tag(category), format(format, args));
    }

    public static void i(DpsLogCategory category, String format, Object... args) {
        Log.i(tag(category), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(tag(category), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable t, String format, Object... args) {
        Log.w(tag(category), format(format, args), t);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(tag(category), format(format, args));
    }

    /**
     * String.valueOf turns a null exception message into the text "null".
     */
    public static void e(DpsLogCategory category, Throwable t) {
        Log.e(tag(category), String.valueOf(t.getMessage()), t);
    }

    /**
     * Logs the text and shows it to the user as a toast, on the UI thread.
     */
    public static void toast(DpsLogCategory category, final String text) {
        Log.i(tag(category), text);
        // The log line is written at once on the calling thread, but the toast is posted to the UI
        // thread.
        ThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String tag(DpsLogCategory category) {
        // Example: category PDF gives the tag "Dps.PDF".
        return "Dps." + category.name();
    }

    private static String format(String format, Object... args) {
        // With no arguments the format string is logged as is, so a literal % cannot make
        // String.format throw. With arguments, for example ("%d bitmaps", 3), the result is "3
        // bitmaps".
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
