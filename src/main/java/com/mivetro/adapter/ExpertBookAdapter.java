/*
 * Binds each expert-book row: the row's title, plus a grid of its child books filled by a nested
 * ExpertBookChildAdapter. The row's image and "more" label are hidden. Tapping a grid cell opens
 * ChaptersActivity for that child when Utils.tokenExists is true, and opens LoginActivity
 * otherwise. The context must be an Activity, because setData casts it to read the window width.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetro.ChaptersActivity;
import com.mivetro.Constants;
import com.mivetro.LoginActivity;
import com.mivetro.R;
import com.mivetro.model.StatusExpertBook;
import com.mivetro.utils.Utils;
import com.mivetro.widget.VideoGridView;

import java.util.List;

public class ExpertBookAdapter extends MyBaseAdapter<StatusExpertBook.DataEntity> implements Constants {
	public List<StatusExpertBook.DataEntity> list;
	public Context context;

	public ExpertBookAdapter(List<StatusExpertBook.DataEntity> list, Context context, int resId) {
		super(list, context, resId);
		this.list = list;
		this.context = context;
	}

	@Override
	public void setData(MyViewHolder myViewHolder, int position) {
		final StatusExpertBook.DataEntity books = (StatusExpertBook.DataEntity) list.get(position);
		RelativeLayout relativeLayout = (RelativeLayout) myViewHolder.findView(R.id.supplier_item_Relative);
		relativeLayout.setEnabled(false);
		ImageView img = (ImageView) myViewHolder.findView(R.id.supplier_item_ImageView);
		img.setVisibility(View.INVISIBLE);
		TextView more_TextView = (TextView) myViewHolder.findView(R.id.supplier_item_more_TextView);
		more_TextView.setVisibility(View.INVISIBLE);
		TextView name_TextView = (TextView) myViewHolder.findView(R.id.supplier_item_TextView);
		name_TextView.setText(books.getText());
		VideoGridView gridView = (VideoGridView) myViewHolder.findView(R.id.supplier_item_GridView);
		WindowManager wm2 = ((Activity) context).getWindowManager();
		// The width is in pixels. At 1200 or more the grid gets three columns; narrower screens
		// keep the column count from the layout.
		int width = wm2.getDefaultDisplay().getWidth(); 
		if(width >= 1200){
			gridView.setNumColumns(3);
		}
		// The listener captures this row's books, so the clicked position indexes the same
		// children list that is handed to the child adapter below.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
				if (Utils.tokenExists(context)) {

					StatusExpertBook.DataEntity.ChildrenEntity BookVO = books.getChildren().get(position);
					Intent intent = new Intent(context,ChaptersActivity.class);
                    intent.putExtra("bookid", BookVO.getId());
                    intent.putExtra("bookname", BookVO.getText());
                    // The bookType extra is always 0 from this screen.
                    intent.putExtra("bookType",0);
                    context.startActivity(intent);
				} else {
					context.startActivity(new Intent(context, LoginActivity.class));
				}
			}
		});
		
		
		ExpertBookChildAdapter videoDetailAdapter = new ExpertBookChildAdapter(books.getChildren(), context,
				R.layout.supplier_gridview_item);
		gridView.setAdapter(videoDetailAdapter);
		
	}
}
