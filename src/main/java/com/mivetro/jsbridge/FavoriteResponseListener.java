/*
 * Volley success callback for the add-to-favorites request. It parses the JSON body with Gson into
 * AddFavoritesModel. On status 7000 it shows the server's message as a toast; any other status
 * code and message go to AppUtils.statusValuesCode.
 */
package com.mivetro.jsbridge;

import android.widget.Toast;

import com.android.volley.Response;
import com.mivetro.model.AddFavoritesModel;
import com.mivetro.util.AppUtils;

class FavoriteResponseListener implements Response.Listener<String> {
    final FavoriteConfirmListener confirmListener;

    FavoriteResponseListener(final FavoriteConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onResponse(String content) {
		// Stops on an empty body or when the bridge captured no activity, so nothing is parsed or
		// shown.
		if (!AppUtils.notEmpty(content) || confirmListener.task.bridge.activity3 == null) {
			return;
		}
		AddFavoritesModel addFavoritesModel = new com.google.gson.Gson().fromJson(content, AddFavoritesModel.class);
		if (addFavoritesModel != null) {
			if (addFavoritesModel.getStatusCode() == 7000) {
				String tips = addFavoritesModel.getData().getMessage();
				if (AppUtils.notEmpty(tips)) {
					Toast.makeText(confirmListener.task.bridge.getActivity(), tips, Toast.LENGTH_SHORT).show();
				}
			} else {
				AppUtils.statusValuesCode(confirmListener.task.bridge.getActivity(),
						addFavoritesModel.getStatusCode(),
						addFavoritesModel.getMsg());
			}
		}
	}
}
