/*
 * Does the picture screen's slow work on the worker looper. Message 769 loads the images of a
 * source, and 770 decodes and sets the chosen wallpaper. Both report back by sending 513, 514 or
 * 515 to the activity's uiHandler, which shows or closes the waiting dialog and finishes the
 * activity on the main thread.
 */
package com.torrinia.mslauncher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrinia.presenter.ImagePresenter;

import app.launcher.data.StorageVolumeInfo;
import app.util.StorageUtil;

import java.util.ArrayList;

class PictureWorkHandler extends Handler {
	final PictureActivity activity;

	PictureWorkHandler(PictureActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// load the images of the chosen option
			case 769:
				int position = msg.arg1;
				// Position 0 is the built-in set, and any position p above 0 maps to volume index
				// p-1. For example, position 2 reads volume index 1. A position beyond the volume
				// list returns without showing a dialog.
				if (position == 0) {
					((ImagePresenter) activity.presenter).loadBuiltInImages(activity.context);
					// Closes the loading dialog that a permission grant opens for this load.
					if (activity.uiHandler != null) {
						activity.uiHandler.sendEmptyMessage(514);
					}
				} else {
					ArrayList storageVolumes = StorageUtil.getStorageVolumes(activity.context);
					position = position - 1;
					if (position < 0 || position >= storageVolumes.size()) {
						return;
					}
					Message loadingMsg = activity.uiHandler.obtainMessage(513);
					loadingMsg.obj = activity.getString(R.string.loading);
					activity.uiHandler.sendMessage(loadingMsg);

					//load USB images
					((ImagePresenter) activity.presenter).loadUsbImages(activity.context,
							((StorageVolumeInfo) storageVolumes.get(position)).getPath());
					activity.uiHandler.sendEmptyMessage(514);
				}
				break;

			// apply the chosen wallpaper
			case 770:
				Bitmap wallpaper = null;
				// The resource name, looked up as a mipmap of this package, is used before the
				// path. If nothing decodes, the wallpaper is left unchanged, but 514 and 515 are
				// still sent.
				if(activity.wallpaperResName != null){
					wallpaper = BitmapFactory.decodeResource(activity.getResources(),
							activity.getResources().getIdentifier(activity.wallpaperResName,"mipmap", activity.getPackageName()));
				}else if(activity.picPath != null){
					wallpaper = BitmapFactory.decodeFile(activity.picPath);
				}

				if(wallpaper != null){
					((ImagePresenter) activity.presenter).setWallpaper(activity,wallpaper);
				}

				if(activity.uiHandler != null){
					activity.uiHandler.sendEmptyMessage(514);
					activity.uiHandler.sendEmptyMessage(515);
				}

				break;
		}
	}
}
