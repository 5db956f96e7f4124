package com.galdatec.eagleeye.library;

import android.app.Activity;
import android.widget.LinearLayout;

import com.galdatec.eagleeye.library.preview.FolioPreviewProvider;
import com.galdatec.eagleeye.library.preview.PreviewLoadPriority;

// SKELETON
public class CoverGroup extends LinearLayout {
    private final int _numColumns;

    public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing,
                      PreviewLoadPriority.PreviewLoadPriorityGenerator generator, FolioPreviewProvider previewProvider) {
        super(activity);
        _numColumns = numColumns;
        for (int i = 0; i < numColumns; i++) {
            addView(new CoverView(activity));
        }
    }

    public int getNumColumns() {
        return _numColumns;
    }

    public CoverView getCoverView(int index) {
        return (CoverView) getChildAt(index);
    }
}
