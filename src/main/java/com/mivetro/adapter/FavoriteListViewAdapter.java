/*
 * Shows favorites as a two-level list and deletes them through the server. Entries with children
 * are drawn as pinned section headers, and childless entries are drawn as plain rows. deleteItem
 * hands a Favorite to deleteFavorite, which picks the request ids from where the entry sits in the
 * tree. On a success reply, the listener removes the rows and updates the parent's children list.
 * getItemViewType, getView and isItemViewTypePinned all depend on hasChildren and the two
 * view-type constants, so they must change together.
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
import com.google.gson.Gson;
import com.mivetro.R;
import com.mivetro.model.Favorite;
import com.mivetro.model.StatusValueModel;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;
import com.mivetro.widget.PinnedSectionListView;

public class FavoriteListViewAdapter extends ListViewAdapter implements  PinnedSectionListView.PinnedSectionListAdapter{

    /**
     * ListView uses view types as indexes, so they must stay within 0..getViewTypeCount()-1, which
     * is 0 and 1 here.
     */
    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public FavoriteListViewAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void deleteItem(Object obj) {
        // Objects that are not a Favorite are ignored, and no request is sent.
        if (obj instanceof Favorite) {
            deleteFavorite((Favorite)obj);
        }
    }

    private void deleteFavorite(final Favorite fav) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the adapter has lost its context; a null context
                // skips all list changes and the toast.
                if (getContext() != null) {
                    Gson gson = new Gson();
                    StatusValueModel statusValueModel  = gson.fromJson(response, StatusValueModel.class);
                    // Only status code 7000 counts as success; any other code leaves the list
                    // unchanged.
                    if (statusValueModel.getStatusCode() == 7000) {
                        // A child row is removed both from the adapter and from its parent's
                        // children list. If that empties the parent, the header row goes too, so
                        // deleting the only child of a section removes two rows. A top-level entry
                        // also takes all of its child rows with it.
                        Favorite parent = fav.getParent();
                        removeItem(fav);
                        if (parent != null) {
                            parent.getChildren().remove(fav);
                            if (!parent.hasChildren()) {
                                removeItem(parent);
                            }
                        }
                        else {
                            removeAllItems(fav.getChildren());
                        }
                        // The refresh runs once, after every removal, so the list redraws in a
                        // single pass.
                        notifyDataSetChanged();
                        Toast.makeText(getContext(), "成功删除收藏", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Utils.showResponseMsg(getContext(), statusValueModel.getMsg());
                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.processVolleyError(getContext(), error);
            }
        };

        // Request ids depend on the entry's place in the tree. A section sends its own id plus an
        // empty second id. A type 0 leaf sends its parent's id plus its own id, but only when it
        // has a parent. A type 1 leaf sends an empty first id plus its own id.
        if (fav.hasChildren()) {
            ServiceBroker.getInstance().deleteFavorite(getContext(), fav.getId(), "", fav.getType(), listener, errorListener);
        }
        else  {
            if (fav.getType() == 0) {
                Favorite parent = fav.getParent();
                if (parent != null) {
                    ServiceBroker.getInstance().deleteFavorite(getContext(), parent.getId(), fav.getId(), fav.getType(), listener, errorListener);
                }
            }
            else if (fav.getType() == 1) {
                ServiceBroker.getInstance().deleteFavorite(getContext(), "", fav.getId(), fav.getType(), listener, errorListener);
            }
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // convertView is not reused; each call inflates the layout that matches the row's type.
        if(getItemViewType(position) == VIEW_TYPE_SECTION) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.favorite_item, null);
            fillSectionValues(position, v);
        }
        else {
            v = LayoutInflater.from(getContext()).inflate(R.layout.favorite_child_item, null);
            fillItemValues(position, v);
        }
        return v;
    }

    /**
     * Rows are filled by getView through fillSectionValues and fillItemValues, so this override
     * has nothing to do.
     */
    @Override
    public void fillValues(int position, View convertView) {

    }

    public void fillSectionValues(int position, View convertView) {
        Favorite fav = (Favorite)getItem(position);
        TextView t = (TextView)convertView.findViewById(R.id.favorite_item_name);
        ImageView favorite_ImageView = (ImageView)convertView.findViewById(R.id.favorite_item_icon);

        t.setText(fav.getText());
        int type=fav.getType();
        // Type 0 gets the chapter icon; every other type gets the atlas icon.
        if(type==0){
            favorite_ImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_chapter_icon));
        }else{
            favorite_ImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.atlas));
        }

    }

    public void fillItemValues(int position, View convertView) {
        Favorite fav = (Favorite)getItem(position);

        TextView abstracts_TextView = (TextView)convertView.findViewById(R.id.favorite_child_abstract);
        abstracts_TextView.setVisibility(View.VISIBLE);
        abstracts_TextView.setText(fav.getText());
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == VIEW_TYPE_SECTION;
    }

    @Override
    public int getItemViewType(int position) {
        Favorite fav = (Favorite)getItem(position);
        // An entry counts as a section only while it has children, so its row type can change
        // after a delete.
        if(fav.hasChildren()){
            return VIEW_TYPE_SECTION;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
