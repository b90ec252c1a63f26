/*
 * Shows search hits in a list, casting each item to SearchExamQuestionModel.Hit whatever the type
 * parameter is. Mode 0 uses the search-result row: it hides the on-book section and fills in the
 * book name and HTML-rendered content. Any other mode inflates the child layout and binds nothing
 * into it.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.SearchExamQuestionModel;

import java.util.List;

//通用ROW 参见activity_search_row
/*
 * 根据search row 数据进行显示
 */
public class SearchRowAdapter<T> extends ArrayAdapter<T> {
	/**
	 * Held by this instance, built from the context given to this adapter.
	 */
	private LayoutInflater inflater = null;
	private int layoutMode = 0;//布局的模式 0 为查询结果,其他为查询子结果
	
	public SearchRowAdapter(Context context, int textViewResourceId,
			List<T> objects,int mode) {
		super(context, textViewResourceId, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutMode = mode;
	}

	private View getRowView(int position, View convertView,
			ViewGroup parent) {
		// The cast happens before the mode check, so the items must be hits in every mode.
		SearchExamQuestionModel.Hit searchRow=(SearchExamQuestionModel.Hit)getItem(position);
		// The layout depends only on the mode, so within one adapter every recycled view comes
		// from the same layout.
		int resIdUse = layoutMode==0?R.layout.activity_search_row:R.layout.child;
		
		//没有可复用的行时新建
		if (convertView == null) {
			convertView = inflater.inflate(resIdUse, parent, false);
		}
		if(layoutMode  == 0) {
			LinearLayout  linear = (LinearLayout) convertView.findViewById(R.id.search_onbook_Linear);
			if(linear != null) {
				linear.setVisibility(View.GONE);
			}
			TextView  bookNameView = (TextView) convertView.findViewById(R.id.activity_search_row_bookname);//rootcategory
			// A recycled view that lacks the expected text view is replaced by a freshly inflated
			// one before binding.
			if(bookNameView==null){
				convertView = inflater.inflate(resIdUse, parent, false);
				bookNameView = (TextView) convertView.findViewById(R.id.activity_search_row_bookname);//rootcategory
			}
			if(bookNameView!=null){
				bookNameView.setText(searchRow.rootcategory);

			}
			TextView  contentView = (TextView) convertView.findViewById(R.id.activity_search_row_content);//content

			if(contentView==null){
				convertView = inflater.inflate(resIdUse, parent, false);
				contentView = (TextView) convertView.findViewById(R.id.activity_search_row_content);//content

			}
			if(contentView!=null) {
				// The content is parsed as HTML, so any markup it contains is rendered rather than
				// shown as raw text.
				contentView.setText(Html.fromHtml(searchRow.content));

			}
		}
		return convertView;
	}
	
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		return getRowView(position, convertView, parent);
	}
}
