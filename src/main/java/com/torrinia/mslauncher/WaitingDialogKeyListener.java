package com.torrinia.mslauncher;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WaitingDialogKeyListener implements DialogInterface.OnKeyListener {
	final PictureActivity activity;

	WaitingDialogKeyListener(PictureActivity activity) {
		this.activity = activity;
	}

	/**
	 * Consuming every key, back included, keeps the user from closing the waiting dialog; message
	 * 514 dismisses it.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		//Return true to stop the event from being propagated
		return true;
	}
}
