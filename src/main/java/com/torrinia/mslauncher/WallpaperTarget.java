package com.torrinia.mslauncher;

import com.bumptech.glide.load.resource.drawable.b_2;
import com.bumptech.glide.request.animation.e_2;
import com.bumptech.glide.request.target.g_2;

/**
 * Sets the loaded image as the preview background, reaching the activity through the click
 * listener that created it. The cast assumes the object passed to e is a b_2.
 */
class WallpaperTarget extends g_2 {
	final PictureClickListener clickListener;

	WallpaperTarget(PictureClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void e(Object obj, e_2 animation) {
		showDrawable((b_2) obj, animation);
	}

	public void showDrawable(b_2 resource, e_2 animation){
		clickListener.activity.wallpaperLayout.setBackground(resource);
	}
}
