/*
 * Provides only getCropHints, which returns a new, empty SparseArray on every call; that is all
 * the test class path needs from this type.
 */
package android.app.wallpaper;

/**
 * STAND-IN for the host, on the test class path only. Robolectric 4.18.1's ShadowWallpaperManager
 * names this Android 16 class, which SDK 35's android-all lacks, so WallpaperManager would not
 * load under Robolectric without it. On SDK 35 the shadow never creates one.
 */
public final class WallpaperDescription {
    public android.util.SparseArray<android.graphics.Rect> getCropHints() {
        return new android.util.SparseArray<android.graphics.Rect>();
    }
}
