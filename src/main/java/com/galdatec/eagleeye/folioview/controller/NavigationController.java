package com.galdatec.eagleeye.folioview.controller;

import android.content.Context;
import android.content.Intent;

import com.galdatec.eagleeye.LibraryActivity;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.ScrollPosition;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the reader within the current folio and out of it. Going to an article saves the position
 * left on a back stack, from which goToLastSavedPosition returns.
 */
@Singleton
public class NavigationController {
    private final Context _context;

    private final SignalFactory _signalFactory;

    private SignalFactory.SignalImpl<Void> _newPositionSavedSignal;

    private SignalFactory.SignalImpl<Void> _navigatedBackSignal;

    private final Deque<ScrollPosition> _backStack = new ArrayDeque<ScrollPosition>();

    private Folio _currentFolio;

    @Inject
    public NavigationController(Context context, SignalFactory signalFactory) {
        _context = context;
        _signalFactory = signalFactory;
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
    }

    /**
     * Sets the folio read from now on; another folio starts with an empty back stack. The signals
     * start anew with no handlers, so a reader that was built before (and is destroyed or being
     * rebuilt) hears nothing more; each reader adds its handlers after setting its folio.
     */
    public synchronized void setCurrentFolio(Folio folio) {
        if (folio != _currentFolio) {
            _backStack.clear();
            _currentFolio = folio;
        }
        _newPositionSavedSignal = _signalFactory.createSignal();
        _navigatedBackSignal = _signalFactory.createSignal();
    }

    /**
     * Dispatched after going to an article has saved the position left.
     */
    public synchronized Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    /**
     * Dispatched after goToLastSavedPosition has gone back to a saved position.
     */
    public synchronized Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    /**
     * Goes to the article of the current folio at the index, saving the position left. Going to the
     * article already in focus does nothing.
     */
    public void goToArticle(int index) {
        SignalFactory.SignalImpl<Void> signal;
        synchronized (this) {
            if (_currentFolio == null || index == _currentFolio.getFocusArticleIndex()) {
                return;
            }
            _backStack.push(_currentFolio.getScrollPosition());
            _currentFolio.setScrollPosition(new ScrollPosition(index));
            signal = _newPositionSavedSignal;
        }
        signal.dispatch(null);
    }

    public synchronized boolean canGoToPreviousReadingPosition() {
        return !_backStack.isEmpty();
    }

    /**
     * Returns to the position saved last, if any.
     */
    public void goToLastSavedPosition() {
        SignalFactory.SignalImpl<Void> signal;
        synchronized (this) {
            if (_backStack.isEmpty()) {
                return;
            }
            _currentFolio.setScrollPosition(_backStack.pop());
            signal = _navigatedBackSignal;
        }
        signal.dispatch(null);
    }

    /**
     * Opens the library.
     */
    public void gotoLibrary() {
        Intent intent = new Intent(_context, LibraryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _context.startActivity(intent);
    }
}
