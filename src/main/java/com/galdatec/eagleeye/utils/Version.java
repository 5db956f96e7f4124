package com.galdatec.eagleeye.utils;

import java.util.Arrays;

/**
 * A dotted version such as "31.2.0", ordered by its numbers from the left; a missing number counts
 * as zero, so "1.7" equals "1.7.0".
 */
public class Version implements Comparable<Version> {
    private final int[] _parts;

    public Version(int... parts) {
        _parts = parts.clone();
    }

    /**
     * Parses a dotted version; throws NumberFormatException where a part is not a number.
     */
    public Version(String text) {
        String[] pieces = text.trim().split("\\.");
        _parts = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            _parts[i] = Integer.parseInt(pieces[i]);
        }
    }

    @Override
    public int compareTo(Version other) {
        int length = Math.max(_parts.length, other._parts.length);
        for (int i = 0; i < length; i++) {
            int difference = part(i) - other.part(i);
            if (difference != 0) {
                return difference < 0 ? -1 : 1;
            }
        }
        return 0;
    }

    private int part(int index) {
        return index < _parts.length ? _parts[index] : 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    /**
     * Trailing zeros are left out, as equals ignores them.
     */
    @Override
    public int hashCode() {
        int length = _parts.length;
        while (length > 0 && _parts[length - 1] == 0) {
            length--;
        }
        return Arrays.hashCode(Arrays.copyOf(_parts, length));
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int part : _parts) {
            text.append(text.length() == 0 ? "" : ".").append(part);
        }
        return text.toString();
    }
}
