package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.foliomodel.Dimension;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;

/**
 * Which preview: a folio's cover in an orientation at a size. Descriptors of the same folio id,
 * orientation and dimensions are equal, so they share one fulfiller and one cache entry.
 */
public class PreviewDescriptor {
    public final Folio folio;
    public final Orientation orientation;
    public final Dimension dimensions;

    public PreviewDescriptor(Folio folio, Orientation orientation, Dimension dimensions) {
        this.folio = folio;
        this.orientation = orientation;
        this.dimensions = dimensions;
    }

    /**
     * The dimensions of a preview of the width: 3:4 in portrait, 4:3 in landscape. The prefetcher
     * uses them, so a request with the same width and these dimensions finds what it cached.
     */
    public static Dimension dimensionsForWidth(Orientation orientation, int width) {
        return new Dimension(width, orientation == Orientation.PORTRAIT ? width * 4 / 3 : width * 3 / 4);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PreviewDescriptor)) {
            return false;
        }
        PreviewDescriptor other = (PreviewDescriptor) o;
        return folio.getId().equals(other.folio.getId()) && orientation == other.orientation
               && dimensions.equals(other.dimensions);
    }

    @Override
    public int hashCode() {
        return (folio.getId().hashCode() * 31 + orientation.hashCode()) * 31 + dimensions.hashCode();
    }

    @Override
    public String toString() {
        return folio.getId() + " " + orientation + " " + dimensions;
    }
}
