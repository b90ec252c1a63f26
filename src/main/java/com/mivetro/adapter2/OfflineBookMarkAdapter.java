/*
 * Shows offline bookmarks as a flat list in which entries with children are header rows and
 * childless entries are item rows, with only the first position pinned. A delete changes only the
 * list data. deleteItem passes bookmark models to deleteBookMark, which removes the entry and its
 * linked rows through the inherited removeItem and removeAllItems, then refreshes. No database or
 * server call is made here.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetro.R;
import com.mivetro.model.OfflineBookMarkModel;
import com.mivetro.widget.PinnedSectionListView;

public class OfflineBookMarkAdapter extends BaseListAdapter implements PinnedSectionListView.PinnedSectionAdapter {

	private static final int TYPE_SECTION = 0;
	private static final int TYPE_ITEM = 1;

	public OfflineBookMarkAdapter(Context context) {
		super(context);
	}


	private void deleteBookMark(final OfflineBookMarkModel selectBookMark) {
        OfflineBookMarkModel parent = selectBookMark.getParent();
        // The list is changed only while the adapter has a context.
        if (getContext() != null) {
            removeItem(selectBookMark);
            // Deleting a child removes it from its parent too, and removes the parent's header
            // when that was its last child. Deleting a top-level entry removes its child rows.
            if (parent != null) {
                parent.getChildren().remove(selectBookMark);
                if (!parent.hasChildren()) {
                    removeItem(parent);
                }
            }else {
                removeAllItems(selectBookMark.getChildren());
            }
            notifyDataSetChanged();
            Toast.makeText(getContext(), "成功删除我的书签", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "删除书签失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void deleteItem(Object object) {
		if (object instanceof OfflineBookMarkModel) {
			deleteBookMark((OfflineBookMarkModel) object);
		}
	}

	@Override
	public void fillValues(int position, View convertView) {
	}

	public void fillItemValues(int position,View convertView) {
		final OfflineBookMarkModel favorite = (OfflineBookMarkModel) getItem(position);
		TextView title = (TextView) convertView.findViewById(R.id.favorite_title);
		TextView abs = (TextView) convertView.findViewById(R.id.favorite_abstract);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.favorite_imageview);
		// Item rows hide the title and the image and show only the text in the abstract view.
		imageView.setVisibility(View.GONE);
		title.setVisibility(View.GONE);
		abs.setVisibility(View.VISIBLE);
		abs.setText(favorite.getText());
	}
	public void fillSectionValues(int position,View convertView) {
		OfflineBookMarkModel favorite = (OfflineBookMarkModel) getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.simple_name);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.simple_icon);
		name.setText(favorite.getText());
		// Type 0 gets the chapter icon and any other type gets the atlas icon.
		if (favorite.getType() == 0) {
			imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_chapter_icon));
		} else {
			imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.atlas));
		}
	}

	@Override
	public boolean isItemViewTypePinned(int position) {
		// Only the first position is pinned, whatever its row kind.
		return position == 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		OfflineBookMarkModel favorite = (OfflineBookMarkModel) getItem(position);
		if(!(favorite.hasChildren())){
			return TYPE_ITEM;
		}
		return TYPE_SECTION;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored; headers use fav_section
		// and items use fav_item.
		int layout = getItemViewType(position) == TYPE_SECTION ? R.layout.fav_section : R.layout.fav_item;
		if(getItemViewType(position) == TYPE_SECTION) {
			convertView = LayoutInflater.from(getContext()).inflate(layout, null);
			fillSectionValues(position, convertView);
		} else {
			convertView = LayoutInflater.from(getContext()).inflate(layout, null);
			fillItemValues(position, convertView);
		}
		return convertView;
	}
}
