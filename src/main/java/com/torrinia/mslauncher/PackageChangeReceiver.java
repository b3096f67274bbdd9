/*
 * Refreshes the launcher for each broadcast it receives: it reloads the app list and re-applies
 * the picked apps before it looks at the action, so any action, known or not, causes the refresh.
 * The action check afterwards only reads the package name from the intent data and logs it. A
 * broadcast without data returns early, but only after the refresh has run.
 */
package com.torrinia.mslauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PackageChangeReceiver extends BroadcastReceiver {
	final MsMainActivity activity;

	PackageChangeReceiver(MsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		activity.loadAppList();
		activity.applyPickedApp();
		String packageName = "";
		if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
			if (intent.getData() == null) {
				return;
			}
			packageName = intent.getData().getSchemeSpecificPart();
			Log.d("MsMainActivity", "onReceive PACKAGE_CHANGED packageName = " + packageName);
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			if (intent.getData() == null) {
				return;
			}
			packageName = intent.getData().getSchemeSpecificPart();
			Log.d("MsMainActivity", "onReceive PACKAGE_ADDED packageName = " + packageName);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			if (intent.getData() == null) {
				return;
			}
			packageName = intent.getData().getSchemeSpecificPart();
			Log.d("MsMainActivity", "onReceive PACKAGE_REMOVED packageName = " + packageName);
		} else {
			Log.d("MsMainActivity", "onReceive other action = " + action);
		}
	}
}
