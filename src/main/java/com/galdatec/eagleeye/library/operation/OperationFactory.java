package com.galdatec.eagleeye.library.operation;

import android.content.Context;

import com.galdatec.eagleeye.foliomodel.parser.FolioXmlReader;
import com.galdatec.eagleeye.model.Folio;

import javax.inject.Inject;

/**
 * Creates operations with what they need from the application.
 */
public class OperationFactory {
    private final FolioXmlReader _folioXmlReader;

    private final Context _context;

    @Inject
    public OperationFactory(FolioXmlReader folioXmlReader, Context context) {
        _folioXmlReader = folioXmlReader;
        _context = context;
    }

    /**
     * @param focusIndex the article to read first; out of range (such as -1) for none
     */
    public FolioParse createFolioParse(Folio folio, int focusIndex) {
        return new FolioParse(_folioXmlReader, _context.getContentResolver(), folio, focusIndex);
    }
}
