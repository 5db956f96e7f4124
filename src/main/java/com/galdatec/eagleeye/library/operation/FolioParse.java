package com.galdatec.eagleeye.library.operation;

// SKELETON
public abstract class FolioParse extends Operation<FolioParse.Progress> {
    public abstract String getFolioId();

    public static class Progress {
    }
}
