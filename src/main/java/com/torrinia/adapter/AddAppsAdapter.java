/*
 * Fills a grid with AppItem entries, showing each one's label, icon and a selection mark. The
 * caller supplies the list through setItems, and getView binds rows from that same list. Cell
 * views are recycled, with an AddItemViewHolder kept in each view's tag. While no list is set,
 * getCount is 0 and getItem returns null.
 */
package com.torrinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrinia.mslauncher.R;

import app.launcher.data.AppItem;

import java.util.List;

public class AddAppsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list whose entries are cast to AppItem on each read. It stays null until setItems is
	 * called.
	 */
	private List items;

	public AddAppsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public AppItem getItem(int position) {
		if (items == null) {
			return null;
		}
		return (AppItem) items.get(position);
	}

	/**
	 * Only swaps the reference and does not notify. The caller must call notifyDataSetChanged, as
	 * MoreAppsActivity.onAppsLoaded does.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddItemViewHolder viewHolder = null;
		// A view is inflated only when there is none to recycle. Its child views are cached in the
		// tag so that reuse skips findViewById.
		if (null == convertView) {
			viewHolder = new AddItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.add_gridview_item, parent, false);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_image);
			viewHolder.label = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.item_sel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AddItemViewHolder) convertView.getTag();
		}

		if (items != null) {
			viewHolder.label.setText(((AppItem) items.get(position)).getLabel());
			viewHolder.icon.setImageDrawable(((AppItem) items.get(position)).getIcon());
			// The selection image is set in both branches, so a recycled cell never keeps the mark
			// of a previous item.
			if (((AppItem) items.get(position)).isSelected()) {
				viewHolder.selectedIcon.setImageResource(R.mipmap.img_item_sel);
			} else {
				viewHolder.selectedIcon.setImageResource(R.mipmap.transparent);
			}
		}
		return convertView;
	}

}
