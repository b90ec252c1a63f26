/*
 * Binds a list of advertisement entries to rows, each showing the entry's text and a thumbnail
 * loaded through the Universal Image Loader singleton. The superclass is given null for its list,
 * so this class keeps its own list and overrides the count, item and view methods to read from it.
 * Row views are recycled through a holder stored in each view's tag.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.AdvertiseModel.DataEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdvertiseAdapter extends ExpertGalleryAdapter {

	private Context context3;
	private LayoutInflater inflater2;
	private List<DataEntity> items;

	public AdvertiseAdapter(Context context, List<DataEntity> items) {
		super(context, null);
		this.context3 = context;
		inflater2 = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever the list is reordered.
		return position;
	}

	private class AdvertiseViewHolder {
		ImageView pictureView;
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdvertiseViewHolder holder = null;
		// A fresh row is inflated and its two child views are looked up once. Recycled rows get
		// them back from the tag set below.
		if (convertView == null) {
			holder = new AdvertiseViewHolder();
			convertView = inflater2.inflate(R.layout.advertise_item, parent,
					false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.advertise_name_TextView);
			holder.pictureView = (ImageView) convertView
					.findViewById(R.id.advertise_picture_ImageView);
			convertView.setTag(holder);
		} else {
			holder = (AdvertiseViewHolder) convertView.getTag();
		}
		// This guards against a position past the end of the list. For such a position the
		// recycled row keeps whatever text and image it last showed.
		if(position<items.size()){
			holder.nameView.setText(items.get(position).getText());
			ImageLoader.getInstance().displayImage(items.get(position).getThumbnail(), holder.pictureView);
		}
		return convertView;
	}
}
