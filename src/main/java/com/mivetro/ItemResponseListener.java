/*
 * Handles the item response that drives navigation. When the fragment is attached and the body is
 * non-empty, it parses the item and prompts for a trial or a purchase if the item cannot be read.
 * It then re-enables the popup button and the previous and next buttons, disables whichever end of
 * the item id list the item sits at, and shows the item.
 */
package com.mivetro;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.StatusItemModel;
import com.mivetro.utils.Utils;

class ItemResponseListener implements Response.Listener<String> {

    final ItemFragment itemFragment;

    ItemResponseListener(ItemFragment itemFragment) {
        this.itemFragment= itemFragment;
    }

    @Override
    public void onResponse(String response) {
        // A detached fragment or an empty response is dropped silently, with no error shown.
        if (itemFragment.isActivityValid()) {
            if (Utils.notEmpty(response)) {
                Gson gson = new Gson();
                StatusItemModel items = gson.fromJson(response, StatusItemModel.class);

                if (items.getStatusCode() == 7000) {

                    itemFragment.item = items.getItem();

                    if (itemFragment.item != null) {
                        // The trial or purchase dialog is only shown, not awaited; the item is
                        // still displayed further down whatever the user chooses.
                        if (!itemFragment.item.isCanRead()) {
                            if (itemFragment.item.isCanTrial()) {
                                itemFragment.showTrialDialog();

                                itemFragment.getActivity().setResult(100);
                            } else {
                                itemFragment.showBuyBooksDialog();
                            }
                        }


                        if (itemFragment.popBtn != null)
                            itemFragment.popBtn.setEnabled(true);

                        // Both buttons are enabled first, so the index check below only needs to
                        // turn one of them off.
                        if (itemFragment.next_ImageView != null && itemFragment.last_ImageView != null) {
                            itemFragment.setEnabled(itemFragment.last_ImageView, true);
                            itemFragment.setEnabled(itemFragment.next_ImageView, true);
                        }
                        // Check phase if next or last needs to be disabled.
                        if (itemFragment.hasItemIds()) {
                            // Example: with itemIds [5, 8, 9], item 9 gives ind 2, which equals
                            // size minus 1, so only next is disabled. A one-element list disables
                            // both buttons. An id not in the list gives -1 and leaves both
                            // enabled.
                            int ind = itemFragment.itemIds.indexOf(itemFragment.item.getItemId());
                            if (ind == 0)
                                itemFragment.setEnabled(itemFragment.last_ImageView, false);
                            if (ind == itemFragment.itemIds.size() - 1)
                                itemFragment.setEnabled(itemFragment.next_ImageView, false);
                        }

                        itemFragment.showItem();
                    }
                } else {
                    Utils.statusValuesCode(itemFragment.getActivity(), items.getStatusCode(), items.getMsg(), true);
                }
            }
        }
    }
}
