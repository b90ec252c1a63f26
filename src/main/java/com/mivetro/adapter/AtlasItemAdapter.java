/*
 * Binds atlas entries into rows: type 1 entries show the supplier product name with a product
 * icon, and all other entries show the atlas item title with no image.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.AtlasItem;

import java.util.ArrayList;
import java.util.List;

public class AtlasItemAdapter extends MyBaseAdapter<AtlasItem> {
	private List<AtlasItem> list = new ArrayList<AtlasItem>();

	public AtlasItemAdapter(List<AtlasItem> list, Context context, int resId) {
		super(list, context, resId);
		this.list = list;
	}

	@Override
	public void setData(MyViewHolder holder, int position) {
		AtlasItem myItem = list.get(position);
		ImageView member_settings = (ImageView) holder
				.findView(R.id.atlas_item_ImageView);
		TextView member_delete = (TextView) holder.findView(R.id.atlas_item_textview);
		if (myItem.getType() == 1) {
			member_delete.setText(myItem.getSupProName());
			member_settings.setImageResource(R.drawable.product);
		} else {
			member_delete.setText(myItem.getAtlasItemTitle());
			// Clearing the image stops a row view that earlier showed a product from keeping its
			// icon.
			member_settings.setImageDrawable(null);
		}
	}
}
