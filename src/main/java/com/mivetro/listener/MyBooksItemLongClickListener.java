/*
 * Long-press handler for an expandable book list that offers a delete menu for the pressed row. It
 * decodes whether a group or a child was pressed, then shapes the entry as an UpdateSearchScope
 * list. With a searchScopeId it sends the list as a search-scope update; without one it sends a My
 * Books update through ServiceBroker. On status 7000 it removes the entry from the in-memory lists
 * and refreshes the adapter.
 */
package com.mivetro.listener;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.BaseFragment;
import com.mivetro.R;
import com.mivetro.adapter.AbstractExpandableAdapter;
import com.mivetro.model.MyBook;
import com.mivetro.model.StatusValueModel;
import com.mivetro.model.UpdateSearchScope;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyBooksItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private Context context;
    private String searchScopeId;
    private ExpandableListView expandableListView;
    private List<MyBook> books;
    /**
     * Whether group rows may be deleted; when false, only child rows open the delete menu. The
     * initializer is always overwritten by the constructor.
     */
    private boolean firstLevel = true;


    public MyBooksItemLongClickListener(Context context
            , String searchScopeId
            ,  ExpandableListView expandableListView
            , List<MyBook> books
            , boolean firstLevel) {
        this.context = context;
        this.searchScopeId = searchScopeId;
        this.expandableListView = expandableListView;
        this.books = books;
        this.firstLevel = firstLevel;

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        MyBook book = null;
        MyBook parentBook = null;
        //通过这个函数可以判断你点击的是group还是child
        long packedPosition = expandableListView.getExpandableListPosition(position);

        // The group index is decoded for both row types; a child index is decoded only for child
        // rows.
        int itemType = ExpandableListView.getPackedPositionType(packedPosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);

        if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
            book = (MyBook) expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition);
            // For a child row, the group is kept as the parent. The parent chooses both the
            // request shape and the list the entry is removed from.
            parentBook = (MyBook) expandableListView.getExpandableListAdapter().getGroup(groupPosition);
        } else if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            // Returning false leaves the long click unconsumed, so no menu appears for group rows
            // at lower levels.
            if (!firstLevel) {
                return false;
            }
            book = (MyBook) expandableListView.getExpandableListAdapter().getGroup(groupPosition);
        }
        // Copied into finals so the menu and response callbacks created below can capture them.
        final MyBook bk = book;
        final MyBook pBook = parentBook;
        // The context is cast to Activity for the popup, so the constructor must be given an
        // Activity.
        KitUtils.showPopupMenu((Activity) context,
                view, R.menu.menu_delete,
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        UpdateSearchScope scopeParam = null;

                        //非叶结点走这一分支
                        if (bk.getChildren() != null
                                && bk.getChildren().size() > 0) {

                            scopeParam = new UpdateSearchScope();
                            scopeParam.setBookIdAndCategoryIdList(upDataSearchScope(bk.getId(), null));
                        } else {//叶子结点走这一分支

                            // A leaf is sent with its parent's id as the category and its own id
                            // as the book. A top-level leaf has no parent, so it is sent with its
                            // own id as the category and no book id.
                            scopeParam = new UpdateSearchScope();
                            if (pBook != null)
                                scopeParam.setBookIdAndCategoryIdList(upDataSearchScope(pBook.getId(), bk.getId()));
                            else
                                scopeParam.setBookIdAndCategoryIdList(upDataSearchScope(bk.getId(), null));
                        }

                        // Parses the reply with Gson. On status 7000 it removes bk from pBook's
                        // children, or from books when there is no parent. List.remove matches by
                        // equals, and the change only shows if the adapter reads these same lists.
                        Response.Listener<String> listener = new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (context == null) {
                                    return;
                                }
                                StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);
                                if (statusValueModel.getStatusCode() == 7000) {
                                    Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();

                                    //在列表上删除
                                    if (pBook != null) {
                                        pBook.getChildren().remove(bk);
                                    } else {
                                        books.remove(bk);
                                    }
                                    if (expandableListView != null) {
                                        ((AbstractExpandableAdapter) expandableListView.getExpandableListAdapter()).notifyDataSetChanged();
                                    }

                                } else {
                                    //状态码处理
                                    Utils.statusValuesCode((Activity) context, statusValueModel.getStatusCode(), statusValueModel.getMsg());

                                }

                            }
                        };

                        // Type 0 is set on every request sent from this menu.
                        scopeParam.setType(0);

                        // Both branches share BaseFragment.errorListener, so failures are handled
                        // outside this class.
                        if (searchScopeId != null) {
                            // 搜索范围
                            ServiceBroker.getInstance()
                                    .updateSearchScope(context, false, searchScopeId, scopeParam, null, listener, BaseFragment.errorListener);
                        } else {
                            //我的书
                            ServiceBroker.getInstance()
                                    .updateMyBook(context, false, scopeParam, null, listener, BaseFragment.errorListener);
                        }
                        return true;
                    }
                });
        // Every long press that reaches here is consumed, even if the menu is then closed without
        // a choice.
        return true;
    }

    /**
     * Wraps one UpdateSearchScope in a new list. A null bookId leaves the book id unset. For
     * example, (P, B) gives one entry with categoryId P and bookId B, while (G, null) gives
     * categoryId G only.
     */
    public List<UpdateSearchScope> upDataSearchScope(String categoryId, String bookId) {

        UpdateSearchScope scopeChild = new UpdateSearchScope();
        if (bookId != null)
            scopeChild.setBookId(bookId);

        scopeChild.setCategoryId(categoryId);

        List<UpdateSearchScope> scopeChildList = new ArrayList<>();
        scopeChildList.add(scopeChild);

        return scopeChildList;
    }
}
