/*
 * Builds the smallest DashboardActivity subclass and checks its action bar, options menu and share
 * action. The test expects this subclass's navigationIndex to be -1.
 */
package com.mivorio.dev623844.app775375;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /** The least a caller writes for a dashboard screen. */
    public static class Dashboard extends DashboardActivity {
        /**
         * Static because Robolectric creates the activity itself; set it before each build.
         */
        static boolean hideActionBar;

        @Override protected boolean shouldHideActionBar() { return hideActionBar; }
        @Override protected boolean shouldShowAds() { return true; }
        @Override protected boolean isBackEnabled() { return false; }
        /**
         * Reads the same array AppConfig uses, so the menu ids line up with its entries.
         */
        @Override public String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }
        @Override protected String getScreenName() { return "Dashboard"; }
        @Override protected String getTitleText() { return "Dashboard"; }
        @Override protected boolean isAdEnabled() { return false; }
        @Override protected void setContentLayout() { setContentView(R.layout.photo_index_main); }
    }

    @Test
    public void dashboardSharesTheAppAndHidesItsBarWhenAsked() {
        Dashboard.hideActionBar = false;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertTrue(dashboard.getSupportActionBar().isShowing());
        assertEquals(-1, dashboard.navigationIndex);

        RoboMenu menu = AppDriver.optionsMenu(dashboard);
        // Looked up by title, since a navigation item's id is its index and not a resource id.
        assertNotNull(AppDriver.item(menu, "Photos"));
        MenuItem share = menu.findItem(R.id.share);
        assertEquals("Share", share.getTitle().toString());
        assertNotNull(share.getIcon());
        // Share starts a chooser rather than the send intent itself; the send intent rides inside
        // it as EXTRA_INTENT.
        dashboard.onOptionsItemSelected(share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text is the app_name string, a space, and the store page link built from
        // the app's sublink.
        assertEquals("Photo Wallpapers http://play.google.com/store/apps/details?id=com.mivorio.dev623844.app775375",
                send.getStringExtra(Intent.EXTRA_TEXT));

        Dashboard.hideActionBar = true;
        // A fresh activity is built, so the changed flag is in place while its setup runs.
        assertFalse(Robolectric.buildActivity(Dashboard.class).setup().get().getSupportActionBar().isShowing());
    }
}
