/*
 * Binds one grid cell per child book. It loads the cover image asynchronously with Universal Image
 * Loader, shows a "free" badge only for free books, and sets the title. The context must be an
 * Activity, because it is cast for the image options.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.StatusExpertBook;
import com.mivetro.utils.Utils;

import java.util.List;

public class ExpertBookChildAdapter extends MyBaseAdapter<StatusExpertBook.DataEntity.ChildrenEntity> {
	public List<StatusExpertBook.DataEntity.ChildrenEntity> list;
	public Context context;

	public ExpertBookChildAdapter(List<StatusExpertBook.DataEntity.ChildrenEntity> list, Context context, int resId) {
		super(list, context, resId);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from this class's own list field, which is the same list passed to the
		// superclass.
		return list.size();
	}

	@Override
	public void setData(MyViewHolder myViewHolder, int position) {
		StatusExpertBook.DataEntity.ChildrenEntity supplierVOListEntity = list.get(position);
		ImageView imageView = (ImageView) myViewHolder.findView(R.id.supplier_detail_ImageView);

		ImageLoader.getInstance().displayImage(list.get(position).getUrl(),
				imageView, Utils.imageLoaderItemOptions((Activity) context));

		ImageView free_ImageView = (ImageView) myViewHolder.findView(R.id.supplier_free_ImageView);
		// bringToFront makes the badge draw above the cover image in the cell.
		free_ImageView.bringToFront();

		// Both branches set the visibility, so a recycled cell never keeps a badge from a previous
		// book.
		if (supplierVOListEntity.isFree()) {
			free_ImageView.setVisibility(View.VISIBLE);
		} else {
			free_ImageView.setVisibility(View.INVISIBLE);
		}
		
		TextView name_TextView = (TextView) myViewHolder.findView(R.id.supplier_name_TextView);
		name_TextView.setText(supplierVOListEntity.getText());
	}
}
