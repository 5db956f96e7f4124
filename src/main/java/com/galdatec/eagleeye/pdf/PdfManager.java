/*
 * Holds no state; its empty constructor is marked @Inject for the injector.
 */
package com.galdatec.eagleeye.pdf;

import javax.inject.Inject;

public class PdfManager {
    @Inject
    public PdfManager() {
    }
}
