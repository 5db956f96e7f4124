package com.galdatec.eagleeye.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.galdatec.eagleeye.model.Folio;

/**
 * The reader's hud: the activity's action bar, titled with the folio, with the status bar shown
 * along with it.
 */
public class HudViewController {
    /**
     * How long startHudTimer leaves the hud up.
     */
    static final long HUD_TIMEOUT_MS = 3000;

    private final Activity _activity;

    private final ActionBar _actionBar;

    private final Handler _handler = new Handler(Looper.getMainLooper());

    private final Runnable _hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    public HudViewController(Activity activity, Folio folio) {
        _activity = activity;
        _actionBar = activity.getActionBar();
        _actionBar.setTitle(folio.getTitle());
        // the home item leads to the library
        _actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void showHud() {
        _handler.removeCallbacks(_hideRunnable);
        _activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        _actionBar.show();
    }

    public void hideHud() {
        _handler.removeCallbacks(_hideRunnable);
        _actionBar.hide();
        _activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public boolean hudIsVisible() {
        return _actionBar.isShowing();
    }

    /**
     * Hides the hud after HUD_TIMEOUT_MS, unless it is shown or hidden before.
     */
    public void startHudTimer() {
        _handler.removeCallbacks(_hideRunnable);
        _handler.postDelayed(_hideRunnable, HUD_TIMEOUT_MS);
    }
}
