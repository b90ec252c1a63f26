/*
 * Handles the server reply to a delete request by parsing it with Gson into a StatusValueModel. On
 * status 7000 it shows a toast, removes the entry locally and refreshes the adapter. Any other
 * status goes, with the returned message, to AppUtils.statusValuesCode.
 */
package com.mivetro.backhandler;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter2.BookExpandableAdapter;
import com.mivetro.model.StatusValueModel;
import com.mivetro.util.AppUtils;

class DeleteResponseListener implements Response.Listener<String> {

    final DeleteMenuListener menuListener;

    DeleteResponseListener(DeleteMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onResponse(String response) {
        // Without a context nothing is done: there is no toast and no list update.
        if (menuListener.longClickListener.context != null) {
            StatusValueModel model = new Gson()
                    .fromJson(response, StatusValueModel.class);
            if (model.getStatusCode() == 7000) {
                Toast.makeText(menuListener.longClickListener.context, "删除成功", Toast.LENGTH_LONG)
                        .show();
                // The removal mirrors where the entry came from. Child rows have a parentBook
                // whose children list holds them, and group rows sit in books, the list the
                // long-click listener was built with.
                if (menuListener.parentBook != null) {
                    menuListener.parentBook.getChildren().remove(menuListener.item);
                } else {
                    menuListener.longClickListener.books.remove(menuListener.item);
                }

                // The cast means the list must use a BookExpandableAdapter. notifyDataSetChanged
                // is what makes the removed row disappear from the screen.
                if (menuListener.longClickListener.listView != null) {
                    ((BookExpandableAdapter) menuListener.longClickListener.listView.getExpandableListAdapter())
                            .notifyDataSetChanged();
                }

            } else {
                AppUtils.statusValuesCode((Activity) menuListener.longClickListener.context,
                        model.getStatusCode(), model.getMsg());
            }
        }
    }
}
