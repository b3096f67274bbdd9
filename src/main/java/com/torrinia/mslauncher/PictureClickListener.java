/*
 * Handles grid clicks on both pages of the picture screen. On page 1 a click records the source,
 * moves to page 2, asks for storage permission and posts 769 so the worker loads that source's
 * images. On page 2 a click previews the image on the wallpaper layout and keeps it as the choice
 * that message 770 applies.
 */
package com.torrinia.mslauncher;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;

import app.util.StorageUtil;

import java.io.File;

class PictureClickListener implements AdapterView.OnItemClickListener {
	final PictureActivity activity;

	PictureClickListener(PictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("PictureActivity", "optionPageIndex : " + activity.optionPageIndex);
		if (activity.optionPageIndex == 1) {
			activity.optionPageIndex = 2;

			activity.selectedPosition = position;
			StorageUtil.requestStoragePermission(activity);

			Message message = activity.workHandler.obtainMessage(769);
			message.arg1 = position;
			activity.workHandler.sendMessage(message);

		} else if (activity.optionPageIndex == 2) {
			// Type 1 uses the item's drawable resource and type 2 loads its file through Glide.
			// Setting one field clears the other, so 770 applies the last tapped image, and other
			// types change nothing.
			int paperType = activity.adapter.getItem(position).getType();
			// 1: built-in image, 2: image file
			if (paperType == 1) {
				activity.wallpaperResName = activity.adapter.getItem(position).getTitle();
				activity.picPath = null;
				activity.wallpaperLayout.setBackground(activity.getDrawable(activity.adapter.getItem(position).getResId()));
			} else if (paperType == 2) {
				activity.picPath = activity.adapter.getItem(position).getPath();
				activity.wallpaperResName = null;

				if (activity.picPath != null) {
					Glide.with(activity.context)
							.load(new File(activity.picPath))
							.placeholder(R.mipmap.transparent)
							.into(new WallpaperTarget(this));
				}
			}
		}
	}
}
