/*
 * Each check builds an intent and asks the package manager, through the Application instance,
 * whether any activity resolves it. MivorioApplication must therefore already be created.
 */
package com.mivorio.dev623844.app775375;

import android.app.Activity;
import android.content.Intent;

/**
 * Which wallpaper handlers the device has. The fallback is the system wallpaper picker.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    private static boolean isHandled(Intent intent) {
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    /**
     * True when an activity takes images through ACTION_ATTACH_DATA.
     */
    public static boolean prefersChooser() {
        // Any image type matches and no data is attached, so only the presence of a handler is
        // tested.
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean hasFallbackHandler() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void runFallbackHandler(Activity activity) {
        // Starts the picker without checking; call hasFallbackHandler first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
