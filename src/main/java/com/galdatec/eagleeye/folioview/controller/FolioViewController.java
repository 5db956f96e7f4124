package com.galdatec.eagleeye.folioview.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.folioview.gesture.FolioViewGestureDetector;
import com.galdatec.eagleeye.folioview.view.FolioDrawerLayout;
import com.galdatec.eagleeye.jsapi.ReadingApiMediator;
import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The folio's view: the page of the article in focus in a web view whose JavaScript bridge is a
 * ReadingApiMediator, and the table of contents (the article titles) as the left drawer. The page
 * shows once the article's own manifest has been read, and follows the focus as the reader moves.
 */
public class FolioViewController {
    @Inject
    NavigationController _navigationController;

    @Inject
    ThreadUtils _threadUtils;

    @Inject
    FolioViewGestureDetector _gestureDetector;

    private final Folio _folio;

    private FolioDrawerLayout _view;

    private WebView _webView;

    private ReadingApiMediator _readingApiMediator;

    private ListView _tocView;

    /**
     * The page the web view was last given.
     */
    private String _shownPageUri = null;

    /**
     * Shows the page on the UI thread when the article parsed is the one in focus.
     */
    private final Signal.Handler<Article> _articleParsedHandler = new Signal.Handler<Article>() {
        @Override
        public void onDispatch(Article article) {
            _threadUtils.runOnUiThread(_showFocusArticle);
        }
    };

    /**
     * Follows the focus when the reader goes to an article or back.
     */
    private final Signal.Handler<Void> _positionChangedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void payload) {
            _threadUtils.runOnUiThread(_showFocusArticle);
        }
    };

    private final Runnable _showFocusArticle = new Runnable() {
        @Override
        public void run() {
            showFocusArticle();
        }
    };

    public FolioViewController(Folio folio, Activity activity) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _folio = folio;

        _view = (FolioDrawerLayout) activity.getLayoutInflater().inflate(R.layout.ee_folio_view, null);

        _webView = (WebView) _view.findViewById(R.id.folio_article_web_view);
        _webView.getSettings().setJavaScriptEnabled(true);
        // the pages are files in the folio's folder
        _webView.getSettings().setAllowFileAccess(true);
        _readingApiMediator = new ReadingApiMediator(_webView);
        // The page's touches also reach the folio's gestures, so a tap on it toggles the hud.
        _webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _gestureDetector.onTouchEvent(event);
                v.onTouchEvent(event);
                return true;
            }
        });

        List<String> titles = new ArrayList<String>();
        for (Article article : folio.getArticles()) {
            titles.add(article.getTitle());
        }
        _tocView = (ListView) _view.findViewById(R.id.folio_toc);
        _tocView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
        _tocView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                _view.closeDrawer(Gravity.LEFT);
                _navigationController.goToArticle(position);
            }
        });

        folio.getArticleParsedSignal().add(_articleParsedHandler);
        _navigationController.getNewPositionSavedSignal().add(_positionChangedHandler);
        _navigationController.getNavigatedBackSignal().add(_positionChangedHandler);

        showFocusArticle();
    }

    public View getView() {
        return _view;
    }

    /**
     * Stops following the folio and releases the views.
     */
    public void onDestroy() {
        _folio.getArticleParsedSignal().remove(_articleParsedHandler);
        _navigationController.getNewPositionSavedSignal().remove(_positionChangedHandler);
        _navigationController.getNavigatedBackSignal().remove(_positionChangedHandler);

        _tocView.setAdapter(null);
        _webView.setOnTouchListener(null);
        _webView.destroy();
        _readingApiMediator = null;
        _webView = null;
        _tocView = null;
        _view = null;
    }

    /**
     * Loads the page of the article in focus into the web view, once the article has been read.
     */
    private void showFocusArticle() {
        if (_webView == null) {
            return;
        }
        int index = _folio.getFocusArticleIndex();
        if (index < 0 || index >= _folio.getArticles().size()) {
            return;
        }
        String pageUri = _folio.getArticles().get(index).getPageUri();
        if (pageUri != null && !pageUri.equals(_shownPageUri)) {
            _shownPageUri = pageUri;
            _webView.loadUrl(pageUri);
        }
    }
}
