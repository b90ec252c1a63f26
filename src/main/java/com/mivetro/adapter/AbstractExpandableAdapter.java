/*
 * Shared row binding for the expandable book-list adapters: fills a row's title and icons from a
 * MyBook and indents the row by its tree level.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.MyBook;
import com.mivetro.utils.Utils;

public abstract class AbstractExpandableAdapter extends BaseExpandableListAdapter{

	/**
	 * displayGroup picks the row style: a group row shows the open/close indicator and hides the
	 * download button, and a leaf row does the reverse. When group_icon exists the download button
	 * must exist too, because it is used without a null check.
	 */
	protected void bindView(View v, MyBook value,boolean isExpanded ,boolean displayGroup,int level2id) {
		View group_cb = (View) v.findViewById(R.id.group_cb);

		if (group_cb != null)
			group_cb.setVisibility(View.GONE);

		TextView tv = (TextView) v.findViewById(R.id.group);
		tv.setText(value.getText());

		ImageView iv = (ImageView) v.findViewById(R.id.group_image);
		Button download_Button = (Button) v.findViewById(R.id.mybook_download_ImageView);

		if (iv != null) {
				iv.setImageResource(level2id);
		}
		iv = (ImageView) v.findViewById(R.id.group_icon);
		if (iv != null) {
			if (displayGroup) {
				download_Button.setVisibility(View.GONE);
				iv.setVisibility(View.VISIBLE);
				if (isExpanded)
					iv.setImageResource(R.drawable.mybook_open);
				else
					iv.setImageResource(R.drawable.mybook_close);
			} else{
				download_Button.setVisibility(View.VISIBLE);
				iv.setVisibility(View.GONE);
			}
		}
	}

	protected void bindView(View v, MyBook value, boolean isExpanded, boolean displayGroup){
		int level2iconid = R.drawable.item_chapter_icon;
		// Type 2 books get the atlas icon, and all other types get the chapter icon.
		if(value.getType() == 2)
		{
			level2iconid = R.drawable.atlas;
		}
		bindView(v, value, isExpanded, displayGroup,level2iconid);
	}

	protected void setPadding(Context context, View result, int level)
	{
		// Left indent grows by 20 per level past the first, so level 3 passes 40 to Utils.dp2px,
		// while top and bottom stay at a raw 15.
		result.setPadding(Utils.dp2px(context,20*(level-1)), 15, Utils.dp2px(context,20), 15);
	}
}
