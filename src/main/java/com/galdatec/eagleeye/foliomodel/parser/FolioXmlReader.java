package com.galdatec.eagleeye.foliomodel.parser;

import android.net.Uri;

import com.galdatec.eagleeye.model.Folio;

import java.io.InputStream;

import javax.inject.Inject;

// SKELETON
public class FolioXmlReader {
    @Inject
    public FolioXmlReader() {
    }

    public Folio readTopLevelFolioXml(InputStream in, Uri root) throws FolioReaderException {
        throw new FolioReaderException("not yet");
    }
}
