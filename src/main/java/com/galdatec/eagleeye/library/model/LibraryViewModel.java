/*
 * Keeps a sorted, unmodifiable snapshot of LibraryModel's folios, rebuilt on every change the
 * library model dispatches, sign-in changes included. The changed signal fires, with null, only
 * when the rebuilt list differs from the current one, so an unchanged set of folios fires nothing.
 */
package com.galdatec.eagleeye.library.model;

import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.PropertyChange;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the native library shows: the library's folios in a stable order (by id).
 */
@Singleton
public class LibraryViewModel {
    private final LibraryModel _libraryModel;
    private final SignalFactory.SignalImpl<Void> _changedSignal;
    /**
     * volatile so a snapshot swapped in by updateDisplayableFolios is seen by readers on other
     * threads; each list is never modified after it is built.
     */
    private volatile List<Folio> _displayableFolios;

    @Inject
    public LibraryViewModel(LibraryModel libraryModel, SignalFactory signalFactory) {
        _libraryModel = libraryModel;
        _changedSignal = signalFactory.createSignal();
        _displayableFolios = computeDisplayableFolios();
        libraryModel.getChangedSignal().add(new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
            @Override
            public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
                updateDisplayableFolios();
            }
        });
    }

    public List<Folio> getDisplayableFolios() {
        return _displayableFolios;
    }

    /**
     * Recomputes the displayable folios and fires the changed signal where they differ.
     */
    public void updateDisplayableFolios() {
        List<Folio> folios = computeDisplayableFolios();
        // Compared element by element with equals; a sign-in change rebuilds the same list and
        // returns here without dispatching.
        if (!folios.equals(_displayableFolios)) {
            _displayableFolios = folios;
            _changedSignal.dispatch(null);
        }
    }

    public Signal<Void> getChangedSignal() {
        return _changedSignal;
    }

    private List<Folio> computeDisplayableFolios() {
        List<Folio> folios = new ArrayList<Folio>(_libraryModel.getFolios().values());
        Collections.sort(folios, new Comparator<Folio>() {
            @Override
            public int compare(Folio a, Folio b) {
                // String order, not numeric: ids "10" and "9" sort with "10" first.
                return a.getId().compareTo(b.getId());
            }
        });
        // Unmodifiable so callers of getDisplayableFolios cannot alter the shared snapshot.
        return Collections.unmodifiableList(folios);
    }
}
