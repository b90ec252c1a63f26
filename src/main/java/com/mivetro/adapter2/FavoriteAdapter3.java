/*
 * Shows favorites as a flat list in which entries with children are header rows and childless
 * entries are item rows, with only the first position pinned. A delete passes through deleteItem
 * to deleteFavorite2. That method picks which ids to send to RemoteApi.deleteFavorite. Once the
 * server answers with status 7000, it removes the entry and its linked rows through the inherited
 * removeItem and removeAllItems, then refreshes.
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

public class FavoriteAdapter3 extends BaseListAdapter implements PinnedSectionListView.PinnedSectionAdapter {

	private static final int TYPE_SECTION = 0;
	private static final int TYPE_ITEM = 1;

	public FavoriteAdapter3(Context context) {
		super(context);
	}

	private void deleteFavorite2(final Favorite selectFavorite) {
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The response can arrive after the adapter has lost its context; in that case
				// nothing is changed.
				if (getContext() == null) {
					return;
				}
				Gson gson = new Gson();
				StatusValueModel results = gson.fromJson(response, StatusValueModel.class);
				// Only status 7000 counts as success; any other code shows the response's message
				// and leaves the list as it is.
				if (results.getStatusCode() == 7000) {
					Favorite parent = selectFavorite.getParent();
					// Deleting a child also removes it from its parent, and a parent left with no
					// children loses its header row. Deleting a top-level entry removes its child
					// rows as well.
					removeItem(selectFavorite);
					if (parent != null) {
						parent.getChildren().remove(selectFavorite);
						if (!parent.hasChildren()) {
							removeItem(parent);
						}
					}else {
						removeAllItems(selectFavorite.getChildren());
					}
					notifyDataSetChanged();
					Toast.makeText(getContext(), "成功删除收藏", Toast.LENGTH_SHORT).show();
				} else {
					AppUtils.showResponseMsg(getContext(), results.getMsg());
				}
			}
		};
		Response.ErrorListener errorListener  = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.processVolleyError(getContext(), error);
			}
		};
		// An entry with children sends its own id and an empty second id. A childless type 0 entry
		// sends its parent's id and its own, and sends nothing if it has no parent. A childless
		// type 1 entry sends an empty first id and its own id. Other types send no request.
		if(selectFavorite.hasChildren()) {
			RemoteApi.getInstance().deleteFavorite(getContext(), selectFavorite.getId(), "", selectFavorite.getType(), listener, errorListener);
		}else {
		if (selectFavorite.getType() == 0) {
			Favorite parent = selectFavorite.getParent();
			if (parent != null) {
				RemoteApi.getInstance().deleteFavorite(getContext(), parent.getId(), selectFavorite.getId(), selectFavorite.getType(), listener, errorListener);
			}
		} else if (selectFavorite.getType() == 1) {
			RemoteApi.getInstance().deleteFavorite(getContext(), "", selectFavorite.getId(),selectFavorite.getType(), listener, errorListener);
		}
		}
	}

	@Override
	public void deleteItem(Object object) {
		if (object instanceof Favorite) {
			deleteFavorite2((Favorite) object);
		}
	}

	/**
	 * Left empty; getView binds both row kinds itself through fillSectionValues and
	 * fillItemValues.
	 */
	@Override
	public void fillValues(int position, View convertView) {
	}

	public void fillItemValues(int position,View convertView) {
		final Favorite favorite = (Favorite) getItem(position);
		TextView abs = (TextView) convertView.findViewById(R.id.favorite_child_abstract);
		abs.setVisibility(View.VISIBLE);
		abs.setText(favorite.getText());
	}
	public void fillSectionValues(int position,View convertView) {
		Favorite favorite = (Favorite) getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.favorite_item_name);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.favorite_item_icon);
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
		Favorite favorite = (Favorite) getItem(position);
		// An entry with children is a header row and a childless one is an item row.
		if(!(favorite.hasChildren())){
			return TYPE_ITEM;
		}
		return TYPE_SECTION;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on each call and convertView is ignored, so header and item
		// layouts are never reused for the wrong kind of row.
		int layout = getItemViewType(position) == TYPE_SECTION ? R.layout.favorite_item : R.layout.favorite_child_item;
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
