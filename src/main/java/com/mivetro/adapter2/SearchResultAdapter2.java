/*
 * Builds the rows of a search result list in one of two modes chosen by searchType. In mode 0 each
 * item is one book's hits. Its row shows the book name, a button to search inside that book and a
 * nested list of matching provisions. Taps open the table of contents, a provision or a
 * single-book search, and a long press adds the book to the user's books. In mode 1 each item is a
 * term hit whose row opens that book's contents. Most actions first check for a login token and
 * send the user to the login screen without one. addToKnowledge and itemCompare make remote calls
 * that read a status code of 7000 as success.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.BaseFragment;
import com.mivetro.ChaptersActivity;
import com.mivetro.CompareItemActivity;
import com.mivetro.ItemActivity;
import com.mivetro.LoginActivity;
import com.mivetro.R;
import com.mivetro.SearchSingleBookActivity;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.BookNameSearchScope;
import com.mivetro.model.CompareItemModel;
import com.mivetro.model.KnowledgeModel;
import com.mivetro.model.SearchResult;
import com.mivetro.model.StatusSearchListResultModel;
import com.mivetro.model.StatusSearchResult;
import com.mivetro.model.StatusValueModel;
import com.mivetro.util.AppUtils;
import com.mivetro.util.CommonUtils;
import com.mivetro.widget.VideoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果中的书名适配器
 *
 */
public class SearchResultAdapter2 extends BaseAdapter {
    /**
     * Held per instance; each constructor sets it to an inflater from its own activity.
     */
    private LayoutInflater inflater;
    /**
     * Holds objects of mixed classes; getView checks each one with instanceof against the class
     * its mode expects before casting.
     */
    private List<Object> items;
    private Activity activity;
    /**
     * Search text forwarded to the screens that rows open. Click handlers read this field at the
     * moment of the tap, so setSearchQuery also changes what rows built earlier pass on.
     */
    private String query;
    /**
     * 0 selects the per-book hit layout and 1 the term-hit layout. Any other value makes getView
     * return the view it was given unchanged.
     */
    private int searchType = 0;
    /**
     * Read each time a mode 0 row is built. hideSingleBookSearch clears it, so the in-book search
     * button is hidden on rows built after that.
     */
    private boolean singleBookEnabled = true;
    private boolean enabled = false;
    /**
     * Passed along to ItemActivity with every provision opened from a nested list.
     */
    private boolean trialRead = true;
    private LinkItemListener linkListener;
    private SearchBookListener searchListener;

