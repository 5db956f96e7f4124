/*
 * Holds the library's folios in a concurrent map keyed by folio id, filled once from the
 * persistence manager at construction and then kept current by the folio-saved signal. Sign-in
 * changes arrive on the authentication provider's signal and are only forwarded, not stored;
 * isSignedIn() asks the provider each time. Every change, of either kind, goes out on the changed
 * signal as a one-element list of PropertyChange with this model as source.
 */
package com.galdatec.eagleeye.library.model;

import com.galdatec.eagleeye.auth.AuthenticationProvider;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.PropertyChange;
import com.galdatec.eagleeye.persistence.PersistenceManager;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: the saved folios by id, and whether the user is signed in. Each change is
 * dispatched as a list of property changes ("folios", "isSignedIn").
 */
@Singleton
public class LibraryModel {
    private final AuthenticationProvider _authenticationProvider;
    /**
     * A concurrent map, so callers of getFolios() can read it while the saved handler puts into
     * it.
     */
    private final Map<String, Folio> _folios = new ConcurrentHashMap<String, Folio>();
    private final SignalFactory.SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;

    private final Signal.Handler<Folio> _folioSavedHandler = new Signal.Handler<Folio>() {
        @Override
        public void onDispatch(Folio folio) {
            // put replaces by id and returns the previous folio, or null for a new id. Instances
            // are compared by reference: saving the same Folio object again dispatches nothing,
            // while a new object with an existing id dispatches old to new.
            Folio old = _folios.put(folio.getId(), folio);
            if (old != folio) {
                dispatchChange("folios", old, folio);
            }
        }
    };

    private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>() {
        @Override
        public void onDispatch(Boolean isAuthenticated) {
            // The old value is taken as the negation of the new one, e.g. true dispatches false to
            // true.
            dispatchChange("isSignedIn", !isAuthenticated, isAuthenticated);
        }
    };

    @Inject
    public LibraryModel(PersistenceManager persistenceManager, AuthenticationProvider authenticationProvider,
                        SignalFactory signalFactory) {
        _authenticationProvider = authenticationProvider;
        _changedSignal = signalFactory.createSignal();
        // The initial load puts straight into the map, so it dispatches no change; a SQLException
        // is logged rather than thrown, so construction still completes.
        try {
            for (Folio folio : persistenceManager.loadFolios()) {
                _folios.put(folio.getId(), folio);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }
        persistenceManager.getFolioSavedSignal().add(_folioSavedHandler);
        authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
    }

    /**
     * Returns the live map, not a copy, so later saves show up in it.
     */
    public Map<String, Folio> getFolios() {
        return _folios;
    }

    public boolean isSignedIn() {
        return _authenticationProvider.isAuthenticated();
    }

    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
        return _changedSignal;
    }

    private void dispatchChange(String propertyName, Object oldValue, Object newValue) {
        _changedSignal.dispatch(Collections.singletonList(
                new PropertyChange<LibraryModel>(this, propertyName, oldValue, newValue)));
    }
}
