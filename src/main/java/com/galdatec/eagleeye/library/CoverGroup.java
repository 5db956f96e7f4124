package com.galdatec.eagleeye.library;

import android.app.Activity;
import android.widget.LinearLayout;

import com.galdatec.eagleeye.library.preview.FolioPreviewProvider;
import com.galdatec.eagleeye.library.preview.PreviewLoadPriority;

/**
 * One row of the cover grid: numColumns covers of equal width, with the horizontal spacing to
 * their sides and the vertical spacing below them.
 */
public class CoverGroup extends LinearLayout {
    private final int _numColumns;

    public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing,
                      PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
                      FolioPreviewProvider previewProvider) {
        super(activity);
        _numColumns = numColumns;

        setOrientation(HORIZONTAL);
        // The grid's spacer header gives the first row its gap above, so each row only adds the
        // gap below it.
        setPadding(horizontalSpacing, 0, horizontalSpacing, verticalSpacing);

        for (int i = 0; i < numColumns; i++) {
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            if (i > 0) {
                params.leftMargin = horizontalSpacing;
            }
            addView(new CoverView(activity, loadPriorityGenerator, previewProvider), params);
        }
    }

    public int getNumColumns() {
        return _numColumns;
    }

    public CoverView getCoverView(int index) {
        return (CoverView) getChildAt(index);
    }
}
