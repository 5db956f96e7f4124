/*
 * Each call creates a new HudViewController or FolioViewController from the given activity and
 * folio. The factory itself keeps no state between calls.
 */
package com.galdatec.eagleeye.folioview.controller;

import android.app.Activity;

import com.galdatec.eagleeye.model.Folio;

import javax.inject.Inject;

/**
 * Creates the reader's view controllers.
 */
public class ViewControllerFactory {
    @Inject
    public ViewControllerFactory() {
    }

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio);
    }

    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController(folio, activity);
    }
}
