package com.mivorio.dev623844.app775375;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
	/**
	 * ARGB_8888 uses four bytes per pixel, trading memory for full colour and alpha.
	 */
	@Override
	public void a(GlideBuilder builder) {
		// Prefer decoding images with an alpha channel
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
