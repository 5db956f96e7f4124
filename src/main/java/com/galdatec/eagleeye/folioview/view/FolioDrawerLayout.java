package com.galdatec.eagleeye.folioview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The reader's layout: its content fills it, and each child laid out with a horizontal
 * layout_gravity is a drawer on that side, shown over the content while open and gone while
 * closed.
 */
public class FolioDrawerLayout extends FrameLayout {
    public FolioDrawerLayout(Context context) {
        super(context);
    }

    public FolioDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            drawer.setVisibility(View.VISIBLE);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
    }

    /**
     * @return the child laid out on the gravity's side (LEFT, RIGHT, START or END), or null
     */
    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (childGravity != LayoutParams.UNSPECIFIED_GRAVITY
                    && (Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }
}
