/*
 * Starts the app behind a tapped cell of the more-apps grid by turning that cell's package and
 * activity names into an explicit component intent.
 */
package com.torrinia.mslauncher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.launcher.data.AppItem;

class MoreAppsItemClickListener implements AdapterView.OnItemClickListener {
	final MoreAppsActivity activity;

	MoreAppsItemClickListener(MoreAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String packageName = ((AppItem) activity.gridView.getAdapter().getItem(position)).getPackageName();
		String className = ((AppItem) activity.gridView.getAdapter().getItem(position)).getActivityName();
		Log.d("DataLoader", "packageName = " + packageName + "------- className =" + className);
		Intent startIntent = null;
		try {
			// Both names are needed; a cell missing either one is ignored with no feedback.
			if (packageName != null && className != null) {
				startIntent = new Intent();
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName cn = new ComponentName(packageName, className);
				startIntent.setComponent(cn);
				activity.startActivity(startIntent);
			}
		} catch (ActivityNotFoundException enf) {
			// A component that cannot be resolved only prints the stack trace, so the user stays
			// on the grid.
			enf.printStackTrace();
		}
	}
}
