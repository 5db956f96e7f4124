package com.adobe.reader;

import com.galdatec.eagleeye.pdf.PdfPageBitmapRequest;

// SKELETON stand-in
public class PageView {
    public PageView(PdfDocument document) {
    }

    public void openDocument(PdfPageBitmapRequest request) {
    }

    public void getPageBitmap(PdfPageBitmapRequest request) {
    }

    public void cancelGetPageBitmap() {
    }

    public void closeDocument() {
    }

    public void closeDocumentInternal() {
    }
}
