package com.galdatec.eagleeye.library.preview;

/**
 * How urgent a preview request is: first by its reason, then by when its generator made it.
 * A greater priority is the more urgent.
 */
public class PreviewLoadPriority implements Comparable<PreviewLoadPriority> {
    /**
     * From the most urgent to the least.
     */
    public enum LoadReason {
        IN_VIEW, MEMORY_PRE_CACHE, DISK_PRE_CACHE
    }

    private final LoadReason _reason;
    private final long _order;

    PreviewLoadPriority(LoadReason reason, long order) {
        _reason = reason;
        _order = order;
    }

    @Override
    public int compareTo(PreviewLoadPriority other) {
        if (_reason != other._reason) {
            return _reason.ordinal() < other._reason.ordinal() ? 1 : -1;
        }
        // Within a reason the earlier made is the more urgent, so requests are served in the order made.
        return Long.compare(other._order, _order);
    }

    @Override
    public String toString() {
        return _reason + "#" + _order;
    }

    /**
     * Hands out the priorities of one reason in order.
     */
    public static class PreviewLoadPriorityGenerator {
        private final LoadReason _reason;
        private long _next = 0;

        public PreviewLoadPriorityGenerator(LoadReason reason) {
            _reason = reason;
        }

        public synchronized PreviewLoadPriority nextPriority() {
            return new PreviewLoadPriority(_reason, _next++);
        }
    }
}
