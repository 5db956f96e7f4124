package com.galdatec.eagleeye.foliomodel.parser;

// SKELETON
public class FolioReaderException extends Exception {
    public FolioReaderException(String message) {
        super(message);
    }
}
