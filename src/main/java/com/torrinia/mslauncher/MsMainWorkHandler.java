/*
 * Handles message 1025 on the looper it is given by setting the wallpaper from the path in
 * msg.obj. It then posts 771 to the activity's delayHandler 200 ms later.
 */
package com.torrinia.mslauncher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MsMainWorkHandler extends Handler {
	final MsMainActivity activity;

	MsMainWorkHandler(MsMainActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// set the wallpaper, then notify the UI handler
		if (msg.what == 1025) {
			activity.setWallpaper((String) msg.obj);
			activity.delayHandler.sendEmptyMessageDelayed(771, 200L);
		}
	}
}
