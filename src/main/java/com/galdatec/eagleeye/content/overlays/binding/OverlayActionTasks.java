/*
 * Groups two empty public static nested classes, OpenLinkActionTask and ParallelActionTask.
 */
package com.galdatec.eagleeye.content.overlays.binding;

public class OverlayActionTasks {
    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
