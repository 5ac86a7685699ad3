/*
 * Callers use setCurrentPage rather than setCurrentItem, because only setCurrentPage is remembered
 * and applied again after layout.
 */
package com.mivorio.dev623844.app775375;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that keeps a requested page until it is selected, selecting it again at each layout
 * until then. The page listener clears pendingSelection once the page is selected.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Boxed so that null can mean no request is pending; setCurrentPage sets it and the page
     * listener clears it.
     */
    Integer pendingSelection;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int page, boolean smoothScroll) {
        pendingSelection = page;
        setCurrentItem(page, smoothScroll);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingSelection != null) {
            // A selection that a layout pass lost, or that came before the pages existed, is
            // applied again here without animation on every pass.
            setCurrentItem(pendingSelection, false);
        }
    }
}
