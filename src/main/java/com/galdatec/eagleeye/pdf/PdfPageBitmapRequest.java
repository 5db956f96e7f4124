package com.galdatec.eagleeye.pdf;

// SKELETON
public class PdfPageBitmapRequest {
}
