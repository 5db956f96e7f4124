/*
 * Holds the folio being read and the orientation its views were laid out for, in volatile fields
 * that any thread can set and read. getOrientationToRequest intersects the folio's orientations
 * with the app's manifest lock. It reduces each side to a portrait flag and a landscape flag, then
 * maps the flags that both sides allow back to a SupportedOrientations value.
 */
package com.galdatec.eagleeye.folioview.model;

import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;
import com.galdatec.eagleeye.utils.DeviceUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's state: the folio being read and the orientation its views were laid out for.
 */
@Singleton
public class FolioViewModel {
    private final DeviceUtils _deviceUtils;

    private volatile Folio _currentFolio;

    private volatile Orientation _currentOrientation;

    @Inject
    public FolioViewModel(DeviceUtils deviceUtils) {
        _deviceUtils = deviceUtils;
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        _currentFolio = folio;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }

    /**
     * The orientations to request for the current folio: those the folio supports that the app's
     * orientation lock also allows, NONE where none is left.
     */
    public SupportedOrientations getOrientationToRequest() {
        // The current folio must be set before this call, since it is dereferenced here.
        SupportedOrientations folioOrientations = _currentFolio.getOrientation();
        SupportedOrientations appOrientations = _deviceUtils.getManifestOrientationLock();
        // Example: folio BOTH with lock PORTRAIT_ONLY gives portrait true and landscape false, so
        // the result is PORTRAIT_ONLY. Folio LANDSCAPE_ONLY with lock PORTRAIT_ONLY leaves both
        // flags false and yields NONE.
        boolean portrait = allowsPortrait(folioOrientations) && allowsPortrait(appOrientations);
        boolean landscape = allowsLandscape(folioOrientations) && allowsLandscape(appOrientations);
        if (portrait && landscape) {
            return SupportedOrientations.BOTH;
        } else if (portrait) {
            return SupportedOrientations.PORTRAIT_ONLY;
        } else if (landscape) {
            return SupportedOrientations.LANDSCAPE_ONLY;
        }
        return SupportedOrientations.NONE;
    }

    /**
     * Any value other than PORTRAIT_ONLY or BOTH, NONE included, allows no portrait.
     */
    private static boolean allowsPortrait(SupportedOrientations orientations) {
        return orientations == SupportedOrientations.PORTRAIT_ONLY || orientations == SupportedOrientations.BOTH;
    }

    /**
     * Only LANDSCAPE_ONLY and BOTH count as allowing landscape.
     */
    private static boolean allowsLandscape(SupportedOrientations orientations) {
        return orientations == SupportedOrientations.LANDSCAPE_ONLY || orientations == SupportedOrientations.BOTH;
    }
}
