/*
 * Base screen for dashboard activities. On creation it either hides the action bar or finds this
 * screen's position in the list from getActivityClasses, then attaches ads when the subclass asks
 * for them. It also builds an options menu with a share item, and routes menu selections either to
 * a share intent or to AppConfig and then the superclass. Subclasses decide through
 * shouldHideActionBar and shouldShowAds.
 */
package com.mivorio.dev623844.app775375;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {
    private ImageView logoView;
    /**
     * Stays -1 when no entry matches; otherwise holds the index of the matching entry in
     * getActivityClasses.
     */
    int navigationIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else if (navigationIndex == -1) {
            // Entries are names relative to the app package: with package com.example and entry
            // "HomeActivity", the compared name is "com.example.HomeActivity".
            String[] activityNames = getActivityClasses();
            String thisActivityName = getClass().getName();

            navigationIndex = -1;

            //
            // Loop through all the navigation screens and find our index
            //
            String appPackage = getPackageName() + ".";

            // Stops at the first match, so if an entry appears twice the lower index is kept.
            for (int x = 0; x < activityNames.length; x++) {
                if (thisActivityName.equals(appPackage + activityNames[x])) {
                    navigationIndex = x;
                    break;
                }
            }
        }

        // Include any advertisements
        if (shouldShowAds()) {
            // The view is looked up right after super.onCreate, so it can only be found if the
            // content view holding it was set there.
            LinearLayout layout = findViewById(R.id.contentAdLayout);
            AdLoader.attach(this, layout);
        }

        // Called whether or not ads were attached above.
        AdLoader.onCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Added in code after the inflated items, and shown as an action only when the bar has
        // room.
        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            if (shareItem != null)
            {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (logoView != null) {
            logoView.setImageDrawable(null);
            logoView.setBackgroundDrawable(null);
            logoView = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.share:
                DashboardActivity.this.startActivity(DeviceSupport.createShareIntent(DashboardActivity.this));
                break;
            default:
                // AppConfig gets the item first; the superclass is asked only when AppConfig
                // returns false. The share case always reports the item as handled.
                result = AppConfig.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAds();

}
