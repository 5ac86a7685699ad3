/*
 * Checks photo sharing from three places: the index long-press menu, the viewer's share action and
 * the viewer's long-press menu. Each share must start a chooser that wraps an ACTION_SEND carrying
 * a content URI, and reading that URI must return exactly the bytes of the bundled asset.
 * assertSharedPhoto holds the shared checks. It consumes one started intent per call, so when a
 * test shares twice, the shares are checked in the order they were made. The last test calls the
 * content provider directly. It checks the MIME type, display name and size, and what the provider
 * does with a path that has no asset behind it.
 */
package com.mivorio.dev623844.app775375;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The URI path after this prefix mirrors the asset path, so FOLDER plus a file name names both
     * the asset and its shared URI.
     */
    private static final String AUTHORITY = "content://com.mivorio.dev623844.app775375.provider.FileAssetProvider/";
    private static final String FOLDER = "Gallery142332/gallery_775375_623844_142332/";

    /** Checks the share chooser that activity started, and reads the photo back through its URI. */
    private static Uri assertSharedPhoto(Activity activity, String file) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent inside EXTRA_INTENT. The type and stream are
        // therefore read from that inner intent, not from the chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(AUTHORITY + FOLDER + file), uri);
        ContentResolver resolver = activity.getContentResolver();
        // Comparing the resolver's bytes with the asset's bytes shows the URI is mapped onto that
        // same asset, not merely well formed.
        assertArrayEquals(AppDriver.read(activity.getAssets().open(FOLDER + file)), AppDriver.read(resolver.openInputStream(uri)));
        return uri;
    }

    @Test
    public void shareFromIndexLongPress() throws Exception {
        Activity index = AppDriver.launch().get();
        // Child 0 of the grid is the first tile, which the test expects to share photo1.jpg.
        View firstTile = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0);
        index.onContextItemSelected(AppDriver.item(AppDriver.longPress(firstTile), "Share"));
        assertSharedPhoto(index, "photo1.jpg");
    }

    @Test
    public void shareFromViewerActionAndLongPress() throws Exception {
        Gallery142332_Content viewer = ViewerTest.openViewer(2).get();
        // The share item is looked up by id in the options menu, not by title as the long-press
        // menu is.
        viewer.onOptionsItemSelected(AppDriver.optionsMenu(viewer).findItem(R.id.share));
        assertSharedPhoto(viewer, "photo3.jpg");

        // The viewer opened at position 2, so page 2 is the page on screen. Long-pressing its
        // photo view opens the context menu that holds Share.
        View photo = ViewerTest.page(viewer, 2).findViewById(R.id.photo);
        viewer.onContextItemSelected(AppDriver.item(AppDriver.longPress(photo), "Share"));
        assertSharedPhoto(viewer, "photo3.jpg");
    }

    @Test
    public void providerReportsSizeAndRefusesUnknownPaths() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = Uri.parse(AUTHORITY + FOLDER + "photo2.jpg");
        assertEquals("image/jpeg", resolver.getType(photo));
        Cursor cursor = resolver.query(photo, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // The SIZE the provider reports must equal the asset's own length, read here through
        // openFd.
        long size = RuntimeEnvironment.getApplication().getAssets().openFd(FOLDER + "photo2.jpg").getLength();
        assertEquals(size, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));

        // This path sits directly under the authority, outside FOLDER, so no asset matches it.
        Uri unknown = Uri.parse(AUTHORITY + "missing.jpg");
        cursor = resolver.query(unknown, null, null, null, null);
        // For an unknown path the query still returns a row, but that row has no SIZE column.
        // getColumnIndex gives -1 for the missing column.
        assertTrue(cursor.moveToFirst());
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        try {
            // Opening the unknown path must fail with FileNotFoundException and the exact message
            // asserted below.
            resolver.openAssetFileDescriptor(unknown, "r");
            fail("unknown path opened");
        } catch (FileNotFoundException expected) {
            assertEquals("Unable to open file " + unknown, expected.getMessage());
        }
    }
}
