/*
 * Shows favourites as a flat list inside a PinnedSectionListView. Entries with children are
 * section headers that stay pinned while scrolling, and all other entries are child rows. A delete
 * goes through RemoteApi.deleteKnowledge together with the word set through setWord. On a success
 * status the adapter removes the entry from its own items and from its parent's children. It also
 * removes a parent left with no children, or all the children of a deleted header, and then
 * refreshes the list.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.R;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.Favorite;
import com.mivetro.model.StatusValueModel;
import com.mivetro.util.AppUtils;
import com.mivetro.widget.PinnedSectionListView;

public class FavoriteAdapter2 extends BaseListAdapter implements PinnedSectionListView.PinnedSectionAdapter {
    // parent item
    private static final int TYPE_SECTION = 0;
    // child item
    private static final int TYPE_ITEM = 1;

    /**
     * Sent with each delete request; it stays null until setWord is called.
     */
    private String word;

    public FavoriteAdapter2(Context context) {
        super(context);
    }

    /**
     * A header is deleted by its own id with an empty child id, and a child by its parent id plus
     * its own id. A child without a parent sends no request, so neither listener runs.
     */
    private void deleteFavorite(final Favorite favorite) {
        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The response can arrive after the context is gone, and in that case the result
                // is ignored.
                if (getContext() != null) {
                    Gson gson = new Gson();
                    StatusValueModel status = gson.fromJson(response, StatusValueModel.class);
                    // Only status code 7000 counts as success. Any other status shows the server
                    // message and leaves the list unchanged.
                    if (status.getStatusCode() == 7000) {
                        // The parent is read before removal. For example, deleting a header's last
                        // child removes the child, empties the header's children and then removes
                        // the header row as well.
                        Favorite parent = favorite.getParent();
                        removeItem(favorite);
                        if (parent != null) {
                            parent.getChildren().remove(favorite);
                            if (!parent.hasChildren()) {
                                removeItem(parent);
                            }
                        } else {
                            // Child rows are separate items in the flat list, so deleting a header
                            // also removes each of its children.
                            removeAllItems(favorite.getChildren());
                        }
                        notifyDataSetChanged();
                        Toast.makeText(getContext(), "成功删除知识点", Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.showResponseMsg(getContext(), status.getMsg());
                    }
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.processVolleyError(getContext(), error);

            }
        };
        if (favorite.hasChildren()) {
            RemoteApi.getInstance().deleteKnowledge(getContext(), word, favorite.getId(), "", listener, errorListener);
        } else {
            // invoke api
            Favorite parent = favorite.getParent();
            if (parent != null) {
                RemoteApi.getInstance().deleteKnowledge(getContext(), word, parent.getId(), favorite.getId(), listener,
                        errorListener);
            }

        }
    }

    @Override
    public void deleteItem(Object item) {
        // Items of any other type are ignored.
        if (item instanceof Favorite) {
            deleteFavorite((Favorite) item);

        }
    }

    /**
     * Fills a child row with the entry's text and forces the text view visible.
     */
    public void fillItemValues(int position, View convertView) {
        Favorite favorite = (Favorite) getItem(position);
        TextView favoriteItemTextView = (TextView) convertView.findViewById(R.id.favorite_child_abstract);
        favoriteItemTextView.setVisibility(View.VISIBLE);
        favoriteItemTextView.setText(favorite.getText());

    }

    public void fillSectionValues(int position, View convertView) {
        Favorite favorite = (Favorite) getItem(position);
        TextView favoriteItemTextView = (TextView) convertView.findViewById(R.id.favorite_item_name);
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.favorite_item_icon);
        favoriteItemTextView.setText(favorite.getText());
        // Type 0 gets the chapter icon; any other type gets the atlas icon.
        if (favorite.getType() == 0) {
            iconImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_chapter_icon));
        } else {
            iconImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.atlas));
        }

    }

    /**
     * Left empty because getView fills rows through fillSectionValues and fillItemValues.
     */
    @Override
    public void fillValues(int position, View convertView) {

    }

    /**
     * The row type follows hasChildren. A header that lost its last child would turn into a child
     * row, which is why deleteFavorite removes such parents.
     */
    @Override
    public int getItemViewType(int position) {
        Favorite favorite = (Favorite) getItem(position);
        if (favorite.hasChildren()) {
            return TYPE_SECTION;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so the two row
        // layouts never get mixed up.
        View view = null;
        int type = getItemViewType(position);

        if (type == TYPE_SECTION) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.favorite_item, null);
            fillSectionValues(position, view);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.favorite_child_item, null);
            fillItemValues(position, view);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two constants, TYPE_SECTION and TYPE_ITEM.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section headers (TYPE_SECTION, value 0) stay pinned at the top while scrolling.
        return viewType == 0;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
