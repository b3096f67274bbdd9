/*
 * Holds the image and name views of one pic_item_layout cell.
 */
package com.torrinia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PicItemViewHolder {
    ImageView imageView;
	TextView nameView;
}
