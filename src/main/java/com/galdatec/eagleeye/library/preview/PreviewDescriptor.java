package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.foliomodel.Dimension;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;

// SKELETON
public class PreviewDescriptor {
    public final Folio folio;
    public final Orientation orientation;
    public final Dimension dimensions;

    public PreviewDescriptor(Folio folio, Orientation orientation, Dimension dimensions) {
        this.folio = folio;
        this.orientation = orientation;
        this.dimensions = dimensions;
    }
}
