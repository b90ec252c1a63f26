/*
 * Fills grid cells with book titles, shrinking the text for longer titles. The cell whose position
 * matches the value given to setSeclection is painted with the highlight colour, and every other
 * cell gets white.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.MyBook;

import java.util.List;

public class BookGridAdapter extends BaseHolderAdapter<MyBook> {
	private LinearLayout gridLayout;
	private int layoutResId;
	private Context context2;
	private List<MyBook> items2;
	/**
	 * -1 matches no position, so no cell is highlighted until a selection is set.
	 */
	private int selectedPosition = -1;// 选中的位置

	public BookGridAdapter(List<MyBook> items, Context context, int layoutResId) {
		super(items, context, layoutResId);
		this.items2 = items;
		context2 = context;
		this.layoutResId = layoutResId;
	}

	@Override
	public void setData(ViewHolder holder, int position) {
		TextView nameView=(TextView)holder.findView(R.id.gridviewonetextview);
		 gridLayout = (LinearLayout) holder
				.findView(R.id.gridviewlayout);
		MyBook book=items2.get(position);
		nameView.setText(book.getText());
		// Font size depends on title length: more than 14 characters uses 11, 7 to 14 uses 13, and
		// up to 6 uses 15. For example, a 10-character title gets 13.
		if(book.getText().length()>14){
			nameView.setTextSize(11);
		}else if(book.getText().length()>6){
			nameView.setTextSize(13);
		}else{
			nameView.setTextSize(15);
		}
		if (selectedPosition == position) {
			gridLayout.setBackgroundResource(R.color.gridviewitem);
		} else {
			gridLayout.setBackgroundResource(R.color.white);
		}
	}
	/**
	 * 为Adapter设置动态选中位置的方法
	 */
	public void setSeclection(int position) {
		// Only the field is updated here, so the new highlight appears the next time cells are
		// bound.
		this.selectedPosition = position;
	}
}
