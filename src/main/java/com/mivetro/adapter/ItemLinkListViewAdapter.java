/*
 * Lists links, each showing a book name and an abstract, and deletes a link through the server.
 * The categoryId and questionid given at construction are sent with every delete request, together
 * with the link's item id. A link is removed from the list only after the server confirms.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.R;
import com.mivetro.model.ItemLink;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;

public class ItemLinkListViewAdapter extends ListViewAdapter {

    private String questionid;

    private String categoryId;


    public ItemLinkListViewAdapter(Context mContext, String categoryId, String questionid) {
        super(mContext);
        this.questionid = questionid;
        this.categoryId=categoryId;
    }

    @Override
    public void deleteItem(Object obj) {
        // Objects that are not an ItemLink are ignored.
        if (obj instanceof ItemLink) {
            deleteRelevance((ItemLink)obj);
        }
    }

    private void deleteRelevance(final ItemLink itemLink) {
        ServiceBroker.getInstance().deleteItemLinkForQuestion(getContext(), categoryId,questionid, itemLink.getItemId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty response or a missing context does nothing: no toast and no list
                // change.
                if (Utils.notEmpty(response) && getContext() != null) {
                    String content = Utils.parseJsonString(response, "content");
                    // Success means the response's "content" field is the string "0"; the link is
                    // then removed via removeItem.
                    if ("0".equals(content)) {
                        removeItem(itemLink);
                        Toast.makeText(getContext(), "成功删除关联条文", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Any other content shows a failure toast and keeps the link in the list.
                        Toast.makeText(getContext(), "删除关联条文失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors go to the shared Volley error handler; the list is
                // left unchanged.
                Utils.processVolleyError(getContext(), error);

            }
        });
    }

    @Override
    public void fillValues(int position, View convertView) {
        // Fills the given row view with the link's book name as title and its abstract as text.
        ItemLink itemLink = (ItemLink)getItem(position);

        TextView t = (TextView)convertView.findViewById(R.id.favorite_title);
        t.setText(itemLink.getBookName());

        t = (TextView)convertView.findViewById(R.id.favorite_abstract);
        t.setText(itemLink.getItemAbstract());

    }
}
