/*
 * An empty class whose only member is an empty public static nested class, SdkBinder.
 */
package com.adobe.dps.sdk;

public class ViewerSdkService {
    public static class SdkBinder {
    }
}
