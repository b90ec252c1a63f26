/*
 * Fills grid cells with supplier content: a picture loaded through the image loader with the app's
 * video options, a free badge, a title and a second line of text. The count comes from the list
 * passed in, which the adapter keeps and reads directly.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.SupplierContent;
import com.mivetro.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SupplierContentAdapter extends BaseHolderAdapter<SupplierContent> {

	private List<SupplierContent> items3;
	private Context context4;

	public SupplierContentAdapter(List<SupplierContent> items, Context context,
			int layoutResid) {
		super(items, context, layoutResid);
		this.items3 = items;
		this.context4 = context;
	}

	@Override
	public int getCount() {
		return items3.size();
	}

	@Override
	public void setData(ViewHolder holder, int position) {
		SupplierContent item = items3.get(position);
		ImageView pictureView = (ImageView) holder
				.findView(R.id.gridview_loadmore_detail_ImageView);
		ImageLoader.getInstance().displayImage(item.getUrl(), pictureView,
				AppUtils.imageLoaderVideoOptions((Activity) context4));
		ImageView freeView = (ImageView) holder
				.findView(R.id.gridview_loadmore_free_ImageView);
		// Brought to the front so the badge draws over the picture. It is set to INVISIBLE rather
		// than GONE when the item is not free, so it keeps its space in the layout.
		freeView.bringToFront();
		if (item.isFree()) {
			freeView.setVisibility(View.VISIBLE);
		} else {
			freeView.setVisibility(View.INVISIBLE);
		}
		TextView nameView = (TextView) holder
				.findView(R.id.gridview_loadmore_name_TextView);
		nameView.setText(item.getText());
		TextView secondTextView = (TextView) holder
				.findView(R.id.gridview_loadmore_second_TextView);
		secondTextView.setText(item.getSecondText());
	}
}
