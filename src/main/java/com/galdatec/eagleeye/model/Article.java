package com.galdatec.eagleeye.model;

import com.galdatec.eagleeye.persistence.PersistenceManager;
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
}
