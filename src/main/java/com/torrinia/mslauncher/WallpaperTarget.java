package com.torrinia.mslauncher;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Sets the loaded image as the preview background, reaching the activity through the click
 * listener that created it.
 */
class WallpaperTarget extends SimpleTarget<GlideDrawable> {
	final PictureClickListener clickListener;

	WallpaperTarget(PictureClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
		showDrawable(resource, animation);
	}

	public void showDrawable(GlideDrawable resource, GlideAnimation animation){
		clickListener.activity.wallpaperLayout.setBackground(resource);
	}
}
