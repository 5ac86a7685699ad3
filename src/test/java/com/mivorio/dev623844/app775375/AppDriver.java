/*
 * Static helpers for the Robolectric tests. launch and follow start activities as the system
 * would, and idleUntil polls a condition while draining the main looper. The menu helpers build
 * menus the way the framework does and find items by their title.
 */
package com.mivorio.dev623844.app775375;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the app as a user would: starts it from the manifest's launcher entry, and lets the main
 * looper run while Glide loads photos on its own threads.
 */
final class AppDriver {
    private AppDriver() {
    }

    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        Class<? extends Activity> launcher =
                Class.forName(entries.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window is laid out
        // before this returns.
        return Robolectric.buildActivity(launcher, main).setup();
    }

    /** Starts the activity that the given activity asked for, as the system would. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the recorded queue, so each call follows
        // one start and a second call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Waits until every thumbnail that the grid shows has its photo. */
    static void awaitThumbnails(final RecyclerView grid) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    // Only bound rows are children, and a drawable set by ImageLoadTask is what
                    // ends the wait for each.
                    if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                        return false;
                    }
                }
                // An empty grid is not done: before its first layout it has no children, and the
                // loop above would pass with nothing checked.
                return grid.getChildCount() > 0;
            }
        });
    }

    /** Long-presses the view, as a user would, and gives the context menu that opens. */
    static ContextMenuBuilder longPress(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        // Checking the header confirms that the activity's context-menu code ran for this view.
        assertEquals("Photo", menu.getHeaderTitle().toString());
        return menu;
    }

    /** The menu's item with the given title, or null. */
    static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream; short reads are handled because only n bytes
        // are copied each time.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    /** The options menu that the activity makes. */
    static RoboMenu optionsMenu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // The boolean result is ignored, so the caller gets the filled menu whatever
        // onCreateOptionsMenu returns.
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Installs another app's activity that takes the intent. */
    static void installHandler(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "other.app";
        handler.activityInfo.name = "other.app.Handler";
        // The handler is known only to the shadow package manager, so resolveActivity finds it
        // although no real activity exists.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    static void idleUntil(Callable<Boolean> done) throws Exception {
        // The limit is ten seconds of wall-clock time, because Glide's worker threads run on real
        // time, not the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass runs the main-looper tasks already posted, such as the delivery of Glide's
            // results.
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives those threads time to post before the next check.
            Thread.sleep(20);
        }
    }
}
