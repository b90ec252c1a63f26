/*
 * Shows a three-level book tree as an expandable list with text search. Top-level groups come from
 * either the full list or, after a non-empty search, the filtered copy, and every getter chooses
 * between the two in the same way. A second-level child that has its own children is shown as a
 * nested expandable list driven by BookExpandableAdapter2. A leaf is shown as a group-style row
 * with a download button. Download taps from both paths are forwarded to the listener set through
 * setParentDownloadFile, so that listener must be set before any tap.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;

import com.mivetro.R;
import com.mivetro.backhandler.BookClickListener;
import com.mivetro.backhandler.BookLongClickListener;
import com.mivetro.db2.BookDatabase;
import com.mivetro.model.MyBook;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以搜索的多层级书目适配器，层级数据封装在MyBook实体上。
 * 
 */
public class FilterableExpandableBookAdapter extends BookExpandableAdapter
		implements Filterable {

	private Activity activity;
	/**
	 * Passed unchanged to each nested list's child-click listener.
	 */
	private int clickMode;
	/**
	 * Passed to each nested list's long-click listener.
	 */
	private String downloadPath;

	private List<MyBook> items = null;
	/**
	 * Null while no search is active. Otherwise it holds the tree built by the filter, which
	 * contains only cloned books.
	 */
	private List<MyBook> filteredItems = null;
	private Filter filter = null;

	public FilterableExpandableBookAdapter(Activity context,
			List<MyBook> items, String dataPath, int clickMode) {
		this.activity = context;
		this.items = items;
		this.downloadPath = dataPath;
		this.clickMode = clickMode;
	}

	// override methods
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// An out-of-range position returns a placeholder book instead of throwing, so a view can
		// still be built.
		try {
			if (filteredItems == null) {
				return items.get(groupPosition).getChildren()
						.get(childPosition);
			}
			return filteredItems.get(groupPosition).getChildren()
					.get(childPosition);

		} catch (IndexOutOfBoundsException e) {
			// 严重错误
			return MyBook.createUnknownBook();
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		try {
			if (filteredItems == null) {
				// The child id is the hash of the book's id. Any failure, such as a null id, is
				// logged and gives 0. Two ids with equal hashes share one row id, which matters
				// because hasStableIds returns true.
				return items.get(groupPosition).getChildren().get(childPosition)
						.getId().hashCode();
			}
			return filteredItems.get(groupPosition).getChildren()
					.get(childPosition).getId().hashCode();
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLast, View convertView, ViewGroup parent) {
		MyBook childModel = (MyBook) getChild(groupPosition, childPosition);
		View childView;
		// A child with children of its own becomes a whole nested list, built anew on every call.
		// convertView is not reused on this path or on the leaf path.
		if (childModel.getChildren() != null
				&& childModel.getChildren().size() > 0) {
			final ExpandableListView view = createExpandableListView();
			childView = view;
			BookExpandableAdapter2 adapter = new BookExpandableAdapter2(
					activity, childModel);
			view.setAdapter(adapter);

			view.setGroupIndicator(null);
			view.setChildDivider(activity.getResources().getDrawable(
					android.R.color.transparent));
			view.setOnItemLongClickListener(new BookLongClickListener(activity,
					downloadPath, view, filteredItems == null ? items
							: filteredItems, false));
			view.setOnChildClickListener(new BookClickListener(activity, view,
					clickMode));

			// During a search the nested list opens its first group so the matching entries are
			// visible at once.
			if (filteredItems != null) {
				view.expandGroup(0);
			}

			adapter.setDownloadFile(new BookExpandableAdapter2.DownloadListener() {
				@Override
				public void downloadFile(String bookId, int type) {
					parentDownloadListener.parentDownloadFile(bookId, type);
				}
			});
		} else {
			childView = LayoutInflater.from(activity).inflate(R.layout.group,
					parent, false);
			final Button bookDownloadBtn = (Button) childView
					.findViewById(R.id.mybook_download_ImageView);
			bookDownloadBtn.setVisibility(View.VISIBLE);
			// A leaf already in the local book database gets a disabled, gray button labelled as
			// downloaded. The gray background is applied only on API 16 and above, because
			// View.setBackground exists only from that level.
			if (BookDatabase.getInstance().exists(childModel.getId())) {
				bookDownloadBtn.setEnabled(false);
				if (Build.VERSION.SDK_INT >= 16) {
					bookDownloadBtn.setBackground(activity.getResources()
							.getDrawable(R.drawable.button_gray));
				}
				bookDownloadBtn.setTextColor(activity.getResources().getColor(
						R.color.gray));
				bookDownloadBtn.setText("已下载");
			}

			bookDownloadBtn.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					parentDownloadListener.parentDownloadFile(childModel
							.getId(), childModel.getType() == 1 ? 0 : 1);
				}
			});
			bindGroupRowByType(childView, childModel, false, false);
			// Leaves sit at indent level 2, which pads them 20dp from the left.
			setIndentPadding(activity, childView, 2);
		}
		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		try {
			if (filteredItems == null) {
				return items.get(groupPosition).getChildren().size();
			}
			return filteredItems.get(groupPosition).getChildren().size();
		} catch (Exception e) {
			AppUtils.logException(e);
			return 0;
		}
	}

	@Override
	public Filter getFilter() {
		// The filter is created on the first call and reused on later ones.
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(
						CharSequence constraint) {
					FilterResults result = null;

					// A null or empty query produces no result. publishResults then clears
					// filteredItems, so the full list shows again.
					if (constraint == null || constraint.length() < 1) {
						return result;
					}

					List<MyBook> filtered = new ArrayList<MyBook>();
					// Each group is cloned with an empty child list, so filtering never changes
					// the original tree. A second-level child that has children is kept only if
					// some grandchild's text contains the query, and it then holds just the
					// matching grandchildren. A second-level leaf is kept if its own text matches.
					// A group is dropped when nothing under it matched. For example, with the
					// query "ab", a group whose only grandchild is "abc" stays, with one child
					// holding that one grandchild.
					for (MyBook group : items) {
						// clone 后重设 children，避免修改影响原数据
						MyBook parent = group.clone();
						parent.setChildren(new ArrayList<MyBook>());
						filtered.add(parent);

						List<MyBook> secondChildren = group.getChildren();
						if (secondChildren == null || secondChildren.size() < 1) {
							continue;
						}
						boolean match = false;
						for (MyBook child : secondChildren) {
							MyBook tmpChild = child.clone();
							tmpChild.setChildren(new ArrayList<MyBook>());

							List<MyBook> thirdChildren = child.getChildren();
							if (thirdChildren != null
									&& thirdChildren.size() > 0) {
								parent.getChildren().add(tmpChild);
								boolean ismatch = false;
								for (MyBook itemt : thirdChildren) {
									if (itemt.getText().contains(constraint)) {
										MyBook wrappedElement = itemt.clone();
										tmpChild.getChildren().add(
												wrappedElement);
										match = true;
										ismatch = true;
									}
								}

								if (!ismatch) {
									parent.getChildren().remove(tmpChild);
								}
							} else {
								if (child.getText().contains(constraint)) {
									parent.getChildren().add(tmpChild);
									match = true;
								}
							}
						}
						if (!match) {// 直接删除parent
							filtered.remove(parent);
						}
					}
					result = new FilterResults();
					result.values = filtered;
					result.count = filtered.size();
					return result;
				}

				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// A null or empty query returns to the full list. Otherwise the filtered tree
					// replaces the current one, and the list is refreshed in both cases.
					if (constraint == null || constraint.length() == 0) {
						filteredItems = null;
					} else if (results != null) {
						filteredItems = (List<MyBook>) results.values;
					}
					notifyDataSetChanged();
				}
			};
		}

		return filter;
	}

	@Override
	public Object getGroup(int groupPosition) {
		try {
			if (filteredItems == null) {
				return items.get(groupPosition);
			}
			return filteredItems.get(groupPosition);

		} catch (IndexOutOfBoundsException e) {
			// 严重错误
			return MyBook.createUnknownBook();
		}
	}

	@Override
	public int getGroupCount() {
		return filteredItems == null ? items.size() : filteredItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		try {
			if (filteredItems == null) {
				return items.get(groupPosition).getId().hashCode();
			}
			return filteredItems.get(groupPosition).getId().hashCode();
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		MyBook group = (MyBook) getGroup(groupPosition);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.group, parent, false);
		}

		// Top-level rows always show the expand indicator rather than a download button, along
		// with the level-one icon.
		bindGroupRow(convertView, group, isExpanded, true,
				R.drawable.mybook_level1);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Stable ids depend on the hashes returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private ExpandableListView createExpandableListView() {
		return new ExpandableListView(activity) {
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Measuring with a very large AT_MOST height lets the nested list take the full
				// height of its content inside the outer list's row.
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(
						999999, MeasureSpec.AT_MOST);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		};
	}

	private ParentDownloadFileListener parentDownloadListener;

	public void setParentDownloadFile(ParentDownloadFileListener listener) {
		parentDownloadListener = listener;
	}

	/**
	 * Receives the download requests from leaf rows and from the nested adapters, as a book id
	 * plus the level chosen by the caller.
	 */
	public interface ParentDownloadFileListener {
		public void parentDownloadFile(String id, int level);
	}
}
