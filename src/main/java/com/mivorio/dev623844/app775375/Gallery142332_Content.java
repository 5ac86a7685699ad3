/*
 * Shows the bundled asset photos in a swipeable pager, with a title and caption on each page, and
 * lets the user toggle captions, share the current photo or set it as wallpaper. Each page's asset
 * path is a fixed folder prefix plus a name from the photo-files string array, and the viewer
 * fragments, sharing and wallpaper saving all use it. Caption visibility is activity state that is
 * saved across recreation and pushed to live fragments through weak references kept by the
 * adapter. Setting a wallpaper first checks storage write permission, then copies the photo to
 * public storage, registers it with the media store and offers it to an attach-data chooser, or
 * falls back to WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy
 * shows a success toast while wallpaperPending is set.
 */
package com.mivorio.dev623844.app775375;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery142332_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Static, so every instance of this activity shares one gate; isAdEnabled asks it with the key
	 * "none".
	 */
	private static FeatureGate adHelper = new FeatureGate();

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	int currentPosition = -1;
	/**
	 * While true, onCreate opens the pager at the intent's index_position extra.
	 */
	private boolean restoreIndexFromIntent = true;
	/**
	 * Set to 2 before any permission request; onRequestPermissionsResult acts only on case 2, so
	 * the two values must stay equal.
	 */
	private int permissionRequestCode;
	/**
	 * Computed once when the activity is built; when false, the wallpaper menu item and context
	 * item are left out and setAsWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !DeviceSupport.isWallpaperRestricted();
	private boolean shareEnabled = true;

	/**
	 * When false, the captions menu item is removed; it is also the caption state used when there
	 * is no saved state.
	 */
	private boolean captionsDefault = true;
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before WallpaperManager.setStream so that the receiver reports only wallpapers set
	 * from here; it is cleared on failure or after the toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Field initializers run in order, so this takes captionsDefault's value, which is already
	 * assigned on the line above.
	 */
	private boolean captionsVisible = this.captionsDefault;
	private ImageLoader imageLoader = null;

	@Override
	public int getThemeResId() {
		// Maps each unpinned detail theme to its pinned counterpart, so the base theme
		// UnpinnedNoImage becomes PinnedNoImage; any other theme is returned unchanged.
		int nextTheme = super.getThemeResId();

		if (nextTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			nextTheme = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (nextTheme == R.style.DetailOverrides_UnpinnedNoImage) {
			nextTheme = R.style.DetailOverrides_PinnedNoImage;
		}

		return nextTheme;
	}

	@Override
	protected boolean isBackEnabled() {
		return true;
	}

	@Override
	protected String getTitleText() {
		return this.getString(R.string.Gallery142332_activity_title);
	}

	@Override
	public String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isAdEnabled() {
		return Gallery142332_Content.adHelper.isEnabled(this, "none");
	}

	@Override
	protected String getScreenName() {
		return "Photo";
	}

	@Override
	protected void setContentLayout() {
		this.setContentView(R.layout.photo_main);
	}

	/**
	 * Caption state and imageLoader are set before the adapter is attached, because getItem reads
	 * both when it builds each fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setupLayout();

		if (savedInstanceState != null) {
			// Falls back to true when the bundle lacks the key.
			this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			this.captionsVisible = this.captionsDefault;
		}

		this.imageLoader = ImageLoader.getInstance(this);

		IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(this.wallpaperChangeReceiver, wallpaperChangeFilter);

		this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());

		this.pager = this.findViewById(R.id.pager);

		// Converts 16dp to pixels for the current density; at a density of 2.0 that gives a 32px
		// gap between pages.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics());
		this.pager.setPageMargin(pageMargin);
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setOnPageChangeListener(this);

		if (this.restoreIndexFromIntent) {
			Bundle bundle = this.getIntent().getExtras();
			int id = -1;
			if (bundle != null) {
				id = bundle.getInt("index_position", -1);
			}

			// An index of -1, whether missing or explicit, leaves the pager on its first page.
			if (id != -1) {
				this.pager.setCurrentPage(id, false);
			}
		}

		LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so it sets captionsVisible again from the same saved bundle before
		// the base class restores its own state.
		if (savedInstanceState != null) {
			this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			outState.putBoolean("CaptionState", this.captionsVisible);
		}
	}

	/**
	 * Positions outside 0..count-1 are ignored, which lets onPageScrolled pass position + 1 on the
	 * last page. FragmentStatePagerAdapter.instantiateItem returns the fragment already at that
	 * position or builds one through getItem, and the override below records a weak reference to
	 * it.
	 */
	private void updateFragmentState(int position, boolean captionsVisible, boolean animate) {
		if ((position >= 0) && (position < this.pagerAdapter.getCount())) {
			PhotoViewerFragment fragment = (PhotoViewerFragment)
					this.pagerAdapter.instantiateItem(this.pager, position);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionsVisible, animate);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registerReceiver call in onCreate; the receiver must not outlive the
		// activity.
		this.unregisterReceiver(this.wallpaperChangeReceiver);
	}
	/**
	 * fragmentRefs maps each page position to a weak reference, so the map never keeps a destroyed
	 * page's fragment alive; entries stay in the map after they are cleared and then yield null.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer,WeakReference<Fragment>> fragmentRefs = new HashMap<Integer,WeakReference<Fragment>>();

	    public PhotoPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }

	    @Override
	    public Fragment getItem(int position) {
	    	PhotoViewerFragment retFragment = null;
			Resources r = Gallery142332_Content.this.getResources();
			if (r != null) {
				// The three arrays are read at the same index, so the titles and captions arrays
				// must be at least as long as the photo-files array, whose length getCount
				// returns.
				String[] images = r.getStringArray(R.array.Gallery142332_photo_files);
				String[] titles = r.getStringArray(R.array.Gallery142332_photo_titles);
				String[] captions = r.getStringArray(R.array.Gallery142332_photo_captions);

				if ((images != null) && (titles != null) && (captions != null)) {
					String filePath = "Gallery142332/gallery_775375_623844_142332/" + images[position];
					retFragment = PhotoViewerFragment.newInstance(filePath, titles[position], captions[position],
							Gallery142332_Content.this.captionsVisible, Gallery142332_Content.this.imageLoader);
				}
			}

			// Returns null only when Resources or one of the arrays is null.
			return retFragment;
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	    	Object item = super.instantiateItem(container, position);

	        if (item != null) {
	        	PhotoViewerFragment fragment = (PhotoViewerFragment)item;

	        	// Clears the reference for a fragment that this position replaced before storing
	        	// the new one.
	        	WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
	    		if (weakRef != null) {
	    			weakRef.clear();
	    		}

	    		this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
	        }

	        return item;
	    }

	    @Override
	    public void destroyItem (ViewGroup container, int position, Object object)
	    {
	    	super.destroyItem(container, position, object);

			// Only the reference is cleared; the map entry stays, and onOptionsItemSelected skips
			// it because get() then returns null.
			WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
			if (weakRef != null) {
				weakRef.clear();
			}
	    }

	    @Override
	    public int getCount() {
    		String[] files = Gallery142332_Content.this.
    				getResources().getStringArray(R.array.Gallery142332_photo_files);

	        return files.length;
	    }
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Returns the empty literal as a no-photo marker for an out-of-range index or an empty name;
	 * callers compare against it before using the path.
	 */
	private String getPhotoPath(int index) {
		String retVal = "";

		String[] files = this.getResources().getStringArray(R.array.Gallery142332_photo_files);
		if ((index >= 0) && (index < files.length) && (files[index] != "")) {
			retVal = "Gallery142332/gallery_775375_623844_142332/" + files[index];
		}

		return retVal;
	}

	/**
	 * Returns null when sharing is off or the position has no photo; otherwise it returns a
	 * chooser around an ACTION_SEND of image/jpeg whose stream is the provider's content URI
	 * followed by the asset path.
	 */
	private Intent createShareIntent(int position) {
		Intent retVal = null;

		if (this.shareEnabled) {
			Intent sendIntent = null;

			if (this.shareEnabled) {
				sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");
				String imagePath = this.getPhotoPath(position);
				if (imagePath != "") {
					Uri path = Uri.parse("content://com.mivorio.dev623844.app775375.provider.FileAssetProvider/" + imagePath);
					sendIntent.putExtra(Intent.EXTRA_STREAM, path);
				} else {
					sendIntent = null;
				}
			}

			if (sendIntent != null) {
				retVal = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
			}
		}

		return retVal;
	}

	private static String uniqueFilePath(String folder, String baseFileName, String fileExtension) {
	    String fullFileName = baseFileName + fileExtension;
	    File file = new File(folder, fullFileName);

	    int count = 0;
	    while (file.exists()) {
	    	fullFileName = baseFileName + ++count + fileExtension;
		    file = new File(folder, fullFileName);
	    }

	    return "file://" + folder + File.separator + fullFileName;
	}

	/**
	 * Streams the asset to outFile in 8 KB chunks; an IOException is printed and rethrown, and
	 * both streams are closed in the finally block.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFile, File outFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			int count = -1;
			in = new BufferedInputStream(assetFile.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			while ((count = in.read(buf)) != -1) {
				out.write(buf, 0, count);
			}
			buf = null;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private Uri saveWallpaperFile(int position, boolean isWallpaper) {
		File outFile = null;

		String imagePath = this.getPhotoPath(position);

		if (imagePath != "") {
			Uri path = Uri.parse(imagePath);
			if (path != null) {
				String fileName = path.getLastPathSegment();
				// Takes everything from the last dot onward, so photo.png gives .png; asset names
				// must contain a dot.
				String ext = fileName.substring(fileName.lastIndexOf("."));

				String baseFileName = fileName;

				// With isWallpaper, the saved name is "wallpaper" plus the photo's own
				// extension.
				if (isWallpaper) {
					if ((fileName != null) && (!"".equals(fileName))) {
						ext = fileName.substring(fileName.lastIndexOf("."));
						baseFileName = "wallpaper";
					} else {
						baseFileName = "wallpaper";
						ext = ".jpg";
					}
				}
				else
				{
					if ((fileName == null) || ("".equals(fileName))) {
						baseFileName = "image";
						ext = ".jpg";
					}
				}

				File destFolder;
				// From API 8 the folder sits under the public Pictures directory; older builds
				// build the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					destFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Supreme Hypebeast Wallpaper");
				} else {
					destFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Supreme Hypebeast Wallpaper");
				}

				if (!destFolder.exists()) {
					destFolder.mkdirs();
				}

				String dest = destFolder.getAbsolutePath();

				if (dest != null) {
					dest = Gallery142332_Content.uniqueFilePath(dest, baseFileName, ext);
				}

				Uri fileUri = null;

				if (dest != null) {
					fileUri = Uri.parse(dest);

					if (fileUri != null) {
						outFile = new File(fileUri.getPath());
					}
				}

				if (outFile != null) {
					try {
						Gallery142332_Content.copyAssetToFile(this.getResources().getAssets().openFd(imagePath), outFile);
				        // Asks the media scanner to index the new file, so that setAsWallpaper can
				        // find it in the media store afterwards.
				        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
					} catch (IOException e) {
						// File save failed: the partial copy is removed, so setAsWallpaper finds
						// no file to offer
				    	e.printStackTrace();
				    	outFile.delete();
					}
				}

				return fileUri;
			}
		}

		return null;
	}

	/**
	 * From Gingerbread on, or when WallpaperHelper prefers a chooser, the photo is saved to
	 * storage and offered to other apps through ACTION_ATTACH_DATA. When no app handles that, it
	 * uses WallpaperHelper's fallback or sets the asset directly. Older builds always stream the
	 * asset straight to WallpaperManager.
	 */
	private void setAsWallpaper(int position) {
		if (this.wallpaperEnabled) {
			String imagePath;
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.prefersChooser())) {
				if (this.wallpaperEnabled) {
					imagePath = this.getPhotoPath(position);
					if (imagePath != "") {
	                    Uri fileUri = this.saveWallpaperFile(position, this.wallpaperEnabled);

	                    File file = new File(fileUri.getPath());
	                    String absolutePath = file.getAbsolutePath();
	                    Uri wallpaperFile = null;

                        // Looks up the media store row whose _data column equals the saved path;
                        // the scanner broadcast may not have been processed yet, so a missing row
                        // is handled by inserting one below.
                        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, "_data=? ", new String[]{absolutePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                        	int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                        	int imageId = cursor.getInt(idIndex);
                        	wallpaperFile = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        }
                        else {
                            // A failed copy deletes the file, so no row is inserted and the
                            // failure toast below is shown.
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, absolutePath);
                                wallpaperFile = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (wallpaperFile != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(wallpaperFile, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The chosen app gets read and write access to the media store URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try
							{
								this.startActivity(chooser);
							}
							catch (ActivityNotFoundException exception)
							{
								if (WallpaperHelper.hasFallbackHandler()) {
									WallpaperHelper.runFallbackHandler(this);
								} else {
			                        try {
			    						if (imagePath != "") {
		                                    // Set before setStream, so the change broadcast that
		                                    // setStream triggers finds the flag set.
		                                    this.wallpaperPending = true;
			    							InputStream inputStream = this.getResources().getAssets().open(imagePath);
			    							WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
			    							try {
			    								wallpaperManager.setStream(inputStream);
			    							} finally {
			    								inputStream.close();
			    							}

			    							// Successful wallpaper set is handled by wallpaperChangeReceiver
			    						}
			    					} catch (IOException e) {
			    						// Failed to open the image or set the wallpaper
			                            this.wallpaperPending = false;
			    						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			    					} catch (NullPointerException e) {
			    					}
								}
							}
						} else {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				}
			} else if (this.wallpaperEnabled) {
				imagePath = this.getPhotoPath(position);
				if (imagePath != "") {
					try {
						this.wallpaperPending = true;
						InputStream inputStream = this.getResources().getAssets().open(imagePath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(inputStream);
						} finally {
							inputStream.close();
						}

						// Successful wallpaper set is handled by wallpaperChangeReceiver
					} catch (IOException e) {
						// Failed to open the image or set the wallpaper
						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Sets the request code to 2 before any request. With the permission already granted it sets
	 * the current page as wallpaper at once; otherwise it asks, with a rationale dialog first when
	 * the system advises one, and onRequestPermissionsResult continues with the page current at
	 * that later time.
	 */
	private void checkPermissionAndSetWallpaper() {
		this.permissionRequestCode = 2;

		// Check for storage write permission, and prompt for it if needed
    	boolean canDownload = android.support.v4.content.ContextCompat.checkSelfPermission(this,
    		    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    		    == PackageManager.PERMISSION_GRANTED;

		if (!canDownload) {
	        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
		        DialogInterface.OnClickListener decisionListener = new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                switch (which){
		                case DialogInterface.BUTTON_POSITIVE:
		                	ActivityCompat.requestPermissions(Gallery142332_Content.this,
		                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
		                        Gallery142332_Content.this.permissionRequestCode);

		                    break;

		                // Cancel does nothing, so the wallpaper is not set.
		                case DialogInterface.BUTTON_NEGATIVE:
		                    break;
		                }
		            }
		        };

		        String message = this.getString(R.string.file_save_permission_request);

	            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
	            builder.setMessage(message).setPositiveButton(android.R.string.ok, decisionListener).setNegativeButton(android.R.string.cancel, decisionListener).create().show();
	        } else {
	            // No explanation needed, we can request the permission.
	        	ActivityCompat.requestPermissions(this,
	                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                this.permissionRequestCode);
	        }
        } else {
        	this.setAsWallpaper(this.pager.getCurrentItem());
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!this.captionsDefault) {
				menu.removeItem(R.id.captions);
			}

			if (!this.wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (this.shareEnabled) {
			// Share is added in code rather than from the menu resource, and it is always shown as
			// an action with the share icon.
			MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;

		switch (item.getItemId()) {
			case R.id.captions:
			{
				// The current page animates its change; other live fragments switch without
				// animation through the adapter's weak references, and pages built later pick up
				// the new value in getItem.
				this.captionsVisible = !this.captionsVisible;

				int position = this.pager.getCurrentItem();
				this.updateFragmentState(position, this.captionsVisible, true);

				for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
					WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(i);
					Fragment frag = null;
					if (fragmentRef != null) {
						frag = fragmentRef.get();
					}

					// The current page was already updated above, and references cleared by
					// destroyItem yield null here.
					if ((i != position) && (frag != null)) {
						PhotoViewerFragment viewer = (PhotoViewerFragment)frag;
						viewer.setCaptionsVisible(this.captionsVisible, false);
					}
				}

	            break;
			}
			case R.id.share:
			{
				int position = this.pager.getCurrentItem();
				this.startActivity(this.createShareIntent(position));

	            break;
			}
			case R.id.set_as_wallpaper: {
				this.checkPermissionAndSetWallpaper();
				break;
			}
			default: {
				retVal = super.onOptionsItemSelected(item);
				break;
			}
		}

		return retVal;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// Context items are told apart by group id alone (1 wallpaper, 3 share), and every item id
		// is 0.
		if (this.wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (this.shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean retVal = false;

		int position = this.pager.getCurrentItem();
		if (position != -1) {
			switch (item.getGroupId()) {
				case 1:
				{
					if (this.wallpaperEnabled) {
						this.checkPermissionAndSetWallpaper();
					}

					retVal = true;

					break;
				}
				// Group 2 is consumed without any action.
				case 2:
				{
					retVal = true;
					break;
				}
				case 3:
				{
					if (this.shareEnabled) {
						Intent shareIntent = this.createShareIntent(position);
						if (shareIntent != null) {
							this.startActivity(shareIntent);
						}
					}

					retVal = true;

					break;
				}
			}
		}

		// Groups handled above set retVal, so only other groups reach the base class.
		if (!retVal) {
			retVal = super.onContextItemSelected(item);
		}

		return retVal;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Updates the page being left and the page coming in, so both halves shown during a swipe
		// match the current caption state.
		this.updateFragmentState(position, this.captionsVisible, false);
		this.updateFragmentState(position + 1, this.captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		this.pager.pendingSelection = null;

		this.updateFragmentState(position, this.captionsVisible, false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
	    switch (requestCode) {
            // Matches the code set in checkPermissionAndSetWallpaper; a denied or cancelled
            // request does nothing.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                	this.setAsWallpaper(this.pager.getCurrentItem());
                }
	            return;
            }
	        default: {
	        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        	break;
	        }
	    }
	}

	/**
	 * Any wallpaper change is received, but a toast appears only while wallpaperPending is set,
	 * and the flag is then cleared so one change gives one toast.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
        	if (Gallery142332_Content.this.wallpaperPending) {
        		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        		Gallery142332_Content.this.wallpaperPending = false;
        	}
        }
	}
}
