/*
 * Drives a search list in two modes chosen by showCheckbox. In the default checkbox mode, rows are
 * search hits with a checkbox and a book-type icon; otherwise rows are Scope entries showing their
 * text. Checked books are kept in selectedBooks, keyed by book id with the book type as value, and
 * changed through addScope and removeScope. getFilter narrows the list by substring match against
 * the items given to the constructor.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.Scope;
import com.mivetro.model.StatusSearchAuto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookSearchAdapter<T> extends ArrayAdapter<T> {

	private LayoutInflater mInflater;

	private Filter filter;

	private Map<String, Integer> selectedBooks = new HashMap<String, Integer>();

	/**
	 * A copy taken in the constructor; filtering always starts from it, so items added later
	 * through ArrayAdapter never appear in a filter result.
	 */
	private List<T> originalObjects = new ArrayList<T>();

	private boolean showCheckbox = true;

	private boolean showArrowRight = false;

	public BookSearchAdapter(Context applicationContext, int resource,
			List<T> objects) {
		super(applicationContext, resource, objects);
		originalObjects.addAll(objects);
		this.mInflater = (LayoutInflater) applicationContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setShowCheckbox(boolean showCheckbox) {
		this.showCheckbox = showCheckbox;
	}

	public void setShowArrowRight(boolean showArrowRight) {
		this.showArrowRight = showArrowRight;
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new Filter() {
				private Object mLock = new Object();

				// 实现过滤算法时的方法
				@Override
				protected FilterResults performFiltering(CharSequence prefix) {

					// 存放过滤后的数据
					FilterResults results = new Filter.FilterResults();

					// 如果查询字段为空，那么就返回全部数据
					if (prefix == null || prefix.length() == 0) {
						ArrayList<T> list;
						synchronized (mLock) {
							list = new ArrayList<T>(originalObjects);
						}
						results.values = list;
						results.count = list.size();
					}

					// 查询字段不为空，根据输入的查询字段过滤数据
					else {

						// 用于存放最后数据
						final ArrayList<T> filterObjects;
						synchronized (mLock) {
							filterObjects = new ArrayList<T>(originalObjects);
						}
						ArrayList<T> newValues = filterObjects;
						final List<T> values = newValues;

						int count = values.size();
						ArrayList<Scope> nInfos = new ArrayList<Scope>();
						for (int i = 0; i < count; i++) {
							// A non-empty prefix casts every item to Scope, so filtering works
							// only in Scope mode. The match is a case-sensitive substring test:
							// prefix "ab" keeps "cab" but not "AB".
							Scope info = (Scope) values.get(i);
							if (info.text.contains(prefix)) {
								nInfos.add(info);
							}
						}
						// 返回过滤的结果值
						results.values = nInfos;
						// 返回结果的个数
						results.count = nInfos.size();
					}
					return results;
				}

				// 将过滤结果返回到视图中
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					clear();
					addAll((List<T>) results.values);
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		return filter;
	}

	@Override
	public View getView(int mCurrentPage, View mConvertView, ViewGroup mParent) {
		return createRowView(mCurrentPage, mConvertView, mParent);
	}

	private View createRowView(int mCurrentPage, View mConvertView,
			ViewGroup mParent) {
		Scope itemInfo = null;
		StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity itemHit = null;
		// 获取该行的实体
		if(showCheckbox)
		{
			itemHit = (StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity) getItem(mCurrentPage);
		}
		else
		{
			itemInfo = (Scope) getItem(mCurrentPage);
		}
		int resourceId;
		if (showCheckbox) {
			resourceId = R.layout.search_bookadapter_item;
		} else {
			resourceId = R.layout.child;
		}

		View rowView;
		if (mConvertView == null) {
			rowView = mInflater.inflate(resourceId, mParent, false);
		} else {
			rowView = mConvertView;
		}
		
		ImageView child_ImageView = (ImageView) rowView.findViewById(R.id.child_imageview);
		if (showCheckbox && child_ImageView != null)
		{
			// Book type 0 shows the chapter icon and type 1 the atlas icon; any other type leaves
			// whatever icon the row already had.
			if (itemHit.get_source().getBooktype() == 0) {
				child_ImageView.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.item_chapter_icon));
			} else if (itemHit.get_source().getBooktype() == 1) {
				child_ImageView.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.atlas));
			}
		}

		CheckBox childCheckBox = (CheckBox) rowView.findViewById(R.id.child_cb);
		if (showCheckbox) {
			childCheckBox.setVisibility(View.VISIBLE);
			// A non-focusable checkbox lets taps on the row still reach the list's item click
			// handling.
			childCheckBox.setFocusable(false);
			childCheckBox.setFocusableInTouchMode(false);
			if(itemHit != null)
			{
				childCheckBox.setChecked(selectedBooks.containsKey(itemHit
						.get_source().getBookid()));
			}
		}else{

			if (itemInfo != null) {
				childCheckBox.setChecked(selectedBooks.containsKey(itemInfo.id));
			}
			childCheckBox.setVisibility(View.GONE);
		}

		ImageView iv = (ImageView) rowView.findViewById(R.id.indicator);
		if (iv != null) {
			if (showArrowRight) {
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.GONE);
			}
		}
		TextView textView = (TextView) rowView.findViewById(R.id.name);
		// A reused row with no name view came from the other layout, so a fresh row of the current
		// layout is inflated.
		if(textView == null)
		{
			rowView = mInflater.inflate(resourceId, mParent, false);
			textView = (TextView) rowView.findViewById(R.id.name);
		}
		if (textView != null) {
			if (showCheckbox) {
				textView.setText(itemHit.get_source().getTerm());
			}else{
				textView.setText(itemInfo.text);
			}
		}

		return rowView;
	}

	public void addScope(StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity hit) {
		// Selection is keyed by book id, so adding the same book twice keeps one entry.
		// Invalidating redraws the rows so their checkboxes follow the map.
		selectedBooks.put(hit.getBookid(), hit.getBooktype());
		notifyDataSetInvalidated();
	}

	public void removeScope(StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity hit) {
		selectedBooks.remove(hit.getBookid());
		notifyDataSetInvalidated();
	}

	public Map<String, Integer> getSelectedBooks() {
		// Returns the live map, so callers see later changes and can alter the selection directly.
		return selectedBooks;
	}
}
