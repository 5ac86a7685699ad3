/*
 * Checks that ColumnGridLayoutManager starts with the requested span count and fits it to the
 * grid's width once laid out. With 2 requested, a 1080-pixel grid gets 3 columns and a 720-pixel
 * grid keeps 2. It also checks when an already fitted count is kept.
 */
package com.mivorio.dev623844.app775375;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ColumnGridLayoutManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout root = new FrameLayout(activity);

    /** A grid of the given width in pixels, attached to the window before its first layout. */
    private RecyclerView attachGrid(int width) {
        // Every grid is added to this one root, so it is put into the window only once.
        if (root.getParent() == null) {
            activity.setContentView(root);
        }
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new ColumnGridLayoutManager(activity, 2));
        root.addView(grid, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return grid;
    }

    private static int spans(RecyclerView grid) {
        return ((ColumnGridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    @Test
    public void columnsFitTheWidth() {
        RecyclerView wide = attachGrid(1080);
        RecyclerView narrow = attachGrid(720);
        // Before the main looper runs, the requested count is still in place; the fit waits for
        // the queued layout pass.
        assertEquals(2, spans(wide));
        ShadowLooper.idleMainLooper();
        assertEquals(3, spans(wide));
        // Width is the only difference between the grids, so the narrower one keeping 2 shows that
        // the count follows width.
        assertEquals(2, spans(narrow));

        // Attached once laid out, the count is fitted at once.
        wide.setLayoutManager(new ColumnGridLayoutManager(activity, 2));
        assertEquals(3, spans(wide));

        // Detached and attached again, as when its screen is recreated, the count stays.
        root.removeView(wide);
        root.addView(wide);
        assertEquals(3, spans(wide));

        // Detached before its first layout, the count stays.
        RecyclerView detached = attachGrid(1080);
        root.removeView(detached);
        ShadowLooper.idleMainLooper();
        // A grid that was never laid out while attached keeps its requested count, even after the
        // looper runs.
        assertEquals(2, spans(detached));
    }
}
