/*
 * Holds the child views of one add_gridview_item cell for reuse.
 */
package com.torrinia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AddItemViewHolder {
	ImageView icon;
	TextView label;
	ImageView selectedIcon;
}
