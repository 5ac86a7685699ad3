/*
 * Two plain resource lookups with no caching, so each call reads the current configuration's
 * values. ColumnGridLayoutManager uses them to fit its column count to the grid's width.
 */
package com.mivorio.dev623844.app775375;

import android.content.Context;

/**
 * Grid settings from resources, read by ColumnGridLayoutManager.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isDynamicColumnsEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.dynamic_columns_enabled);
    }

    /**
     * The width, in pixels, that the requested span count is meant for.
     */
    public static int getReferenceWidth(Context context) {
        return context.getResources().getInteger(R.integer.reference_width);
    }
}
