package com.galdatec.eagleeye.model;

import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.persistence.PersistenceManager;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A folio (one issue of a publication): its articles in reading order and where reading stands.
 */
@DatabaseTable(tableName = "folio")
public class Folio extends ContentImpl {
    @Inject
    static PersistenceManager _persistenceManager;

    @DatabaseField(columnName = "formatVersion")
    protected String formatVersion;
    @DatabaseField(columnName = "orientation")
    protected SupportedOrientations orientation;
    @DatabaseField(columnName = "rightBinding")
    protected boolean rightBinding;
    /**
     * The article in focus when reading stopped; -1 for the beginning.
     */
    @DatabaseField(columnName = "focusIndex")
    protected int focusIndex = -1;

    private final List<Article> _articles = new ArrayList<Article>();

    /**
     * Dispatched with each article once its own manifest has been read, on the reading thread.
     */
    private final SignalFactory.SignalImpl<Article> _articleParsedSignal = new SignalFactory.SignalImpl<Article>();

    /**
     * ORMLite builds folios through this constructor when it reads rows.
     */
    Folio() {
    }

    public Folio(String id, String title, String rootUri, String formatVersion,
                 SupportedOrientations orientation, boolean rightBinding) {
        this.localStorageId = id;
        this.id = id;
        this.title = title;
        this.rootUri = rootUri;
        this.formatVersion = formatVersion;
        this.orientation = orientation;
        this.rightBinding = rightBinding;
    }

    public String getFormatVersion() {
        return formatVersion;
    }

    public SupportedOrientations getOrientation() {
        return orientation;
    }

    public boolean isRightBinding() {
        return rightBinding;
    }

    /**
     * The articles in reading order.
     */
    public List<Article> getArticles() {
        return _articles;
    }

    /**
     * Adds the article as the folio's next one in reading order.
     */
    public void addArticle(Article article) {
        article.folio = this;
        _articles.add(article);
    }

    /**
     * The folio's parts (its articles) by id.
     */
    public Map<String, ContentImpl> getPartsMap() {
        Map<String, ContentImpl> parts = new LinkedHashMap<String, ContentImpl>();
        for (Article article : _articles) {
            parts.put(article.getId(), article);
        }
        return parts;
    }

    public ScrollPosition getScrollPosition() {
        return focusIndex < 0 ? ScrollPosition.BEGINNING : new ScrollPosition(focusIndex);
    }

    public void setScrollPosition(ScrollPosition position) {
        focusIndex = position == ScrollPosition.BEGINNING ? -1 : position.getFocusIndex();
    }

    /**
     * The index of the article in focus: the scroll position's, or at the BEGINNING the first
     * article in reading order, which is the last one of a right-bound folio.
     */
    public int getFocusArticleIndex() {
        if (focusIndex >= 0) {
            return focusIndex;
        }
        return rightBinding ? _articles.size() - 1 : 0;
    }

    public Signal<Article> getArticleParsedSignal() {
        return _articleParsedSignal;
    }

    void articleParsed(Article article) {
        _articleParsedSignal.dispatch(article);
    }

    /**
     * Saves the folio, its articles and its reading position.
     */
    public void persist() throws SQLException {
        _persistenceManager.saveFolio(this);
    }

    @Override
    public String toString() {
        return "Folio[" + id + "]";
    }
}
