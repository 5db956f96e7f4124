package com.galdatec.eagleeye.utils;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

/**
 * File operations, kept behind an instance so that their users can be given others.
 */
public class FileUtils {
    @Inject
    public FileUtils() {
    }

    /**
     * Creates a new empty file with a name not yet used in the directory.
     */
    public File createUniqueFile(File directory, String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix, directory);
    }

    /**
     * @return whether the file is gone
     */
    public boolean delete(File file) {
        return file.delete() || !file.exists();
    }
}
