package com.galdatec.eagleeye.model;

import com.galdatec.eagleeye.persistence.PersistenceManager;
import com.galdatec.eagleeye.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import javax.inject.Inject;

/**
 * An article of a folio, read from its own folder.
 */
@DatabaseTable(tableName = "article")
public class Article extends ContentImpl {
    @Inject
    static PersistenceManager _persistenceManager;

    @DatabaseField(foreign = true, columnName = "folio_id")
    protected Folio folio;
    /**
     * The article's place in its folio's reading order.
     */
    @DatabaseField(columnName = "articleIndex")
    protected int articleIndex;

    /**
     * The article's page (a URI), read from the article's own manifest; null until then. It is
     * not saved: each reading reads the manifest again.
     */
    private volatile String _pageUri;

    /**
     * ORMLite builds articles through this constructor when it reads rows.
     */
    Article() {
    }

    public Article(Folio folio, int articleIndex, String id, String title, String rootUri) {
        this.folio = folio;
        this.articleIndex = articleIndex;
        this.localStorageId = folio.getId() + "/" + id;
        this.id = id;
        this.title = title;
        this.rootUri = rootUri;
    }

    public Folio getFolio() {
        return folio;
    }

    public int getArticleIndex() {
        return articleIndex;
    }

    /**
     * An article changes with its folio's modification key.
     */
    @Override
    void checkKey(ModificationKey key) {
        folio.checkKey(key);
    }

    public String getPageUri() {
        return _pageUri;
    }

    /**
     * Whether the article's own manifest has been read, so its page can show.
     */
    public boolean isParsed() {
        return _pageUri != null;
    }

    /**
     * Records the page read from the article's own manifest and tells the folio's parsed signal.
     */
    public void setPageUri(String pageUri) {
        _pageUri = pageUri;
        folio.articleParsed(this);
    }
}
