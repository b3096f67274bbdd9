/*
 * Reloads the main screen's wallpaper when message 771 arrives; every other message goes to the
 * base Handler and has no effect.
 */
package com.torrinia.mslauncher;

import android.os.Handler;
import android.os.Message;

class MsMainHandler extends Handler {
	final MsMainActivity activity;

	MsMainHandler(MsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// wallpaper has been set
		if (msg.what == 771) {
			activity.loadWallpaper();
		}
	}
}
