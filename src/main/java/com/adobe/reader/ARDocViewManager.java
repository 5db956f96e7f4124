package com.adobe.reader;

/**
 * A document view manager; the library only passes it through to the viewer when trimming caches.
 */
public class ARDocViewManager {
}
