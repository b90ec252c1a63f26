package com.mivetro.adapter2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.AtlasItem;

import java.util.ArrayList;
import java.util.List;

/*
 * 图集条目的Grid
 */
public class AtlasGridAdapter extends BaseHolderAdapter<AtlasItem> {
  
	private List<AtlasItem> items4 = new ArrayList<AtlasItem>();
	
	public AtlasGridAdapter(List<AtlasItem> items, Context context,
			int layoutResid) {
		super(items, context, layoutResid); 
		this.items4 = items;
	}
	
	@Override
	public void setData(ViewHolder holder, int position) {
		AtlasItem item = items4.get(position);
		ImageView mImageView = (ImageView) holder
				.findView(R.id.atlas_item_ImageView);
		TextView nameView = (TextView) holder.findView(R.id.atlas_item_textview);
		// Type 1 shows the supplier product name with the fixed product icon. Other types set
		// the atlas title and clear the image.
		if(item.getType()== 1) {
			nameView.setText(item.getSupProName());
			mImageView.setImageResource(R.drawable.product); 
		} else {
			nameView.setText(item.getAtlasItemTitle());
			mImageView.setImageDrawable(null);
		}
		
	}
}
