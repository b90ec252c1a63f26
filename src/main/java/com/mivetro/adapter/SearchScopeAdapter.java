package com.mivetro.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.R;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.UserAllSearchScopeList;
import com.mivetro.util.AppUtils;

import java.util.List;

/**
 * The user's search scopes by name; the row at the selected position is highlighted.
 */
public class SearchScopeAdapter extends MyBaseAdapter<UserAllSearchScopeList> {
	private List<UserAllSearchScopeList> list;
	private Context context;
	private int selectedPosition = -1;// 选中的位置

	public SearchScopeAdapter(List<UserAllSearchScopeList> list, Context context, int resId) {
		super(list, context, resId);
		this.list = list;
		this.context = context;
	}

	@Override
	public void setData(MyViewHolder holder, int position) {
		((TextView) holder.findView(R.id.title)).setText(list.get(position).getSearchScopeName());
		holder.getmConvertView().setBackgroundResource(selectedPosition == position ? R.color.gridviewitem : R.color.white);
	}

	/**
	 * Stores the position only; the caller refreshes the list.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	/**
	 * Deletes the scope on the server and, once that succeeds, from the list.
	 */
	public void deleteItem(final UserAllSearchScopeList scope) {
		RemoteApi.getInstance().deleteSearchScope(context, scope.getSearchScopeId(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				list.remove(scope);
				notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.processVolleyError(context, error);
			}
		});
	}
}
