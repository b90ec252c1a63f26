/*
 * Shows offline bookmarks as a list in which entries that have children render as pinned section
 * headers and childless entries render as plain rows, for use with PinnedSectionListView.
 * getItemViewType picks the row kind from hasChildren. getView inflates the matching layout and
 * hands it to fillSectionValues or fillItemValues. deleteItem removes a bookmark, together with
 * the rows that depend on it, from the item list kept by ListViewAdapter and then refreshes the
 * list.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetro.R;
import com.mivetro.YTYMApplication;
import com.mivetro.model.OfflineBookMarkModel;
import com.mivetro.widget.PinnedSectionListView;

public class OfflineBookMarkAdapter extends ListViewAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Section and item types are 0 and 1, and both must stay below the count of 2 returned by
     * getViewTypeCount.
     */
    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public OfflineBookMarkAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void deleteItem(Object aObject) {
        if (aObject instanceof OfflineBookMarkModel) { // Мои закладки
            deleteBookMark((OfflineBookMarkModel) aObject); // Удаляем закладку
        }
    }

    @Override
    public View getView(int proposedPosition, View convertView, ViewGroup parent) {
        View aView;
        // A fresh view is inflated on every call and convertView is not reused, so a row never
        // keeps widgets from the other layout.
        if (getItemViewType(proposedPosition) == VIEW_TYPE_SECTION) {
            aView = LayoutInflater.from(getContext()).inflate(R.layout.fav_section, null);
            fillSectionValues(proposedPosition, aView);
        } else {
            aView = LayoutInflater.from(getContext()).inflate(R.layout.fav_item, null);
            fillItemValues(proposedPosition, aView);
        }
        return aView;
    }

    @Override
    public void fillValues(int position, View convertView) {

    }

    // Разметка заголовка
    public void fillSectionValues(int aPosition, View aView) {
        OfflineBookMarkModel offlineBookMarkModel = (OfflineBookMarkModel) getItem(aPosition);
        TextView nameView = (TextView) aView.findViewById(R.id.simple_name);

        ImageView favorite_ImageView = (ImageView) aView.findViewById(R.id.simple_icon);


        nameView.setText(offlineBookMarkModel.getText());

        // Type 0 gets the chapter icon, and every other type value falls through to the atlas
        // icon.
        int type = offlineBookMarkModel.getType();
        if (type == 0) {
            favorite_ImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_chapter_icon));

        } else {
            favorite_ImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.atlas));
        }

    }

    // Для разметки пунктов
    public void fillItemValues(int aPosition, View aView) {
        OfflineBookMarkModel offlineBookMarkModel = (OfflineBookMarkModel) getItem(aPosition);
        TextView titleView = (TextView) aView.findViewById(R.id.favorite_title);

        TextView abstracts_TextView = (TextView) aView.findViewById(R.id.favorite_abstract);

        ImageView img = (ImageView) aView.findViewById(R.id.favorite_imageview);
        // Item rows show only the abstract text, with the image and the title hidden.
        img.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        abstracts_TextView.setVisibility(View.VISIBLE);
//        开始将text填充
        abstracts_TextView.setText(offlineBookMarkModel.getText());


    }

    private void deleteBookMark(OfflineBookMarkModel offlineBookMarkModel) {
        OfflineBookMarkModel parent = offlineBookMarkModel.getParent();
        if (getContext() != null) {
            // The row is removed from the adapter first, and then the parent link is cleaned up.
            removeItem(offlineBookMarkModel);
            if (parent != null) {
                parent.getChildren().remove(offlineBookMarkModel);
                // Once its last child is gone, the parent would no longer report children and
                // would render as a plain row, so it is removed as well; for example, a section
                // holding one bookmark disappears along with that bookmark.
                if (!parent.hasChildren())
                    removeItem(parent);
            } else { // Удаляем все подпункты
                // A top-level entry takes its child rows with it, so none are left without a
                // header.
                removeAllItems(offlineBookMarkModel.getChildren());
            }
            // Without this call the list keeps drawing the removed rows.
            notifyDataSetChanged();
            Toast.makeText(getContext(), "成功删除我的书签", Toast.LENGTH_SHORT).show();
        } else {
            // With no adapter context nothing is removed, and the failure toast is shown through
            // the application context.
            Toast.makeText(YTYMApplication.mContext, "删除书签失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemViewType(int position) {
        OfflineBookMarkModel item = (OfflineBookMarkModel) getItem(position);
        if (item.hasChildren()) {
            return VIEW_TYPE_SECTION;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == VIEW_TYPE_SECTION;
    }

}
