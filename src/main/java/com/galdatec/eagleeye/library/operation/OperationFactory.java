package com.galdatec.eagleeye.library.operation;

import com.galdatec.eagleeye.model.Folio;

import javax.inject.Inject;

// SKELETON
public class OperationFactory {
    @Inject
    public OperationFactory() {
    }

    public FolioParse createFolioParse(Folio folio, int focusIndex) {
        return null;
    }
}
