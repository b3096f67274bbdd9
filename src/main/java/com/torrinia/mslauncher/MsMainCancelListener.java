/*
 * Handles cancelling a dialog of the main launcher screen by doing nothing, so a cancel changes no
 * state.
 */
package com.torrinia.mslauncher;

import android.content.DialogInterface;

class MsMainCancelListener implements DialogInterface.OnCancelListener {
	final MsMainActivity activity;

	MsMainCancelListener(MsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
