package com.galdatec.eagleeye.library.preview;

// SKELETON
public class PreviewLoadPriority implements Comparable<PreviewLoadPriority> {
    public enum LoadReason {
        IN_VIEW, MEMORY_PRE_CACHE, DISK_PRE_CACHE
    }

    @Override
    public int compareTo(PreviewLoadPriority other) {
        return 0;
    }

    public static class PreviewLoadPriorityGenerator {
        public PreviewLoadPriorityGenerator(LoadReason reason) {
        }
    }
}
