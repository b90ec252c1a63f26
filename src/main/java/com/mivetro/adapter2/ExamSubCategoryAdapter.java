/*
 * Lists exam subcategories with a tick image marking which ones are selected. The constructor
 * seeds a parallel list of flags from the category ids the AppDatabase singleton already holds.
 * Tapping a title toggles that flag, records newly ticked categories in newSelectedCategories,
 * deletes unticked ones from the database at once, and redraws. Callers read the outcome through
 * getIds and getNewSelectExamCategories; because getView indexes selectedFlags by position, the
 * category list must not grow after construction.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.db2.AppDatabase;
import com.mivetro.model.ExamCategoriesBean;

import java.util.ArrayList;
import java.util.List;

public class ExamSubCategoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ExamCategoriesBean> categories;
	/**
	 * One flag per category at the same index; filled only in the constructor.
	 */
	private List<Boolean> selectedFlags;
	/**
	 * Categories ticked since construction; unticking one removes it again.
	 */
	List<ExamCategoriesBean> newSelectedCategories = new ArrayList<ExamCategoriesBean>();
	List<String> ids;

	public ExamSubCategoryAdapter(Context context,
			List<ExamCategoriesBean> categories) {
		super();
		this.context = context;
		this.categories = categories;
		this.inflater = LayoutInflater.from(context);
		selectedFlags = new ArrayList<Boolean>();
		// A null result leaves every flag false.
		ids = AppDatabase.getInstance().getAllExamCategoriesIds();

		for (int i = 0; i < categories.size(); i++) {

			// Example: with stored ids ["3"] and categories whose ids are "1" and "3", the flags
			// become [false, true].
			if (ids != null && ids.contains(categories.get(i).getId())) {
				selectedFlags.add(true);
			} else {
				selectedFlags.add(false);
			}

		}

	}

	@Override
	public int getCount() {
		return categories != null ? categories.size() : 0;
	}

	public ArrayList<String> getIds() {
		ArrayList<String> list = new ArrayList<String>();

		// Reflects stored and newly ticked selections minus any unticked ones, in category order.
		for (int i = 0; i < selectedFlags.size(); i++) {
			if (selectedFlags.get(i)) {
				list.add(categories.get(i).getId());
			}
		}

		return list;

	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<ExamCategoriesBean> getNewSelectExamCategories() {
		return newSelectedCategories;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExamCategoryViewHolder categoryViewHolder;
		if (convertView == null) {
			categoryViewHolder = new ExamCategoryViewHolder();
			convertView = inflater.inflate(R.layout.exam_sub_categories_item,
					null);
			categoryViewHolder.title = (TextView) convertView
					.findViewById(R.id.title);
			categoryViewHolder.image = (ImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(categoryViewHolder);

		} else {

			categoryViewHolder = (ExamCategoryViewHolder) convertView.getTag();
		}
		final ExamCategoriesBean category = categories.get(position);
		categoryViewHolder.title.setText(category.getText());
		if (selectedFlags.get(position)) {
			categoryViewHolder.image.setVisibility(View.VISIBLE);
		} else {
			categoryViewHolder.image.setVisibility(View.INVISIBLE);
		}
		// A new listener is set on each bind, capturing this position and category, so a recycled
		// row acts for the position it currently shows.
		categoryViewHolder.title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean flag = selectedFlags.get(position);

				if (flag) {
					// Unticking deletes the category from the database right away, while ticking
					// only adds it to the in-memory list; this adapter never writes new picks to
					// the database.
					newSelectedCategories.remove(category);
					AppDatabase.getInstance().deleteExamCategories(
							category);
				} else {
					newSelectedCategories.add(category);
				}

				selectedFlags.set(position, !flag);

				// Redraws so the tick image follows the toggled flag.
				ExamSubCategoryAdapter.this.notifyDataSetChanged();
			}

		});
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	class ExamCategoryViewHolder {
		TextView title;
		ImageView image;

	}

}
