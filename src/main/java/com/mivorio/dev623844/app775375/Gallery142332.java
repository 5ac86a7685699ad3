/*
 * Shows the app's bundled image assets as a grid of square thumbnails and lets the user open one,
 * set it as wallpaper or share it. onCreate sizes the thumbnails from the display and attaches a
 * PhotoAdapter, whose PhotoHolder rows open a detail screen on tap and build a context menu on
 * long press. onContextItemSelected dispatches on the menu group: wallpaper goes through a
 * storage-permission check into setAsWallpaper, and share sends a content Uri. setAsWallpaper
 * either copies the asset into public pictures storage and offers an attach-data chooser, or
 * streams the asset straight into WallpaperManager. The wallpaperPending flag is shared with
 * WallpaperReceiver, which shows the success toast.
 */
package com.mivorio.dev623844.app775375;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery142332 extends MivorioActivity {

    /**
     * Static, so one gate object is shared by every instance of this screen; isAdEnabled queries
     * it with the key "none".
     */
    private static MivorioActivity.FeatureGate adHelper = new MivorioActivity.FeatureGate();
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
     * unregisterReceiver throws for an unknown receiver.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Adapter position of the photo awaiting a wallpaper action, kept across the asynchronous
     * permission request so onRequestPermissionsResult can finish the job.
     */
    private int pendingIndex;
    private int lastIndex = -1;
    /**
     * Wallpaper actions are enabled only when DeviceSupport.isWallpaperRestricted() returns false.
     */
    private boolean wallpaperEnabled = !DeviceSupport.isWallpaperRestricted();
    /**
     * Gates both the share entry in the context menu and the share branch of
     * onContextItemSelected.
     */
    private boolean shareEnabled = true;
    /**
     * Set true just before a direct setStream and back to false on an IOException or after
     * WallpaperReceiver shows its toast, so only wallpaper changes started here produce the
     * success message.
     */
    private boolean wallpaperPending = false;
    /**
     * Set to 2 before a permission request; onRequestPermissionsResult only acts on case 2, so
     * both must change together.
     */
    int permissionRequestCode;
    // Layout stuff
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a GridLayoutManager with spacing decoration; 0 or any other value falls back to a
     * vertical LinearLayoutManager.
     */
    private int layoutType = 1;
    PhotoAdapter adapter;
    /**
     * -1 marks the id as not yet read; onCreate fills it from AppConfig only in that case.
     */
    int sourceId = -1;

    private Uri copyAssetToGallery(int index, boolean isWallpaper) {
        String assetName = getPhotoPath(index);
        if (assetName != "")  { //$NON-NLS-1$
            Uri fileUri = Uri.parse(assetName);
            if (fileUri != null) {
                String fileName = fileUri.getLastPathSegment();
                // The extension keeps its leading dot: "photo.png" gives ".png".
                String extension = fileName.substring(fileName.lastIndexOf(".")); //$NON-NLS-1$
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) //$NON-NLS-1$
                    {
                        fileName = "wallpaper"; //$NON-NLS-1$
                        extension = ".jpg"; //$NON-NLS-1$
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf(".")); //$NON-NLS-1$
                        fileName = "wallpaper"; //$NON-NLS-1$
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) //$NON-NLS-1$
                    {
                        fileName = "image"; //$NON-NLS-1$
                        extension = ".jpg"; //$NON-NLS-1$
                    }
                }
                File dir = null;
                // getExternalStoragePublicDirectory exists from API 8 (FROYO); earlier builds
                // compose the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Supreme Hypebeast Wallpaper"); //$NON-NLS-1$
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Supreme Hypebeast Wallpaper"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                // The directory must exist before uniqueFileUri probes it and before the
                // FileOutputStream in copyStream opens a file inside it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String sdcardPath = dir.getAbsolutePath();
                if (sdcardPath != null) {
                    sdcardPath = uniqueFileUri(sdcardPath, fileName, extension);
                }
                Uri toUri = null;
                if (sdcardPath != null) {
                    toUri = Uri.parse(sdcardPath);
                }
                File targetFile = null;
                if (toUri != null) {
                    targetFile = new File(toUri.getPath());
                }
                try {
                    if (targetFile != null) {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetName);
                        copyStream(afd, targetFile);
                        // The scan broadcast asks the system to index the new file, which lets
                        // setAsWallpaper later find it in MediaStore by its DATA path.
                        Intent saveIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, toUri);
                        sendBroadcast(saveIntent);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A partial copy is removed, so setAsWallpaper finds no file to offer.
                    targetFile.delete();
                }
                return toUri;
            }
        }
        return null;
    }

    /**
     * Maps an adapter position to an asset path through R.array.Gallery142332_photo_files.
     * Thumbnails come from a different array (Gallery142332_photo_index_files), so the two arrays
     * must list photos in the same order, and this one must be at least as long, or the index
     * overruns it.
     */
    private String getPhotoPath(int photoIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery142332_photo_files);
        String filePath = photoFiles[photoIndex];
        String photoPrefix = "Gallery142332/gallery_775375_623844_142332/"; //$NON-NLS-1$
        return filePath != "" ? photoPrefix + filePath : ""; //$NON-NLS-1$
    }

    private static String uniqueFileUri(String pathPrefix, String fileName, String extension) {
        String candidateName = fileName + extension;

        int iteration = 0;
        File checkFile = new File(pathPrefix, candidateName);
        while (checkFile.exists()) {
            iteration++;
            candidateName = fileName + iteration + extension;
            checkFile = new File(pathPrefix, candidateName);
        }

        return "file://" + //$NON-NLS-1$
                pathPrefix +
                File.separator +
                candidateName;
    }

    /**
     * Copies the asset in 8192-byte chunks until read returns -1. Both buffered streams are closed
     * in finally whether or not copying succeeded, and any IOException is printed and rethrown so
     * copyAssetToGallery can react.
     */
    private static void copyStream(AssetFileDescriptor afd, File outFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            while (true) {
                // read may fill less than the whole buffer, so only count bytes are written below.
                int count = in.read(buffer);
                if (count == -1) {
                    break;
                }
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Does nothing unless wallpaperEnabled. On the chooser path the photo is copied out, resolved
     * to a MediaStore content Uri and offered with ACTION_ATTACH_DATA, so the user picks the app
     * that sets it. If no activity can take the chooser, it falls back to WallpaperHelper's
     * handler when one exists, and otherwise to a direct setStream.
     */
    private void setAsWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            // From API 9, or when WallpaperHelper prefers the chooser, the photo is copied to
            // storage and offered through a "set as" chooser. Otherwise the else branch sets it
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                if (wallpaperEnabled) {
                    String assetName = getPhotoPath(photoIndex);
                    if (assetName != "") //$NON-NLS-1$
                    {
                        // wallpaperEnabled is true at this point, so the copy is always named
                        // "wallpaper" plus the asset's extension.
                        Uri filePath = copyAssetToGallery(photoIndex, wallpaperEnabled);
                        File image = new File(filePath.getPath());
                        Uri curUri = null;

                        String filePathStr = image.getAbsolutePath();
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ", new String[]{filePathStr}, null); //$NON-NLS-1$
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));
                            curUri = Uri
                                    .withAppendedPath(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            String.valueOf(id));
                        } else if (image.exists()) {
                            // The media scan started in copyAssetToGallery runs asynchronously and
                            // may not have indexed the file yet, so a row is inserted by hand when
                            // the query finds none.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePathStr);
                            curUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (curUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(curUri, "image/*"); //$NON-NLS-1$
                            intent.putExtra("mimeType", "image/*"); //$NON-NLS-1$ //$NON-NLS-2$
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperHelper.hasFallbackHandler()) {
                                    WallpaperHelper.runFallbackHandler(this);
                                } else {
                                    try {
                                        if (assetName != "") //$NON-NLS-1$
                                        {
                                            try {
                                                // Set before setStream so that the
                                                // ACTION_WALLPAPER_CHANGED broadcast it triggers
                                                // makes WallpaperReceiver show the success toast;
                                                // reset on failure so a later unrelated change stays
                                                // silent.
                                                wallpaperPending = true;
                                                InputStream ims = getResources().getAssets().open(assetName);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(ims);
                                                } finally {
                                                    ims.close();
                                                }
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                // Older devices: set the wallpaper directly from the asset stream
                String assetName = getPhotoPath(photoIndex);
                if (assetName != "") //$NON-NLS-1$
                {
                    try {
                        // Same pending-flag protocol as the fallback above: true before writing
                        // the stream, false again if the asset cannot be opened or written.
                        wallpaperPending = true;
                        InputStream ims = getResources().getAssets().open(assetName);
                        try {
                            WallpaperManager.getInstance(this).setStream(ims);
                        } finally {
                            ims.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

        }
    }

    @Override
    protected final boolean isBackEnabled() {
        // Returns false for the base activity's back option on this screen.
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // Supplies the base activity with the class list from R.array.activity_000_classes.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        // Fixed name this screen reports to the base activity.
        return "Photo Index";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery142332_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        // Ads show only when the shared FeatureGate allows them for this activity.
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Menu items built in onCreateContextMenu carry the adapter position as item id and the action
     * as group id: 1 is wallpaper, 3 is share. Group 2 is consumed without action. A position of
     * NO_POSITION (-1), which means the holder was detached, and unknown groups go to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int itemIndex = item.getItemId();
        if (itemIndex != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The request code is stored in a field because the dialog listener below
                        // reads it only when the user answers.
                        permissionRequestCode = 2;
                        pendingIndex = itemIndex;
                        // With storage permission already granted, the wallpaper is set at once.
                        // Otherwise a rationale dialog is shown first when the system asks for
                        // one, or the permission is requested directly, and the work resumes in
                        // onRequestPermissionsResult.
                        if (PackageManager.PERMISSION_GRANTED !=
                                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Only the OK button asks for the permission; Cancel
                                                // closes the dialog and leaves the wallpaper unset.
                                                ActivityCompat.requestPermissions(Gallery142332.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                            default:
                                        }
                                    }
                                };

                                android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create();

                                dialog.show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }

                        } else {
                            setAsWallpaper(pendingIndex);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // Shares through a content Uri built from the provider authority and the asset
                    // path, so the receiving app reads from that provider rather than from a
                    // copied file. The type is always image/jpeg, whatever the asset's extension.
                    if (shareEnabled)
                    {
                        Intent shareIntent = null;
                        if (shareEnabled)
                        {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            String photoPath = getPhotoPath(itemIndex);
                            if (photoPath != "") //$NON-NLS-1$
                            {
                                Uri stream = Uri.parse("content://com.mivorio.dev623844.app775375.provider.FileAssetProvider/" + photoPath);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, stream);
                                shareIntent = Intent.createChooser(shareIntent,  getString(R.string.share_using));
                            }
                            else
                            {
                                // A null intent skips startActivity, so an empty asset path shares
                                // nothing.
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for wallpaper changes so that direct setStream calls made by this screen get a
        // success toast.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (this.sourceId == -1) {
            this.sourceId = AppConfig.getId(this);
        }
        setupLayout();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Determine columns
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails start as a third of the shorter screen side, then the column count is
            // rounded up and the width divided evenly among the columns. At 1080x1920: min(360,
            // 640) = 360, and 1080/360 = 3 exactly, so 3 columns of 360. At 1280x720: min(426,
            // 240) = 240, and 1280/240 = 5 but 5 < 5.33, so 6 columns, and the size becomes 1280/6
            // = 213.
            int thumbnailWidth = display.getWidth() / 3;
            int thumbnailHeight = display.getHeight() / 3;
            thumbnailSize = Math.min(thumbnailWidth, thumbnailHeight);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth()) / ((double) thumbnailSize)) {
                ++columnCount;
            }
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is created only after thumbnailSize is final, because each PhotoHolder
            // reads that field for its layout params.
            adapter = new PhotoAdapter(this);
            if (layoutType == 1) {
                // The spacing decoration is added only for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        // Hands the content ad container to AdLoader; findViewById may return null if the layout
        // lacks it.
        AdLoader.load(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingIndex);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reacts to ACTION_WALLPAPER_CHANGED only while wallpaperPending is true, then clears the
     * flag, so one direct set produces one toast. Changes made by chooser apps, which never set
     * the flag, show nothing.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery142332.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                Gallery142332.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one thumbnail per entry of R.array.Gallery142332_photo_index_files. The file list
     * and resources are read when the adapter is constructed, so a changed array needs a new
     * adapter.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageLoader imageLoader;
        int photoArrayId = R.array.Gallery142332_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoArrayId);
        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                // Uses the same asset folder prefix as getPhotoPath, but reads the name from the
                // thumbnail array.
                String photoPath = "Gallery142332/gallery_775375_623844_142332/" + this.photoFiles[position];
                ImageLoadTask loadTask = new ImageLoadTask(photoHolder.thumbnail, photoPath);
                // The tag records the asset path this view waits for. It is cleared when a cached
                // drawable is applied at once.
                photoHolder.thumbnail.setTag(photoPath);
                // A non-null result is shown at once. Otherwise loadTask, which holds this
                // ImageView and the path, is handed to ImageLoader to fill the view later; the tag
                // set above records which path the view expects after recycling.
                BitmapDrawable drawable = this.imageLoader.get(photoPath, loadTask);
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);

            View photoView = layoutInflater.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoHolder(photoView);
        }

        public final class PhotoHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            /**
             * Each row gets click handling and, only when at least one of wallpaper or share is
             * enabled, a context menu. The thumbnail is forced to a thumbnailSize square.
             */
            public PhotoHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v) {
                int photoIndex = getAdapterPosition();

                Class<?> nextClass = null;
                Intent intent = null;
                try {
                    nextClass = Class.forName("com.mivorio.dev623844.app775375.Gallery142332_Content");
                    intent = new Intent(Gallery142332.this, nextClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", photoIndex);

                    ContentLauncher.launch(Gallery142332.this, intent);
                } catch (ClassNotFoundException e) {

                }
            }


            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                int id = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    contextMenu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, id, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
