/*
 * One loader per process. get returns a drawable that is already cached. Otherwise it starts a
 * Glide load, and that load's ImageLoadTask later fills both the cache and the view.
 */
package com.mivorio.dev623844.app775375;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's asset photos through Glide and keeps each loaded drawable for the next request.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    /**
     * Filled by ImageLoadTask when Glide delivers a photo, keyed by asset path.
     */
    final Map<String, BitmapDrawable> cache = new HashMap<String, BitmapDrawable>();

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to the first
            // caller's activity.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset path, or null after handing the task to Glide.
     */
    public BitmapDrawable get(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // Two requests for the same uncached path start two loads; each task caches and shows
            // its own result.
            Glide.with(context).load("file:///android_asset/" + path).asBitmap().into(task);
        }
        return drawable;
    }
}
