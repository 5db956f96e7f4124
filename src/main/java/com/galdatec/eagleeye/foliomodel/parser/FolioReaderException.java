package com.galdatec.eagleeye.foliomodel.parser;

/**
 * A folio's or an article's manifest cannot be read: it is malformed, lacks what the reader needs,
 * or is of a format version the reader does not parse.
 */
public class FolioReaderException extends Exception {
    public FolioReaderException(String message) {
        super(message);
    }

    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
