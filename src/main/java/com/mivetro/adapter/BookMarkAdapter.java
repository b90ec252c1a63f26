/*
 * Shows the user's bookmarks as a pinned-section list: entries that have children are section
 * headers, and childless entries are plain rows under them. Deleting an entry calls the server
 * through ServiceBroker, and when the response arrives the entry is removed from both the adapter
 * and its parent's child list before the list is refreshed.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.R;
import com.mivetro.YTYMApplication;
import com.mivetro.model.BookMarkList;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;
import com.mivetro.widget.PinnedSectionListView;

/**
 * 我的书签
 */
public class BookMarkAdapter extends ListViewAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * These two values double as view types and must stay within 0 to getViewTypeCount()-1.
     */
    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public BookMarkAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void fillValues(int position, View convertView) {
    }

    @Override
    public void deleteItem(Object item) {
        if (item instanceof BookMarkList){
            deleteFavorite((BookMarkList) item);
        }
    }


    @Override
    public View getView(final int groupPosition, final View convertView, ViewGroup parent) {
        View rowView;
        // Every call inflates a new row and ignores convertView, so a reused row of the wrong type
        // is never bound.
        if (getItemViewType(groupPosition) == VIEW_TYPE_SECTION) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.favorite_item, null);
            fillSectionValues(groupPosition, rowView);
        } else {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.favorite_child_item, null);
            fillItemValues(groupPosition, rowView);
        }
        return rowView;
    }

    public void fillSectionValues(int position, View convertView) {
        BookMarkList value = (BookMarkList) getItem(position);

        TextView textView = (TextView) convertView.findViewById(R.id.favorite_item_name);
        ImageView favorite_ImageView = (ImageView) convertView.findViewById(R.id.favorite_item_icon);

        textView.setText(value.getText());
        int type=value.getType();
        // Type 0 gets the chapter icon, and any other type gets the atlas icon.
        if(type==0){
            favorite_ImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_chapter_icon));
        }else{
            favorite_ImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.atlas));
        }
    }

    public void fillItemValues(int position, View convertView) {
        BookMarkList value = (BookMarkList) getItem(position);

        TextView textView = (TextView) convertView.findViewById(R.id.favorite_child_abstract);
        textView.setVisibility(View.VISIBLE);
        textView.setText(value.getText());
    }

    @Override
    public int getItemViewType(int position) {
        BookMarkList value = (BookMarkList) getItem(position);
        // Whether an entry is a section or an item depends only on hasChildren, not on its type.
        if (value.hasChildren()) {
            return VIEW_TYPE_SECTION;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int i) {
        // The argument is a view type, not a position, so only section rows pin.
        return i == VIEW_TYPE_SECTION;
    }

    /**
     * 删除书签条目
     */
    private void deleteFavorite(final BookMarkList myFavorite){
        Response.Listener<String> deleteListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BookMarkList parent = myFavorite.getParent();
                // If the adapter has lost its context by the time the server answers, the list
                // stays as it is and the failure message goes through the application context
                // instead.
                if (getContext() != null) {
                    removeItem(myFavorite);
                    // A child is also taken out of its parent's list, and a parent left with no
                    // children is removed too, so no empty header remains. Deleting a header
                    // removes all its child rows with it.
                    if (parent != null) {
                        parent.getChildren().remove(myFavorite);
                        if (!parent.hasChildren()) {
                            removeItem(parent);
                        }
                    } else {
                        removeAllItems(myFavorite.getChildren());
                    }
                    notifyDataSetChanged();
                    Toast.makeText(getContext(), "成功删除我的书签", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(YTYMApplication.mContext, "删除书签失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.processVolleyError(getContext(), error);
            }
        };
        // A header is deleted as a whole book through deleteBookMarksBook, and a single bookmark
        // through deleteBookMarks; both use the entry's id.
        if (myFavorite.hasChildren()){

            ServiceBroker.getInstance().deleteBookMarksBook(getContext(),
                    myFavorite.getId(),
                    deleteListener,
                    errorListener);
        } else {
            ServiceBroker.getInstance().deleteBookMarks(getContext(),
                    myFavorite.getId(),
                    deleteListener,
                    errorListener);
        }
    }
}
