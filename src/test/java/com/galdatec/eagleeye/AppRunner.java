package com.galdatec.eagleeye;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdatec.eagleeye.folioview.FolioActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part of the README's start command: Robolectric has created MainApplication; this
 * starts the launcher LibraryActivity (or, with -Dfolio_dir=PATH or -DfolioId=ID, FolioActivity as
 * an outside app would) and prints what the screen holds. The app's databases are kept in
 * target/app-data between starts, as a device keeps them. Excluded from the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    private static final File APP_DATA = new File("target/app-data/databases");

    @Test
    public void start() throws Exception {
        File databases = MainApplication.getAppContext().getDatabasePath("x").getParentFile();
        copy(APP_DATA, databases);
        String folioDir = System.getProperty("folio_dir");
        String folioId = System.getProperty("folioId");
        ActivityController<? extends Activity> controller;
        if (folioDir != null || folioId != null) {
            Intent intent = new Intent(MainApplication.getAppContext(), FolioActivity.class);
            intent.putExtra(folioDir != null ? "folio_dir" : "folioId", folioDir != null ? folioDir : folioId);
            controller = Robolectric.buildActivity(FolioActivity.class, intent).setup();
        } else {
            controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        }
        Activity activity = controller.get();
        // Let background work finish and post its results to the UI thread.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(200);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("libraryFragmentTag");
        if (fragment != null) {
            System.out.println("fragment: " + fragment.getClass().getSimpleName());
        }
        if (activity.getActionBar() != null) {
            System.out.println("action bar: " + (activity.getActionBar().isShowing() ? "shown" : "hidden"));
        }
        print(activity.getWindow().getDecorView(), "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + Shadows.shadowOf(dialog).getMessage());
        }

        // Pausing saves what is being read; then the databases are kept for the next start.
        controller.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        copy(databases, APP_DATA);
    }

    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files != null) {
            to.mkdirs();
            for (File file : files) {
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            // Robolectric loads no page: the host tells the view's client that its page has loaded.
            WebView webView = (WebView) view;
            String url = Shadows.shadowOf(webView).getLastLoadedUrl();
            if (url != null && Shadows.shadowOf(webView).getWebViewClient() != null) {
                Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            }
            line.append(" url=").append(url).append(" sent: ").append(Shadows.shadowOf(webView).getLastEvaluatedJavascript());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
