/*
 * Stand-in for the native PDF renderer's loader. The renderer (a native library) is not rebuilt
 * here: there is nothing native to load, so initialisation always succeeds.
 */
package com.adobe.reader;

public class JNIInitializer {
    public static boolean ensureInit(String libPath) {
        return true;
    }
}
