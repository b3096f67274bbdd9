/*
 * Acts on a home-slot popup menu for the slot position fixed at construction: replace closes the
 * menu and opens the app picker for that slot, and remove closes it and empties the slot.
 * Returning true marks the click handled, and unknown items return false.
 */
package com.torrinia.mslauncher;

import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;

class MsMainPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
	final MsMainActivity activity;
	final int position;

	MsMainPopupMenuListener(MsMainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_popup_replace:
				Log.d("MsMainActivity", "onMenuItemClick replace ");
				activity.popupMenu.dismiss();
				// call appPicker
				activity.showAppPicker(position);
				return true;
			case R.id.menu_popup_remove:
				Log.d("MsMainActivity", "onMenuItemClick remove ");
				activity.popupMenu.dismiss();
				activity.clearSlot(position);
				return true;
			default:
				Log.d("MsMainActivity", "onMenuItemClick unkhnow ");
				return false;
		}
	}
}
