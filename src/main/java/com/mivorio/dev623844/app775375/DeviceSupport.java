/*
 * Static checks on the running device and the app's resources, plus builders for store links, link
 * opening and a share chooser. The checks that take no Context reach resources through
 * MivorioApplication.getInstance(), so the Application must already be created.
 */
package com.mivorio.dev623844.app775375;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * What the device allows and which store it comes from, and the links and shares built on that.
 */
public final class DeviceSupport {
    private static final String DETAILS_PREFIX = "details?id=";

    private DeviceSupport() {
    }

    /**
     * True when the device does not let apps set the wallpaper (API 24 and later).
     */
    public static boolean isWallpaperRestricted() {
        // isSetWallpaperAllowed exists only from API 24, so older devices count as unrestricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    public static boolean isAmazonStore() {
        // Decided by the device maker string alone, compared without regard to case.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * "details?id=x" gives "android?p=x"; any other sublink, or one with no id, gives "".
     */
    public static String getAmazonAppId(String sublink) {
        // The length check rejects a bare prefix, which would otherwise give a link with an empty
        // id.
        if (sublink == null || !sublink.startsWith(DETAILS_PREFIX)
                || sublink.length() == DETAILS_PREFIX.length()) {
            return "";
        }
        return "android?p=" + sublink.substring(DETAILS_PREFIX.length());
    }

    public static boolean isAlternateStore() {
        // An empty sublink leaves just the store link, so this is true exactly when the
        // alternate_store_link resource is non-empty.
        return getAlternateStoreLink(MivorioApplication.getInstance(), "").length() > 0;
    }

    /**
     * The alternate store's link followed by the sublink, or "" when the app names no such store.
     */
    public static String getAlternateStoreLink(Context context, String sublink) {
        String link = context.getString(R.string.alternate_store_link);
        return link.length() == 0 ? "" : link + sublink;
    }

    /**
     * Views link, or fallback when no activity takes link.
     */
    public static void openLink(Context context, String link, String fallback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Only the first link is checked; the fallback is started as given.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallback));
        }
        context.startActivity(intent);
    }

    /**
     * A chooser that shares the app's name and its store page.
     */
    public static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        // The shared text is the app name, a space, then the store page link formed from the
        // Market240662_sublink string. The subject carries only the name.
        String storeLink = "http://play.google.com/store/apps/" + activity.getString(R.string.Market240662_sublink);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appName);
        send.putExtra(Intent.EXTRA_TEXT, appName + " " + storeLink);
        return Intent.createChooser(send, activity.getString(R.string.share_using));
    }
}
