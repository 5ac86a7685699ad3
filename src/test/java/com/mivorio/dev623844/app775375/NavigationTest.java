/*
 * Checks the store entry on the index screen and the moves between the index and the viewer. The
 * store entry starts an ACTION_VIEW intent. Its link depends on two things: whether a handler for
 * the market or amzn scheme is installed, and what ShadowBuild reports as the manufacturer.
 * openStoreFromIndex launches a fresh index activity for every call, so each assertion reads only
 * the intent that call started. The Amazon manufacturer is set partway through storeBranches, so
 * the Play link is checked before it and the Amazon links after it.
 */
package com.mivorio.dev623844.app775375;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * This is the path and query part of the market and Play links. The Amazon links carry the
     * package as a p= parameter instead.
     */
    private static final String SUBLINK = "details?id=com.mivorio.dev623844.app775375";

    /** Chooses the store entry from the photo index's options menu; gives the link it viewed. */
    private static Uri openStoreFromIndex() throws Exception {
        Gallery142332 index = (Gallery142332) AppDriver.launch().get();
        // The store entry is found by its menu title, so renaming the title breaks this helper.
        index.onOptionsItemSelected(AppDriver.item(AppDriver.optionsMenu(index), "Store page"));
        // getNextStartedActivity removes and returns the oldest unread started intent. Because the
        // index was just launched, that intent is the store one.
        Intent view = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getData();
    }

    @Test
    public void storeEntryOpensMarketAndScreensOpenEachOther() throws Exception {
        // Once a handler for the market URI is registered, the market scheme is chosen over the
        // web link that storeBranches sees.
        AppDriver.installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + SUBLINK)));
        assertEquals(Uri.parse("market://" + SUBLINK), openStoreFromIndex());

        Gallery142332 index = (Gallery142332) AppDriver.launch().get();
        assertEquals(0, index.sourceId);
        // The index's own options menu has no Photos entry, and item gives null for it here.
        assertNull(AppDriver.item(AppDriver.optionsMenu(index), "Photos"));
        Gallery142332_Content viewer = ViewerTest.openViewer(0).get();
        viewer.onOptionsItemSelected(AppDriver.item(AppDriver.optionsMenu(viewer), "Photos"));
        assertEquals(Gallery142332.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        // AppConfig.handleOptionsItem reports false for the share id, so it does not claim that
        // item.
        assertFalse(AppConfig.handleOptionsItem(viewer, new RoboMenuItem(R.id.share)));
    }

    @Test
    public void storeBranches() throws Exception {
        // With no market handler and a non-Amazon manufacturer, the link falls back to the Play
        // web address over http.
        assertEquals(Uri.parse("http://play.google.com/store/apps/" + SUBLINK), openStoreFromIndex());

        // This manufacturer switches to Amazon links. With no amzn handler installed yet, the web
        // link comes first.
        ShadowBuild.setManufacturer("Amazon");
        assertEquals(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.mivorio.dev623844.app775375"),
                openStoreFromIndex());
        AppDriver.installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=com.mivorio.dev623844.app775375")));
        assertEquals(Uri.parse("amzn://apps/android?p=com.mivorio.dev623844.app775375"), openStoreFromIndex());
        // getAmazonAppId yields an empty string both for a link that is not a details link and for
        // a details link whose id is empty.
        assertEquals("", DeviceSupport.getAmazonAppId("developer?id=mivorio"));
        assertEquals("", DeviceSupport.getAmazonAppId("details?id="));
    }
}
