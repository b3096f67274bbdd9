package com.torrinia.mslauncher;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.launcher.data.AppItem;

class MsMainAddClickListener implements AdapterView.OnItemClickListener {
	final MsMainActivity activity;

	MsMainAddClickListener(MsMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * An app already on the home page only gets a toast and the picker stays open. Otherwise the
	 * item is marked selected before applyPickedApp runs and before the picker closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// make sure the app is not placed on the home page
		if (activity.containsApp(((AppItem) activity.pickerItems.get(position)).getPackageName())) {
			Toast.makeText(activity, "You have placed this App on the home page!", Toast.LENGTH_SHORT).show();
		} else {
			// select the app and apply the selected app
			((AppItem) activity.pickerItems.get(position)).setSelected(true);
			activity.applyPickedApp();
			activity.pickerDialog.dismiss();
		}
	}
}
