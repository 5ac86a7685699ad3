/*
 * Subclasses supply the title, back arrow, screen list and layout, and this base turns them into
 * activity steps. The theme and layout are applied in onCreate, the navigation entries go into the
 * options menu, and menu clicks are routed through AppConfig. Nothing here calls setupLayout, so
 * subclasses call it themselves.
 */
package com.mivorio.dev623844.app775375;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the screen's theme and layout, sets the title and up arrow,
 * and lists the app's other screens in the options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a screen's feature runs for the given ad network. "none" turns it off.
     */
    public static class FeatureGate {
        public boolean isEnabled(Context context, String network) {
            // Only the exact lowercase "none" turns a feature off; a null network counts as
            // enabled.
            return !"none".equals(network);
        }
    }

    protected abstract boolean isBackEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getTitleText();

    protected abstract boolean isAdEnabled();

    protected abstract void setContentLayout();

    // Public, as the framework's ContextThemeWrapper declares it; this screen's theme is what it returns.
    @Override
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which creates the window and reads the
        // theme's attributes.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // Running after super.onCreate lets the subclass use setContentView and the support action
        // bar.
        setContentLayout();
    }

    protected void setupLayout() {
        setTitle(getTitleText());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isBackEnabled());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids are the entries' indexes in activity_000_classes; this screen's own is left out.
        String[] classes = getActivityClasses();
        String[] titles = getResources().getStringArray(R.array.activity_000_titles);
        // This is -1 when the class is not listed, and then every entry is added.
        int ownId = AppConfig.getId(this);
        for (int i = 0; i < classes.length; i++) {
            if (i != ownId) {
                menu.add(AppConfig.NAVIGATION_GROUP, i, Menu.NONE, titles[i]);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, returning to the previous screen instead of starting a new
        // one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Items that are neither up nor navigation fall through to the default handling.
        return AppConfig.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
