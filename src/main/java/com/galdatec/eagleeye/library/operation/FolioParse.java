package com.galdatec.eagleeye.library.operation;

import android.content.ContentResolver;
import android.net.Uri;

import com.galdatec.eagleeye.foliomodel.parser.FolioXmlReader;
import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.Folio;

import java.util.ArrayList;
import java.util.List;

/**
 * The lazy parse of a folio: reads each article's own manifest in the article's folder, the focus
 * article first and then the others in reading order, skipping those already read. Each article
 * can show once read; the first article that cannot be read ends the operation with its throwable.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
    /**
     * The article's own manifest, in the article's folder.
     */
    static final String ARTICLE_MANIFEST = "Article.xml";

    private final FolioXmlReader _folioXmlReader;

    private final ContentResolver _contentResolver;

    private final Folio _folio;

    private final int _focusIndex;

    FolioParse(FolioXmlReader folioXmlReader, ContentResolver contentResolver, Folio folio, int focusIndex) {
        _folioXmlReader = folioXmlReader;
        _contentResolver = contentResolver;
        _folio = folio;
        _focusIndex = focusIndex;
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void work() throws Exception {
        List<Article> articles = new ArrayList<Article>(_folio.getArticles());
        if (_focusIndex >= 0 && _focusIndex < articles.size()) {
            articles.add(0, articles.remove(_focusIndex));
        }

        for (Article article : articles) {
            if (isCancelled()) {
                return;
            }
            if (article.isParsed()) {
                continue;
            }
            Uri articleRoot = Uri.parse(article.getRootUri());
            String page = _folioXmlReader.readArticleXml(
                    _contentResolver.openInputStream(Uri.withAppendedPath(articleRoot, ARTICLE_MANIFEST)));
            article.setPageUri(Uri.withAppendedPath(articleRoot, page).toString());
        }
    }

    /**
     * The parse's progress type; the parse reports each article read through the folio's article
     * parsed signal instead.
     */
    public static class Progress {
    }
}
