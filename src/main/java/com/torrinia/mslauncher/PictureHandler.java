package com.torrinia.mslauncher;

import android.os.Handler;
import android.os.Message;

/**
 * Built without a looper, so it runs on the thread that creates the activity. Code 513 needs a
 * String in obj, and 514 does nothing when no dialog is showing.
 */
class PictureHandler extends Handler {
	final PictureActivity activity;

	PictureHandler(PictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// close the activity
			case 515:
				activity.finish();
				break;
			// show the waiting dialog with the given text
			case 513:
				activity.showWaitingDialog((String) msg.obj);
				break;
			// dismiss the waiting dialog
			case 514:
				if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
					activity.waitingDialog.dismiss();
				}
				break;
		}
	}
}
