package com.galdatec.eagleeye.folioview.model;

import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON
@Singleton
public class FolioViewModel {
    private Folio _currentFolio;
    private Orientation _currentOrientation;

    @Inject
    public FolioViewModel() {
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

    public SupportedOrientations getOrientationToRequest() {
        return SupportedOrientations.BOTH;
    }
}
