/*
 * Runs once Glide delivers a decoded bitmap. It wraps the bitmap in a drawable and stores it in
 * the ImageLoader singleton's cache, so later requests skip Glide. It updates the view only if the
 * view has not since been given another path.
 */
package com.mivorio.dev623844.app775375;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide's target for one photo: caches it in ImageLoader and shows it while the view still waits
 * for this path (its tag equals the path).
 */
public class ImageLoadTask extends SimpleTarget<Bitmap> {
    private final ImageView imageView;
    private final String path;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
        ImageLoader.getInstance(imageView.getContext()).cache.put(path, drawable);
        // A view that was given a new path has a new tag, so a late result for the old path is
        // cached but not shown.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
