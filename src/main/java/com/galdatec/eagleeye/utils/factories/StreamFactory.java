package com.galdatec.eagleeye.utils.factories;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

/**
 * Opens streams, kept behind an instance so that their users can be given others.
 */
public class StreamFactory {
    @Inject
    public StreamFactory() {
    }

    /**
     * A buffered stream reading the file.
     */
    public InputStream createFileInputStream(File file) throws FileNotFoundException {
        return new BufferedInputStream(new FileInputStream(file));
    }

    /**
     * A buffered stream writing the file from its start.
     */
    public OutputStream createFileOutputStream(File file) throws FileNotFoundException {
        return new BufferedOutputStream(new FileOutputStream(file));
    }
}
