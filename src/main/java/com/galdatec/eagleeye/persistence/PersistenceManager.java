/*
 * Writes folios and their articles into the database through ORMLite DAOs and reads them back,
 * announcing each save on a signal. saveFolio writes the folio row first, then each article, and
 * dispatches only once all writes succeed; an SQLException stops it before the signal fires.
 * loadFolios reads every folio row, then queries that folio's articles.
 */
package com.galdatec.eagleeye.persistence;

import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Saves folios with their articles in the app's database and loads them back.
 */
@Singleton
public class PersistenceManager {
    private final ApplicationOpenHelper _helper;
    /**
     * Created once in the constructor, so all listeners of this singleton share the one signal.
     */
    private final SignalFactory.SignalImpl<Folio> _folioSavedSignal;

    @Inject
    public PersistenceManager(ApplicationOpenHelper helper, SignalFactory signalFactory) {
        _helper = helper;
        _folioSavedSignal = signalFactory.createSignal();
    }

    /**
     * Saves the folio and its articles, then dispatches the saved signal with the folio.
     */
    public void saveFolio(Folio folio) throws SQLException {
        Dao<Folio, String> folioDao = _helper.getDao(Folio.class);
        Dao<Article, String> articleDao = _helper.getDao(Article.class);
        folioDao.createOrUpdate(folio);
        for (Article article : folio.getArticles()) {
            // createOrUpdate matches on the localStorageId id column, so saving again updates rows
            // instead of adding duplicates.
            articleDao.createOrUpdate(article);
        }
        _folioSavedSignal.dispatch(folio);
    }

    /**
     * @return every saved folio, each with its articles in reading order
     */
    public List<Folio> loadFolios() throws SQLException {
        Dao<Folio, String> folioDao = _helper.getDao(Folio.class);
        Dao<Article, String> articleDao = _helper.getDao(Article.class);
        List<Folio> folios = folioDao.queryForAll();
        for (Folio folio : folios) {
            List<Article> articles = articleDao.queryBuilder().orderBy("articleIndex", true)
                    .where().eq("folio_id", new SelectArg(folio.getLocalStorageId())).query();
            for (Article article : articles) {
                // addArticle also points each loaded article back at this folio object.
                folio.addArticle(article);
            }
        }
        return folios;
    }

    public Signal<Folio> getFolioSavedSignal() {
        return _folioSavedSignal;
    }
}
