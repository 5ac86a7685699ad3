/*
 * Maps each screen to its index in the activity_000_classes string array. That index is both the
 * screen's identity and its menu item id. MivorioActivity builds the menu with these ids and hands
 * selected items back to handleOptionsItem.
 */
package com.mivorio.dev623844.app775375;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

/**
 * The app's screens, named in activity_000_classes relative to the app package.
 */
public final class AppConfig {
    /**
     * Menu group of the screen items that MivorioActivity adds; their ids are the entries' indexes.
     */
    static final int NAVIGATION_GROUP = 1000;

    private AppConfig() {
    }

    /**
     * The index of the context's screen in activity_000_classes, or -1 when it is not listed.
     */
    public static int getId(Context context) {
        String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
        String name = context.getClass().getName();
        for (int i = 0; i < classes.length; i++) {
            // An entry x matches only a class named <package>.x, so a context whose class lies
            // outside the app package never matches.
            if (name.equals(context.getPackageName() + "." + classes[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the screen a navigation item stands for: an Activity by Intent, any other class by
     * creating it and calling its runIntent(Context). Returns false for any other item.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        int index = item.getItemId();
        // The group check keeps items outside the navigation group, whatever their ids, from being
        // taken as screens. The range check keeps the array index valid.
        if (item.getGroupId() != NAVIGATION_GROUP || index < 0 || index >= classes.length) {
            return false;
        }
        try {
            Class<?> entry = Class.forName(activity.getPackageName() + "." + classes[index]);
            // Any of these end as false: a missing class, a missing or inaccessible no-argument
            // constructor, a missing runIntent method, or an exception thrown inside runIntent.
            if (Activity.class.isAssignableFrom(entry)) {
                activity.startActivity(new Intent(activity, entry));
            } else {
                Object screen = entry.getDeclaredConstructor().newInstance();
                entry.getMethod("runIntent", Context.class).invoke(screen, activity);
            }
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