    public SearchResultAdapter2(Activity activity, List<Object> items, boolean trialRead, String query, int type, boolean booksearch) {
        this.searchType = type;
        this.trialRead = trialRead;
        this.items = items;
        this.activity = activity;
        this.query = query;
        this.enabled = booksearch;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sends the book id, provision id and word as one knowledge entry. An empty reply is ignored,
     * and status 7000 shows a success toast. Any other status is passed to statusValuesCode
     * together with the server message, and network errors are only logged.
     */
    public void addToKnowledge(final String bookId, final String itemId, final String word) {

        KnowledgeModel knowlegde = new KnowledgeModel();
        knowlegde.setBookId(bookId);
        knowlegde.setItemId(itemId);
        knowlegde.setWord(word);
        RemoteApi.getInstance().addKnowledge(activity, knowlegde, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!AppUtils.notEmpty(response)) {
                    return;
                }
                if (activity != null) {
                    Gson gson = new Gson();

                    StatusValueModel statusModel = gson.fromJson(response, StatusValueModel.class);
                    if (statusModel.getStatusCode() == 7000) {
                        Toast.makeText(activity, " 添加成功，请到我的知识点中查看", Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.statusValuesCode(activity, statusModel.getStatusCode(), statusModel.getMsg());
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.logVolleyError(volleyError);
            }
        });

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getType() {
        return searchType;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call in this mode, so each call also rebuilds the
        // nested child adapter and every listener for that book.
        if (searchType == 0) {
            view = inflater.inflate(R.layout.search_result_item, null, false);
            final VideoListView childListView = (VideoListView) view.findViewById(R.id.search_result_child_ListView);

            final TextView bookNameView = (TextView) view
                    .findViewById(R.id.activity_search_row_bookname);
            final LinearLayout singleBookLayout = (LinearLayout) view
                    .findViewById(R.id.search_result_single_book_Linear);
            //找到书籍名字显示框
            final LinearLayout bookNameLayout = (LinearLayout) view
                    .findViewById(R.id.search_result_bookname_Linear);
            // An item of any other class leaves the freshly inflated row unbound, showing only the
            // layout's defaults.
            if (items.get(position) instanceof StatusSearchListResultModel.DataEntity) {
                final StatusSearchListResultModel.DataEntity bookNameItem = (StatusSearchListResultModel.DataEntity) items.get(position);
                bookNameView.setText(bookNameItem.getBookName());
                //点击书名打开目录
                bookNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.tokenExists(activity)) {
                            Intent intent = new Intent(activity,
                                    ChaptersActivity.class);
                            intent.putExtra("bookid", bookNameItem.getBookId());
                            intent.putExtra("bookname", bookNameItem.getBookName());
                            intent.putExtra("needFinish", false);
                            activity.startActivity(intent);
                        } else {//获取不到token，将用户引向登陆界面
                            activity.startActivity(new Intent(activity,
                                    LoginActivity.class));
                        }
                    }
                });
                //找到“多搜索本书”按钮
                singleBookLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openSingleBookSearch(bookNameItem.getBookId(),
                                bookNameItem.getBookName(), query);

                    }
                });

                //若是单书搜索界面，则“多搜索本书”按钮隐藏
                if (!singleBookEnabled) {
                    singleBookLayout.setVisibility(View.GONE);
                }
                // Each book row gets its own child adapter over that book's hit list, so taps in
                // the nested list map back to this book only.
                SearchChildAdapter adapter = new SearchChildAdapter(bookNameItem.getItems(), activity);
                childListView.setAdapter(adapter);
                childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long pos) {
                        // A negative id cannot index the hit list, so such a tap is ignored.
                        if (pos < 0) {
                            return;
                        }
                        if (AppUtils.tokenExists(activity)) {
                            // The id serves as the index because SearchChildAdapter returns each
                            // position as its id. For example, a tap on the third entry gives id 2
                            // and reads getItems().get(2).
                            StatusSearchListResultModel.DataEntity.ItemsEntity curItem = bookNameItem
                                    .getItems().get((int) pos);
                            String itemId = null;
                            // A null entry opens nothing, even when a token exists.
                            if (curItem != null) {
                                itemId = curItem.getItemId();
                                String bookId = bookNameItem.getBookId();
                                Intent intent = new Intent(activity, ItemActivity.class);
                                intent.putExtra("bookid", bookId);
                                intent.putExtra("itemid", itemId);
                                intent.putExtra("query", query);
                                intent.putExtra("trialRead", trialRead);
                                activity.startActivity(intent);
                            }
                        } else {
                            activity.startActivity(new Intent(activity,
                                    LoginActivity.class));
                        }
                    }
                });
                //设置搜索条目长按弹出框
                childListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> arg0, View v,
                                                   int pos, long arg3) {
                        if (AppUtils.tokenExists(activity)) {
                            // 弹出PopupMenu
                            CommonUtils.showPopupMenu(activity, v, R.menu.menu_popupitem,
                                    new PopupMenu.OnMenuItemClickListener() {

                                        @Override
                                        public boolean onMenuItemClick(
                                                MenuItem item) {
                                            String bookId = bookNameItem.getBookId();

                                            //将该本书添加到我的书籍中
                                            BookNameSearchScope markTarget = new BookNameSearchScope();
                                            List<String> bookIdList = new ArrayList<String>();
                                            bookIdList.add(bookId);
                                            markTarget.setBookIdList(bookIdList);
                                            // The scope holds only this book's id, with scope type
                                            // 1.
                                            markTarget.setType(1);
                                            RemoteApi.getInstance().updateMyBook(activity, true, null, markTarget,
                                                    new Response.Listener<String>() {
                                                        @Override
                                                        public void onResponse(String response) {
                                                            // An empty reply is ignored. Status 7000 shows a
                                                            // long toast, and other statuses go to
                                                            // statusValuesCode with the server message. Network
                                                            // errors go to the shared error listener of
                                                            // BaseFragment.
                                                            if (!AppUtils.notEmpty(response)) {
                                                                return;
                                                            }
                                                            if (activity != null) {
                                                                //解析json
                                                                Gson gson = new Gson();

                                                                StatusValueModel statusValueModel = gson.fromJson(response, StatusValueModel.class);
                                                                if (statusValueModel.getStatusCode() == 7000) {
                                                                    Toast.makeText(activity, "添加成功", Toast.LENGTH_LONG).show();

                                                                } else {
                                                                    AppUtils.statusValuesCode(activity, statusValueModel.getStatusCode(), statusValueModel.getMsg());
                                                                }
                                                            }
                                                        }
                                                    }, BaseFragment.errorListener);

                                            return true;
                                        }
                                    }
                            );

                        } else {
                            activity.startActivity(new Intent(activity,
                                    LoginActivity.class));
                        }
                        // Returning true consumes the long press in both branches, so the list
                        // does not also fire the normal item click for it.
                        return true;
                    }
                });
            }
        } else if (searchType == 1) {
            // A mode 1 row is inflated only for a term hit; for any other item the view argument
            // is returned as it came in.
            if (items.get(position) instanceof StatusSearchResult.DataEntity.HitsEntity.HitsChildEntity) {
                final StatusSearchResult.DataEntity.HitsEntity.HitsChildEntity hitEntity = (StatusSearchResult.DataEntity.HitsEntity.HitsChildEntity) items.get(position);
                view = inflater.inflate(R.layout.activity_search_norm, null, false);
                ImageView checkBox = (ImageView) view
                        .findViewById(R.id.child_cb);
                TextView nameView = (TextView) view
                        .findViewById(R.id.name);

                // A tap anywhere on the row opens the book's contents, using the hit's term as the
                // book name together with its book id and book type. Unlike the mode 0 actions,
                // this click does not check for a login token.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent chapterintent = new Intent(activity, ChaptersActivity.class);
                        chapterintent.putExtra("bookname", hitEntity.get_source().getTerm());
                        chapterintent.putExtra("bookid", hitEntity.get_source().getBookid());
                        chapterintent.putExtra("bookType", hitEntity.get_source().getBooktype());
                        activity.startActivity(chapterintent);

                    }
                });
                checkBox.setImageResource(R.drawable.item_chapter_icon);
                checkBox.setVisibility(View.VISIBLE);
                nameView.setText(hitEntity.get_source().getTerm());
            }
        }
        return view;
    }

    /**
     * Only rows built after this call lose the button; rows already on screen keep theirs until
     * they are rebuilt.
     */
    public void hideSingleBookSearch() {
        singleBookEnabled = false;
    }

    /**
     * Fetches one provision's content and opens the comparison screen when the status is 7000,
     * data is present and the content is non-empty. Other statuses go to statusValuesCode. An
     * empty reply, missing data or empty content opens nothing, and network errors are only
     * logged.
     */
    public void itemCompare(String bookId, String itemId) {
        RemoteApi.getInstance().getItemContent(activity, bookId, itemId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (activity != null) {
                    if (AppUtils.notEmpty(response)) {
                        Gson gson = new Gson();
                        CompareItemModel compareItem = gson.fromJson(response, CompareItemModel.class);
                        if (compareItem.getStatusCode() == 7000) {
                            if (compareItem.getData() != null) {
                                String content = compareItem.getData().getContent();
                                if (AppUtils.notEmpty(content)) {
                                    openCompareItem(content);
                                }
                            }
                        } else {
                            AppUtils.statusValuesCode(activity, compareItem.getStatusCode(), compareItem.getMsg());
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.logVolleyError(volleyError);
            }
        });
    }

    /**
     * Passes the content text itself, rather than an id, together with the current query to
     * CompareItemActivity.
     */
    public void openCompareItem(String itemContent) {
        Intent intent = new Intent(activity, CompareItemActivity.class);
        intent.putExtra("itemcontent", itemContent);
        intent.putExtra("query", query);
        activity.startActivity(intent);
    }

    public void setLinkItem(LinkItemListener listener) {
        this.linkListener = listener;
    }

    public void setSearchBook(SearchBookListener listener) {
        this.searchListener = listener;
    }

    /**
     * Also changes what the click handlers of rows already built will send, since they read the
     * field when tapped.
     */
    public void setSearchQuery(String query) {
        this.query = query;
    }

    /**
     * Takes effect on the next getView call and is also forwarded by any single-book search
     * started afterwards.
     */
    public void setType(int type) {
        this.searchType = type;
    }

    /**
     * The statistic is recorded before the token check, so the event is counted even when the user
     * is sent to log in. With a token, the book id, book name, query and current search type go to
     * SearchSingleBookActivity.
     */
    private void openSingleBookSearch(String bookId, String bookItem, String query) {
        //记录统计
        AppUtils.addStatistics("benshugengduo", null);
        //判断token是否存在
        if (AppUtils.tokenExists(activity)) {
            //带着bookid，search_type，bookname，query信息打开SearchSingleBookActivity界面
            Intent intent = new Intent(activity, SearchSingleBookActivity.class);
            intent.putExtra("bookid", bookId);
            intent.putExtra("search_type", searchType);
            intent.putExtra("bookname", bookItem);
            intent.putExtra("query", query);
            activity.startActivity(intent);

        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * Callback receiving one search hit to link.
     */
    public interface LinkItemListener {
        void linkItem(SearchResult.Hit hit);
    }

    /**
     * Callback receiving one search hit to search within.
     */
    public interface SearchBookListener {
        void searchBook(SearchResult.Hit hit);
    }

    //搜索结果holder
    class SearchResultHolder {
        VideoListView childListView;
        TextView bookNameView;
        LinearLayout bookNameLayout;
    }
}
