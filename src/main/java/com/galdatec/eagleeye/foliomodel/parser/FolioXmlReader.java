package com.galdatec.eagleeye.foliomodel.parser;

import android.net.Uri;
import android.util.Xml;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.model.Article;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.utils.Version;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads the manifests of a folio folder.
 *
 * <p>A folio folder holds its manifest, {@code Folio.xml}, and one folder per article, named by
 * the article's id:
 * <pre>
 * &lt;folio version="1.7" id="my-folio" orientation="both" bindingDirection="left"&gt;
 *     &lt;title&gt;My Folio&lt;/title&gt;
 *     &lt;articles&gt;
 *         &lt;article id="intro" title="Introduction"/&gt;
 *         &lt;article id="story" title="The Story"/&gt;
 *     &lt;/articles&gt;
 * &lt;/folio&gt;
 * </pre>
 * <ul>
 * <li>{@code version} (required): the format version; below 1.7 the folio is refused.</li>
 * <li>{@code id} (required): the folio's id, under which the library keeps it.</li>
 * <li>{@code orientation}: {@code portrait}, {@code landscape}, {@code both} (the default) or
 * {@code none} (a folio with pages for neither, which the reader refuses).</li>
 * <li>{@code bindingDirection}: {@code left} (the default) or {@code right}; a right-bound folio
 * starts at its last article.</li>
 * <li>{@code title}: the folio's title, shown in the reader's action bar.</li>
 * <li>{@code articles} (required): the articles in reading order, each with its {@code id} (also
 * the name of its folder) and its {@code title} (shown in the table of contents), both required.</li>
 * </ul>
 * Each article folder {@code <folio folder>/<article id>/} holds the article's own manifest,
 * {@code Article.xml}, naming the article's page (an HTML file in that folder), and the page:
 * <pre>
 * &lt;article page="index.html"/&gt;
 * </pre>
 */
public class FolioXmlReader {
    @Inject
    public FolioXmlReader() {
    }

    /**
     * Reads a folio's manifest and closes the stream.
     *
     * @param in   the manifest
     * @param root the folio's folder; each article's folder is the article's id below it
     * @return the folio with its articles in reading order
     * @throws FolioReaderException if the manifest is malformed or of a format below
     *                              MainApplication.MINIMUM_PARSEABLE_FORMAT_VERSION
     */
    public Folio readTopLevelFolioXml(InputStream in, Uri root) throws FolioReaderException {
        try {
            XmlPullParser parser = startDocument(in, "folio");

            String versionText = requiredAttribute(parser, "version");
            Version version;
            try {
                version = new Version(versionText);
            } catch (NumberFormatException e) {
                throw new FolioReaderException("Bad folio format version " + versionText, e);
            }
            if (version.compareTo(MainApplication.MINIMUM_PARSEABLE_FORMAT_VERSION) < 0) {
                throw new FolioReaderException("Folio format version " + versionText + " is below "
                        + MainApplication.MINIMUM_PARSEABLE_FORMAT_VERSION);
            }
            String id = requiredAttribute(parser, "id");
            SupportedOrientations orientation = readOrientation(parser.getAttributeValue(null, "orientation"));
            boolean rightBinding = readRightBinding(parser.getAttributeValue(null, "bindingDirection"));

            String title = null;
            List<String[]> articles = null;
            int depth = parser.getDepth();
            while (next(parser, depth)) {
                if ("title".equals(parser.getName())) {
                    title = parser.nextText();
                } else if ("articles".equals(parser.getName())) {
                    articles = readArticles(parser);
                } else {
                    skip(parser);
                }
            }
            if (articles == null) {
                throw new FolioReaderException("Folio " + id + " lists no articles");
            }
            Folio folio = new Folio(id, title, root.toString(), versionText, orientation, rightBinding);
            for (String[] article : articles) {
                folio.addArticle(new Article(folio, folio.getArticles().size(), article[0], article[1],
                        Uri.withAppendedPath(root, article[0]).toString()));
            }
            return folio;
        } catch (XmlPullParserException e) {
            throw new FolioReaderException("Malformed folio manifest", e);
        } catch (IOException e) {
            throw new FolioReaderException("Cannot read the folio manifest", e);
        } finally {
            close(in);
        }
    }

    /**
     * Reads an article's own manifest and closes the stream.
     *
     * @return the article's page, relative to the article's folder
     * @throws FolioReaderException if the manifest is malformed or names no page
     */
    public String readArticleXml(InputStream in) throws FolioReaderException {
        try {
            return requiredAttribute(startDocument(in, "article"), "page");
        } catch (XmlPullParserException e) {
            throw new FolioReaderException("Malformed article manifest", e);
        } catch (IOException e) {
            throw new FolioReaderException("Cannot read the article manifest", e);
        } finally {
            close(in);
        }
    }

    /**
     * @return each article's id and title, in reading order
     */
    private static List<String[]> readArticles(XmlPullParser parser)
            throws XmlPullParserException, IOException, FolioReaderException {
        List<String[]> articles = new ArrayList<String[]>();
        int depth = parser.getDepth();
        while (next(parser, depth)) {
            if ("article".equals(parser.getName())) {
                articles.add(new String[] {requiredAttribute(parser, "id"), requiredAttribute(parser, "title")});
            }
            skip(parser);
        }
        return articles;
    }

    /**
     * Opens the document and moves to its root element, which must have the given name.
     */
    private static XmlPullParser startDocument(InputStream in, String rootName)
            throws XmlPullParserException, IOException, FolioReaderException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        if (parser.nextTag() != XmlPullParser.START_TAG || !rootName.equals(parser.getName())) {
            throw new FolioReaderException("The manifest's root element is not <" + rootName + ">");
        }
        return parser;
    }

    /**
     * Moves to the next child element of the element at the given depth.
     *
     * @return false once that element ends
     */
    private static boolean next(XmlPullParser parser, int depth) throws XmlPullParserException, IOException {
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                return true;
            }
            if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return false;
            }
        }
        throw new XmlPullParserException("Unexpected end of the document");
    }

    /**
     * Moves past the end of the current element.
     */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        while (next(parser, depth)) {
            skip(parser);
        }
    }

    private static String requiredAttribute(XmlPullParser parser, String name) throws FolioReaderException {
        String value = parser.getAttributeValue(null, name);
        if (value == null || value.isEmpty()) {
            throw new FolioReaderException("<" + parser.getName() + "> lacks its " + name);
        }
        return value;
    }

    private static SupportedOrientations readOrientation(String value) throws FolioReaderException {
        if (value == null || "both".equals(value)) {
            return SupportedOrientations.BOTH;
        } else if ("portrait".equals(value)) {
            return SupportedOrientations.PORTRAIT_ONLY;
        } else if ("landscape".equals(value)) {
            return SupportedOrientations.LANDSCAPE_ONLY;
        } else if ("none".equals(value)) {
            return SupportedOrientations.NONE;
        }
        throw new FolioReaderException("Unknown folio orientation " + value);
    }

    private static boolean readRightBinding(String value) throws FolioReaderException {
        if (value == null || "left".equals(value)) {
            return false;
        } else if ("right".equals(value)) {
            return true;
        }
        throw new FolioReaderException("Unknown binding direction " + value);
    }

    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            // nothing more to read from it
        }
    }
}
