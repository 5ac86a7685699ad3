/*
 * Configures Glide for the app by setting its preferred decode format when Glide is built;
 * registerComponents adds nothing, so Glide's default loaders stay in use.
 */
package com.mivorio.dev623844.app775375;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// Prefer decoding images with an alpha channel
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
	}
}
