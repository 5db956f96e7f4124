package com.galdatec.eagleeye.folioview.controller;

import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;

import javax.inject.Inject;

// SKELETON
public class NavigationController {
    private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
    private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;

    @Inject
    public NavigationController(SignalFactory signalFactory) {
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
    }

    public void setCurrentFolio(Folio folio) {
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    public boolean canGoToPreviousReadingPosition() {
        return false;
    }

    public void goToLastSavedPosition() {
    }

    public void gotoLibrary() {
    }
}
