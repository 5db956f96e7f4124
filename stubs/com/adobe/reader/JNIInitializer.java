package com.adobe.reader;

// SKELETON stand-in
public class JNIInitializer {
    public static boolean ensureInit(String libPath) {
        return true;
    }
}
