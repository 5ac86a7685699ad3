/*
 * Checks Set as wallpaper from the index long-press menu and from the viewer's menu and long-press
 * menu. With storage permission granted, the photo's asset is copied into a fixed folder under the
 * public Pictures directory, and a Set as chooser wrapping ACTION_ATTACH_DATA is started. Without
 * permission, WRITE_EXTERNAL_STORAGE is requested with code 2, and only a grant carries on with
 * the photo chosen earlier. When the platform asks for a rationale, a dialog comes first and its
 * positive button makes the request. When started activities are checked, the wallpaper is instead
 * set directly, or the picker opens. A device that disallows setting wallpaper gets none of these
 * items.
 */
package com.mivorio.dev623844.app775375;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String FOLDER = "Gallery142332/gallery_775375_623844_142332/";
    /**
     * GRANTED and WRITE are passed in together as a matching permission result, so each entry in
     * GRANTED answers the entry at the same index in WRITE.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Permission grants, rationale flags and wallpaper state are set on this application's shadows
     * before any activity launches.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static View tile(Activity index, int position) {
        return ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position);
    }

    private static View photo(Gallery142332_Content viewer) {
        // The viewer's photo view is taken from its current page, so a long-press acts on the
        // photo being shown.
        return ViewerTest.page(viewer, viewer.pager.getCurrentItem()).findViewById(R.id.photo);
    }

    /** The saved copy holds the photo's bytes, and the ATTACH_DATA chooser was started. */
    private static void assertSetAs(Activity activity, String copy, String photo) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertNotNull(attach.getData());
        // The copy's location is the Pictures directory plus the app's fixed subfolder plus the
        // name the caller expects.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Supreme Hypebeast Wallpaper/" + copy);
        // A byte-for-byte match shows the saved file is the asset, unchanged.
        assertArrayEquals(AppDriver.read(activity.getAssets().open(FOLDER + photo)),
                AppDriver.read(new FileInputStream(saved)));
    }

    @Test
    public void setFromIndexLongPress() throws Exception {
        // Granting up front skips the request path, so the chooser starts straight away.
        shadowOf(app).grantPermissions(WRITE);
        Activity index = AppDriver.launch().get();
        index.onContextItemSelected(AppDriver.item(AppDriver.longPress(tile(index, 0)), "Set as wallpaper"));
        // The first save in a test is named wallpaper.jpg. The next is wallpaper1.jpg, so an
        // earlier copy is not overwritten.
        assertSetAs(index, "wallpaper.jpg", "photo1.jpg");
        index.onContextItemSelected(AppDriver.item(AppDriver.longPress(tile(index, 2)), "Set as wallpaper"));
        assertSetAs(index, "wallpaper1.jpg", "photo3.jpg");
    }

    @Test
    public void setFromViewerMenuAndLongPress() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery142332_Content viewer = ViewerTest.openViewer(1).get();
        viewer.onOptionsItemSelected(AppDriver.optionsMenu(viewer).findItem(R.id.set_as_wallpaper));
        // Saving the same photo twice still produces two files: wallpaper.jpg and then
        // wallpaper1.jpg.
        assertSetAs(viewer, "wallpaper.jpg", "photo2.jpg");
        viewer.onContextItemSelected(AppDriver.item(AppDriver.longPress(photo(viewer)), "Set as wallpaper"));
        assertSetAs(viewer, "wallpaper1.jpg", "photo2.jpg");
    }

    @Test
    public void permissionIsAskedForAndOnlyAGrantGoesOn() throws Exception {
        Activity index = AppDriver.launch().get();
        index.onContextItemSelected(AppDriver.item(AppDriver.longPress(tile(index, 1)), "Set as wallpaper"));
        // The request uses code 2 and asks only for write access to external storage.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertArrayEquals(WRITE, shadowOf(index).getLastRequestedPermission().requestedPermissions);
        // Clearing the queue lets the next check prove that a denial starts nothing, rather than
        // seeing an older intent.
        shadowOf(index).clearNextStartedActivities();
        index.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());
        // The grant resumes the set for tile 1, photo2.jpg, so the pending photo is remembered
        // across the request.
        index.onRequestPermissionsResult(2, WRITE, GRANTED);
        assertSetAs(index, "wallpaper.jpg", "photo2.jpg");

        // Denied before: a dialog explains first, and its positive button asks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        Gallery142332_Content viewer = ViewerTest.openViewer(2).get();
        viewer.onOptionsItemSelected(AppDriver.optionsMenu(viewer).findItem(R.id.set_as_wallpaper));
        // While a rationale is wanted, no permission is requested until the dialog's positive
        // button is pressed.
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(viewer.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work queued by the button click before the request is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).clearNextStartedActivities();
        viewer.onRequestPermissionsResult(2, WRITE, GRANTED);
        // This becomes wallpaper1.jpg because the earlier grant in this test already wrote
        // wallpaper.jpg.
        assertSetAs(viewer, "wallpaper1.jpg", "photo3.jpg");
    }

    @Test
    public void withoutChooserTheWallpaperIsSetOrThePickerOpens() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities(true) makes starting an intent that nothing resolves throw, so no
        // chooser can start. The system wallpaper is then expected to be set directly.
        shadowOf(app).checkActivities(true);
        Activity index = AppDriver.launch().get();
        index.onContextItemSelected(AppDriver.item(AppDriver.longPress(tile(index, 0)), "Set as wallpaper"));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts must yield just one toast, so the toast appears once per set, not
        // once per broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        // Once something handles ACTION_SET_WALLPAPER, the viewer starts that intent instead of
        // setting the bitmap itself.
        AppDriver.installHandler(new Intent(Intent.ACTION_SET_WALLPAPER));
        Gallery142332_Content viewer = ViewerTest.openViewer(0).get();
        viewer.onOptionsItemSelected(AppDriver.optionsMenu(viewer).findItem(R.id.set_as_wallpaper));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void restrictedDeviceOffersNoWallpaperItems() throws Exception {
        // A device that refuses wallpaper changes must lose every Set as wallpaper entry.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Activity index = AppDriver.launch().get();
        assertNull(AppDriver.item(AppDriver.longPress(tile(index, 0)), "Set as wallpaper"));
        Gallery142332_Content viewer = ViewerTest.openViewer(0).get();
        assertNull(AppDriver.optionsMenu(viewer).findItem(R.id.set_as_wallpaper));
        assertNull(AppDriver.item(AppDriver.longPress(photo(viewer)), "Set as wallpaper"));
        // Share still appears on the long-press menu when the wallpaper item is hidden.
        assertFalse(AppDriver.item(AppDriver.longPress(photo(viewer)), "Share") == null);
    }
}
