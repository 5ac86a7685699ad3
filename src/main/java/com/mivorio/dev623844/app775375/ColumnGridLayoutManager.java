package com.mivorio.dev623844.app775375;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A Custom GridLayoutManager that allows for dynamic span calculation
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Mirrors the count last passed to setSpanCount.
     */
    protected int spanCount;
    /**
     * The count given to the constructor. Each computation starts from it, so a reattach does not
     * adjust an already adjusted count again.
     */
    private final int initialSpanCount;
    /**
     * Weak, so the manager never keeps the RecyclerView alive. While detached it is empty, and
     * computeSpanCount then returns its input unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);

    /**
     * OnGlobalLayoutListener callback that updates the span count once the view
     * has actually been laid out
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView layout) {
            recyclerView = layout;
        }

        @SuppressWarnings("deprecation")
		@Override
        public final void onGlobalLayout() {
            // Removed first so the listener runs only once. Global layout fires on every pass, and
            // setSpanCount triggers another one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            GridLayoutManager lm = (GridLayoutManager)recyclerView.getLayoutManager();
            // Uses the outer recyclerViewRef rather than the captured view, so a detach before
            // this callback leaves the count as it is.
            lm.setSpanCount(computeSpanCount(initialSpanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        initialSpanCount = spanCount;
    }

    protected final int computeSpanCount(int spanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // Width of 0 means layout not yet completed, register a call back for once it is
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            } else {
                Context c = recyclerView.getContext();
                if (DeviceUtils.isDynamicColumnsEnabled(c))
                {
                    int width = recyclerView.getWidth();
                    // spanCount must be non-zero or this divides by zero. With a reference width
                    // of 720 and spanCount 2, target is 360. At width 1080, 2 columns give 540
                    // (off by 180), 3 give 360 (off by 0) and 4 give 270, so the search stops at
                    // 3.
                    int target = DeviceUtils.getReferenceWidth(c) / spanCount;
                    int diff = Integer.MAX_VALUE;
                    int newSpanCount = spanCount;
                    // Try up to 9 extra columns and keep the count whose column width is closest to the target
                    for (int inc = 0; inc < 9; inc++)
                    {
                        int difference = Math.abs(width / (spanCount + inc) - target);
                        // A tie neither updates nor stops, so the smaller count wins and the
                        // search goes on.
                        if (difference < diff)
                        {
                            newSpanCount = spanCount + inc;
                            diff = difference;
                        }
                        else if (difference > diff)
                        {
                            break;
                        }
                    }

                    // Never below the input and at most spanCount + 8.
                    spanCount = newSpanCount;
                }
            }
        }
        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<RecyclerView>(view);
        setSpanCount(computeSpanCount(initialSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Keeps the field in step with the parent, including updates from SpanCountUpdater.
        this.spanCount = spanCount;
    }
}
