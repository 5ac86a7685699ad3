/*
 * Exercises the viewer activity Gallery142332_Content. It covers opening at a given position,
 * either from an intent extra or from a tile tap, then paging, closing with the home item,
 * toggling captions across pages and across recreation, and decoding a photo. openViewer and page
 * are package-private, so the share, navigation and wallpaper tests reuse them. GraphicsMode
 * NATIVE makes Robolectric decode real pixels, which the last test needs in order to read a
 * colour.
 */
package com.mivorio.dev623844.app775375;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    /**
     * The start position travels in the index_position extra. setup() drives the activity through
     * create, start and resume, so its pages exist once this returns.
     */
    static ActivityController<Gallery142332_Content> openViewer(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery142332_Content.class)
                .putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery142332_Content.class, intent).setup();
    }

    static View page(Gallery142332_Content viewer, int position) {
        // The page's view is reached through the reference held in fragmentRefs. These tests only
        // ask for the current page or the page next to it, whose fragments are held.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void toggleCaptions(Gallery142332_Content viewer) {
        viewer.onOptionsItemSelected(AppDriver.optionsMenu(viewer).findItem(R.id.captions));
    }

    @Test
    public void tapOnSecondThumbnailOpensViewerThere() throws Exception {
        Activity index = AppDriver.launch().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        // Clicking the second tile, at position 1, is what should open the viewer on Green.
        grid.getChildAt(1).performClick();

        Gallery142332_Content viewer = AppDriver.follow(index, Gallery142332_Content.class).get();
        assertEquals("Wallpapers", viewer.getTitle().toString());
        assertEquals(1, viewer.pager.getCurrentItem());
        // pendingSelection is expected to be null once the pager has settled on the requested
        // item.
        assertNull(viewer.pager.pendingSelection);
        assertEquals("Green", text(page(viewer, 1), R.id.title));
        assertEquals("A plain green placeholder", text(page(viewer, 1), R.id.caption));

        // Moving to position 2 must fill page 2 with the Blue photo's title.
        viewer.pager.setCurrentItem(2);
        assertEquals("Blue", text(page(viewer, 2), R.id.title));

        // The home item finishes the viewer rather than starting another screen.
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void captionsToggleHidesAndShowsAndSurvivesRecreation() {
        ActivityController<Gallery142332_Content> controller = openViewer(0);
        Gallery142332_Content viewer = controller.get();
        assertEquals(View.VISIBLE, page(viewer, 0).findViewById(R.id.captions).getVisibility());

        toggleCaptions(viewer);
        // A single toggle hides the captions on the neighbouring page as well as the current one.
        // The views become INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, page(viewer, 0).findViewById(R.id.captions).getVisibility());
        assertEquals(View.INVISIBLE, page(viewer, 1).findViewById(R.id.captions).getVisibility());

        // After recreate() the captions stay hidden, so the setting outlives the activity
        // instance. A second toggle then shows them again.
        viewer = controller.recreate().get();
        assertEquals(View.INVISIBLE, page(viewer, 0).findViewById(R.id.captions).getVisibility());

        toggleCaptions(viewer);
        assertEquals(View.VISIBLE, page(viewer, 0).findViewById(R.id.captions).getVisibility());
    }

    @Test
    public void photoIsLoadedAsArgb8888() throws Exception {
        final ImageView photo = page(openViewer(2).get(), 2).findViewById(R.id.photo);
        // The photo is assigned some time after setup, so the test idles until the ImageView has a
        // drawable.
        AppDriver.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photo.getDrawable() != null;
            }
        });
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The decoded bitmap must use the ARGB_8888 config.
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The centre pixel of the third photo must be mostly blue. The loose bounds, blue above
        // 150 and red below 60, allow for decoding variance.
        assertTrue(Color.blue(pixel) > 150 && Color.red(pixel) < 60);
    }
}
