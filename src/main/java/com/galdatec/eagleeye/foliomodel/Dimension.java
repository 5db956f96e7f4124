/*
 * Immutable size in pixels. Two instances are equal when their widths and heights match, and
 * toString prints sizes like 1024x768.
 */
package com.galdatec.eagleeye.foliomodel;

/**
 * A width and a height, in pixels.
 */
public class Dimension {
    public final int width;
    public final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Dimension && ((Dimension) o).width == width && ((Dimension) o).height == height;
    }

    @Override
    public int hashCode() {
        // For example, width 2 and height 3 hash to 31 * 2 + 3 = 65.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
