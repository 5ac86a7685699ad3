/*
 * Maps a content URI's path, minus its leading slash, to an asset name, and opens it through the
 * AssetManager stored in onCreate. Both open methods share that logic and turn an IOException into
 * a FileNotFoundException whose text comes from a string resource. query opens the asset only to
 * read its length, then returns a one-row cursor. The write operations change nothing and return 0
 * or null.
 */
package com.mivorio.dev623844.app775375;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

// Provider that exposes the app's bundled assets as content, reported as JPEG images.

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String getErrorMessage(Uri uri) {
        // Formats the unable_to_open_file string resource with the URI.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String s, String[] as) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The other methods use this field, so they depend on onCreate having run first.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String s) throws FileNotFoundException {
        // A path of "/images/a.jpg" gives the asset name "images/a.jpg".
        String assetFile = uri.getPath().substring(1);
        if (assetFile == null) {
            throw new FileNotFoundException( getErrorMessage(uri) );
        }

        try {
            // AssetManager.openFd only works for assets stored uncompressed in the package; for a
            // compressed asset it throws an IOException, which is reported here as not found.
            return assetManager.openFd(assetFile);
        } catch (IOException ex) {
            throw new FileNotFoundException( getErrorMessage(uri) );
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Returns no descriptor; asset content is served through openAssetFile and
        // openTypedAssetFile.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts)
            throws FileNotFoundException {
        // mimeType and opts are not consulted, so the same asset is opened whatever type is
        // requested.
        String assetFile = uri.getPath().substring(1);
        if (assetFile == null) {
            throw new FileNotFoundException( getErrorMessage(uri) );
        }

        try {
            return assetManager.openFd(assetFile);
        } catch (IOException ex) {
            throw new FileNotFoundException( getErrorMessage(uri) );
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String s, String[] as1, String s1) {
        // Stays 0 if the asset cannot be opened; the failure is swallowed, so the cursor is still
        // built.
        long length = 0;
        String assetFile = uri.getPath().substring(1);
        if (assetFile != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(assetFile);
                if (fd != null) {
                    length = fd.getLength();
                    // The descriptor is opened only to read its length and is closed straight
                    // away.
                    fd.close();
                }
            } catch (IOException ex) {
                // ignore
            }
        }

        String[] columnsWithoutSize = {
                OpenableColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        };

        String[] columnsWithSize = {
                OpenableColumns.DISPLAY_NAME,
                OpenableColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        };

        // A length of 2048 selects the four columns and puts 2048 in SIZE; a length of 0, from a
        // missing or empty asset, leaves the SIZE column out.
        String[] selectedColumns = length == 0 ? columnsWithoutSize : columnsWithSize;

        MatrixCursor cursor = new MatrixCursor(selectedColumns);

        if (length == 0) {
            // DATA repeats the display name, the last path segment, so "/images/a.jpg" gives
            // "a.jpg" in both columns.
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }
        else {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    Long.valueOf(length),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String s, String[] as) {
        return 0;
    }


}
