/*
 * Everything a page shows comes from its argument Bundle, so the pager can recreate the page. The
 * photo comes from the ImageLoader cache, or arrives later through an ImageLoadTask tied to the
 * view's tag.
 */
package com.mivorio.dev623844.app775375;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Handed in by newInstance; a fragment restored by its pager gets the shared instance instead.
     */
    private ImageLoader imageLoader;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the page has
     * a view.
     */
    private View captionsView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionsVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionsView = view.findViewById(R.id.captions);
        // No animation here, so a recreated page shows its stored state at once.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        ImageView photoView = view.findViewById(R.id.photo);
        // Registering through the activity makes the activity build and handle the photo's context
        // menu.
        getActivity().registerForContextMenu(photoView);
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        // The tag is set before the load starts so that ImageLoadTask can tell whether this view
        // still wants this path.
        photoView.setTag(path);
        BitmapDrawable drawable = imageLoader.get(path, new ImageLoadTask(photoView, path));
        // A null result means the load is in flight, and the task will set the drawable itself.
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
        }
        return view;
    }

    /**
     * Shows or hides the title and caption, fading when animate is true. The choice is kept in
     * the arguments, so the page comes back with it.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Written before the null check, so a call made while the page has no view still applies
        // when the view is recreated.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionsView == null) {
            return;
        }
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionsView.startAnimation(fade);
        }
        // INVISIBLE rather than GONE keeps the captions' space in the layout, so toggling them
        // does not move the photo.
        captionsView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference means later setCaptionsVisible calls only update the arguments.
        captionsView = null;
    }
}
