/*
 * Parses an item response and displays it through the fragment. A failed check, a null item or any
 * thrown exception ends in reportServerIssue. A non-7000 status goes to the shared status handler
 * with its flag set to true.
 */
package com.mivetro;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.StatusItemModel;
import com.mivetro.utils.Utils;

class ItemFetchResponseListener implements Response.Listener<String> {

    final ItemFragment itemFragment;

    ItemFetchResponseListener(ItemFragment itemFragment) {
        this.itemFragment= itemFragment;
    }

    @Override
    public void onResponse(String response) {
        // Any exception, a parse failure included, is logged and reported as a server issue here.
        try {
            if (itemFragment.isActivityAndResponseValid(response)) {
                Gson gson = new Gson();
                StatusItemModel items = gson.fromJson(response, StatusItemModel.class);

                if (items.getStatusCode() == 7000) {
                    // The item is stored on the fragment before the null check, so a null item
                    // also replaces any previously held one.
                    itemFragment.item = items.getItem();
                    if (itemFragment.item != null) {
                        // Checked again after parsing. If the fragment has lost its activity by
                        // now, the item stays stored but nothing is shown or reported.
                        if (!itemFragment.isActivityValid())
                            return;

                        itemFragment.showItem();
                    } else
                        itemFragment.reportServerIssue();
                } else {
                    Utils.statusValuesCode(itemFragment.getActivity(), items.getStatusCode(), items.getMsg(), true);
                }
            } else
                itemFragment.reportServerIssue();
        } catch (Exception err) {
            Utils.logException(err);
            itemFragment.reportServerIssue();
        }
    }
}
