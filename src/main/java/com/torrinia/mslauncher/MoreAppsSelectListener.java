/*
 * Ignores both selection changes and loss of selection on the more-apps grid, so moving focus
 * across cells never triggers an action by itself.
 */
package com.torrinia.mslauncher;

import android.view.View;
import android.widget.AdapterView;

class MoreAppsSelectListener implements AdapterView.OnItemSelectedListener {
	final MoreAppsActivity activity;

	MoreAppsSelectListener(MoreAppsActivity activity) {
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
