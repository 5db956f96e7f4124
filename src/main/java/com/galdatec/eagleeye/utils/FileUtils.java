package com.galdatec.eagleeye.utils;

import javax.inject.Inject;

// SKELETON
public class FileUtils {
    @Inject
    public FileUtils() {
    }
}
