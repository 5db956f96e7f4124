package com.galdatec.eagleeye;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdatec.eagleeye.folioview.FolioActivity;
import com.galdatec.eagleeye.jsapi.JsApiMediator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's part of the README's start command: Robolectric has created MainApplication; this
 * starts the launcher LibraryActivity (or, with -Dfolio_dir=PATH or -DfolioId=ID, FolioActivity as
 * an outside app would) and prints what the screen holds. As the host it also does what the device
 * and the user would: it tells web views that their pages have loaded, delivers the messages that a
 * page's JavaScript would send (-Dpage.messages, separated by "|"), and types a user name and
 * password into the sign-in dialog (-Dsignin=USER:PASSWORD). The app's databases are kept in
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
            controller = Robolectric.buildActivity(FolioActivity.class, intent);
        } else {
            controller = Robolectric.buildActivity(LibraryActivity.class);
        }
        // As on a device, an activity that finishes while it is created goes no further.
        Activity activity = controller.create().get();
        if (!activity.isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        settle();
        toPages(activity.getWindow().getDecorView(), null);
        String messages = System.getProperty("page.messages");
        if (messages != null) {
            for (String message : messages.split("\\|")) {
                toPages(activity.getWindow().getDecorView(), message);
            }
        }
        settle();
        String signIn = System.getProperty("signin");
        Fragment authDialog = activity.getFragmentManager().findFragmentByTag("authDialog");
        if (signIn != null && authDialog != null) {
            View dialogView = ((DialogFragment) authDialog).getDialog().getWindow().getDecorView();
            ((EditText) dialogView.findViewById(R.id.auth_user_name)).setText(signIn.substring(0, signIn.indexOf(':')));
            ((EditText) dialogView.findViewById(R.id.auth_password)).setText(signIn.substring(signIn.indexOf(':') + 1));
            dialogView.findViewById(R.id.auth_sign_in).performClick();
            settle();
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
        authDialog = activity.getFragmentManager().findFragmentByTag("authDialog");
        if (authDialog != null && ((DialogFragment) authDialog).getDialog().isShowing()) {
            System.out.println("sign-in dialog:");
            print(((DialogFragment) authDialog).getDialog().getWindow().getDecorView(), "  ");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + Shadows.shadowOf(dialog).getMessage());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }

        // Pausing saves what is being read; then the databases are kept for the next start.
        if (!activity.isFinishing()) {
            controller.pause().stop();
        }
        settle();
        copy(databases, APP_DATA);
    }

    /**
     * Lets background work finish and post its results to the UI thread.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(200);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Robolectric loads no page: the host tells each web view's client that its page has loaded,
     * then delivers the message (where there is one) as the page's JavaScript would.
     */
    private static void toPages(View view, String message) {
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            String url = Shadows.shadowOf(webView).getLastLoadedUrl();
            if (message == null && url != null && Shadows.shadowOf(webView).getWebViewClient() != null) {
                Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            }
            Object bridge = Shadows.shadowOf(webView).getJavascriptInterface("JsApi");
            if (message != null && bridge instanceof JsApiMediator.JsInterface) {
                ((JsApiMediator.JsInterface) bridge).postMessage(message);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                toPages(((ViewGroup) view).getChildAt(i), message);
            }
        }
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
        // A hidden web view is listed still, for what its page was sent.
        if (view.getVisibility() != View.VISIBLE && !(view instanceof WebView)) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            line.append(" image=").append(image.getIntrinsicWidth()).append('x').append(image.getIntrinsicHeight());
        }
        if (view instanceof WebView) {
            line.append(view.getVisibility() != View.VISIBLE ? " (hidden)" : "").append(" url=").append(Shadows.shadowOf((WebView) view).getLastLoadedUrl())
                    .append(" sent: ").append(Shadows.shadowOf((WebView) view).getLastEvaluatedJavascript());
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
