/*
 * Ignores both selection changes and loss of selection on the picture grid, so moving focus over
 * cells neither previews nor loads an image.
 */
package com.torrinia.mslauncher;

import android.view.View;
import android.widget.AdapterView;

class PictureSelectedListener implements AdapterView.OnItemSelectedListener {
	final PictureActivity activity;

	PictureSelectedListener(PictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		//NOP
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//NOP
	}
}
