package com.torrinia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrinia.mslauncher.R;

import java.io.File;
import java.util.List;

import app.launcher.data.ItemSetting;
import app.util.DensityUtil;

/**
 * Adapter for ItemSetting tiles whose cell, image and name sizes follow getType.
 */
public class PicAdapter extends BaseAdapter {
	private Context context;
	private List items;
	public PicAdapter(Context context) {
		this.context = context;
	}

    /**
     * Loads the file at filePath into imageView through Glide; filePath is the item's
     * getPath value.
     */
    private void loadPic(ImageView imageView, String filePath) {
    	Log.d("BitmapUtil", "loadPic_filePath : " + filePath);
		Glide.with(context).load(new File(filePath)).placeholder(R.mipmap.transparent).into(imageView);
    }

	@Override
	public ItemSetting getItem(int position) {
		if (items == null) {
			return null;
		}
		return (ItemSetting) items.get(position);
	}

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
		PicItemViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new PicItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pic_item_layout, parent, false);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PicItemViewHolder) convertView.getTag();
		}

		if (items != null) {
			// These layout params are changed in place. With no matching case, a recycled cell
			// keeps the sizes of the item it last showed.
			ViewGroup.LayoutParams convertViewLayoutParams = convertView.getLayoutParams();
			ViewGroup.LayoutParams imageViewLayoutParams = viewHolder.imageView.getLayoutParams();
			ViewGroup.LayoutParams nameLayoutParams = viewHolder.nameView.getLayoutParams();
			viewHolder.nameView.setText(((ItemSetting) items.get(position)).getTitle());
            switch (((ItemSetting) items.get(position)).getType()) {
                // Types 1 and 2 share the large tile: a 250x230 dp cell with a 218x160 dp
                // image.
                case 1:
                case 2:
					convertViewLayoutParams.width = DensityUtil.dpToPx(context, 250f);
					convertViewLayoutParams.height = DensityUtil.dpToPx(context, 230f);
					imageViewLayoutParams.width = DensityUtil.dpToPx(context, 218f);
					imageViewLayoutParams.height = DensityUtil.dpToPx(context, 160f);
					nameLayoutParams.width = DensityUtil.dpToPx(context, 215f);
					break;
				// Type 3 uses the small tile. Its image is exactly half the large one,
				// 109x80 dp against 218x160 dp.
				case 3:
					convertViewLayoutParams.width = DensityUtil.dpToPx(context, 165f);
					convertViewLayoutParams.height = DensityUtil.dpToPx(context, 160f);
					imageViewLayoutParams.width = DensityUtil.dpToPx(context, 109f);
					imageViewLayoutParams.height = DensityUtil.dpToPx(context, 80f);
					nameLayoutParams.width = DensityUtil.dpToPx(context, 155f);
					break;
                default:
                    break;
            }
            // A non-null getPath is used as an image file path. Otherwise getResId is used
            // as a drawable resource id for the background.
            if (((ItemSetting) items.get(position)).getPath() != null) {
				loadPic(viewHolder.imageView, ((ItemSetting) items.get(position)).getPath());
            }else{
                // Clears a picture that Glide loaded while this cell showed another item.
                Glide.clear(viewHolder.imageView);
                viewHolder.imageView.setBackgroundResource(((ItemSetting) items.get(position)).getResId());
            }
		}
		return convertView;
	}

}
