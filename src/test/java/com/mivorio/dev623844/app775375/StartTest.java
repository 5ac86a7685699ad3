/*
 * Checks that the launcher opens Gallery142332 with a visible action bar titled Wallpapers. The
 * grid's adapter reports three photos at once, but its child views are counted only after
 * AppDriver.awaitThumbnails returns.
 */
package com.mivorio.dev623844.app775375;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsPhotoIndexWithThreeThumbnails() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) AppDriver.launch().get();
        assertTrue(activity instanceof Gallery142332);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Wallpapers", activity.getSupportActionBar().getTitle().toString());

        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        AppDriver.awaitThumbnails(grid);
        assertEquals(3, grid.getChildCount());
    }
}
