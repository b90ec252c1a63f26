/*
 * Lists the provisions linked to one question in one book and deletes a link on request.
 * deleteItem accepts only ItemLink objects. It sends a remote delete keyed by the book and
 * question ids fixed at construction plus the item's id. A successful reply removes the row
 * through BaseListAdapter and shows a toast.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.R;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.ItemLink;
import com.mivetro.util.AppUtils;

/**
 *  关联条文列表adapter
 */
public class ItemLinkAdapter extends BaseListAdapter {

    /**
     * Fixed for the adapter's life; every delete request carries these two ids.
     */
    private String questionId;
    private String bookId;

    public ItemLinkAdapter(Context context, String bookId, String questionId) {
        super(context);
        this.questionId = questionId;
        this.bookId = bookId;
    }

    private void deleteItemLink(final ItemLink itemLink) {
        RemoteApi.getInstance().deleteItemLinkForQuestion(getContext(), bookId, questionId, itemLink.getItemId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // An empty reply is dropped without any toast.
                if (!AppUtils.notEmpty(s)) {
                    return;
                }
                if (getContext() != null) {
                    // The reply's content field must be the string "0" to count as success. Any
                    // other value keeps the row and shows the failure toast.
                    if ("0".equals(AppUtils.parseJsonString(s, "content"))) {
                        removeItem(itemLink);
                        Toast.makeText(getContext(), "成功删除关联条文", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "删除关联条文失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.processVolleyError(getContext(), error);
            }
        });
    }

    //如果是ItemLink，则执行deleteItemLink函数，删除该条文关联
    @Override
    public void deleteItem(Object item) {
        if (item instanceof ItemLink) {
            deleteItemLink((ItemLink) item);
        }
    }

    //为条目赋值
    @Override
    public void fillValues(int position, View view) {
        // Each row shows the book name as its title and the provision abstract beneath it.
        final ItemLink item = (ItemLink) getItem(position);
        ((TextView) view.findViewById(R.id.favorite_title)).setText(item.getBookName());
        ((TextView) view.findViewById(R.id.favorite_abstract)).setText(item.getItemAbstract());
    }
}
