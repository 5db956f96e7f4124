package com.galdatec.eagleeye;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdatec.eagleeye.folioview.FolioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The host's part of the README's start command: Robolectric has created MainApplication; this
 * starts the launcher LibraryActivity (or, with -Dfolio_dir=PATH or -DfolioId=ID, FolioActivity as
 * an outside app would) and prints what the screen holds. Excluded from the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void start() throws InterruptedException {
        String folioDir = System.getProperty("folio_dir");
        String folioId = System.getProperty("folioId");
        Activity activity;
        if (folioDir != null || folioId != null) {
            Intent intent = new Intent(MainApplication.getAppContext(), FolioActivity.class);
            intent.putExtra(folioDir != null ? "folio_dir" : "folioId", folioDir != null ? folioDir : folioId);
            activity = Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
        } else {
            activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        }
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
            line.append(" url=").append(Shadows.shadowOf((WebView) view).getLastLoadedUrl());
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
