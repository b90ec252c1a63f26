/*
 * Builds search result rows in one of two layouts chosen by the type field, and turns taps on them
 * into screens opened from the host activity. With type 0 each entry is a per-book group: a header
 * that opens the book's chapters, a link to search inside that book, and a nested list of matching
 * items. Tapping a nested item opens it, and a long press adds the book to the user's books. With
 * type 1 each entry is a single hit that opens its chapters. Login-gated actions open the login
 * screen when no token is stored, and the network callbacks treat status code 7000 as success.
 */
package com.mivetro.adapter;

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
import com.mivetro.model.BookNameSearchScope;
import com.mivetro.model.CompareItemModel;
import com.mivetro.model.KnowledgeModel;
import com.mivetro.model.SearchResult;
import com.mivetro.model.StatusSearchListResultModel;
import com.mivetro.model.StatusSearchResult;
import com.mivetro.model.StatusValueModel;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;
import com.mivetro.widget.VideoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果类型,根据类型来区分使用哪个为搜索列表
 */
public class SearchResultAdapter extends BaseAdapter {

    //打开单本搜索页面
    private boolean showSingleBookSearch = true;
    //搜索值
    private String searchQuery;
    //当前页面
    private Activity activity;
    //数据
    private List<Object> list;
    /**
     * Passed to the item screen as its "trialRead" extra when a nested item is tapped.
     */
    private boolean showMandatory = true;
    //接口
    private SearchBook searchBook;
    private LinkItem linkItem;
    //是否显示 链接词条
    private boolean isLinkItem = false;
    /**
     * Created once from the activity in the constructor and used for every row inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Selects the row layout in getView: 0 for grouped book results, 1 for single hits. For any
     * other value getView inflates nothing and returns the view it was given. The value is also
     * forwarded as "search_type" when single-book search is opened.
     */
    private int type = 0;

    /**
     * query is the searched text, forwarded to the item, single-book and compare screens. The list
     * holds rows as plain objects, and each layout only binds entries of its matching model class.
     */
    public SearchResultAdapter(Activity activity, List<Object> list, boolean mandatory, String query, int type, boolean isLinkItem) {
        this.type = type;
        this.showMandatory = mandatory;
        this.list = list;
        this.activity = activity;
        this.searchQuery = query;
        this.isLinkItem = isLinkItem;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getType() {
        return type;
    }

    /**
     * Read on every getView call, so a change applies to rows built afterwards; rows already on
     * screen keep their old layout until they are redrawn.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it identifies a row only within the current list
        // contents.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused, so each row gets
        // new listeners bound to its own data entry.
        switch (this.type) {
            case 0:
                convertView = mInflater.inflate(R.layout.search_result_item, null, false);
                final VideoListView childListView = (VideoListView) convertView.findViewById(R.id.search_result_child_ListView);
                TextView bookName_TextView = (TextView) convertView.findViewById(R.id.activity_search_row_bookname);
                LinearLayout singleBook_Linear = (LinearLayout) convertView.findViewById(R.id.search_result_single_book_Linear);
                LinearLayout bookName_Linear = (LinearLayout) convertView.findViewById(R.id.search_result_bookname_Linear);
                // An entry of another class leaves the inflated layout unfilled and without click
                // handlers.
                if (list.get(position) instanceof StatusSearchListResultModel.DataEntity) {
                    final StatusSearchListResultModel.DataEntity data = (StatusSearchListResultModel.DataEntity) list.get(position);
                    bookName_TextView.setText(data.getBookName());
                    bookName_Linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Header tap: with a token, opens this book's chapter list with
                            // "needFinish" set to false; without one, opens login.
                            if (Utils.tokenExists(activity)) {
                                Intent intent = new Intent(activity, ChaptersActivity.class);
                                intent.putExtra("bookid", data.getBookId());
                                intent.putExtra("bookname", data.getBookName());
                                intent.putExtra("needFinish", false);
                                activity.startActivity(intent);
                            } else {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }
                    });
                    singleBook_Linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSingleBook(data.getBookId(), data.getBookName(), searchQuery);
                        }
                    });
                    // This only hides the link. Because rows are rebuilt on each call, calling
                    // hideSingleBookSearch affects every row built after it.
                    if (!showSingleBookSearch) {
                        singleBook_Linear.setVisibility(View.GONE);
                    }
                    // The nested list gets its own adapter over this book's items, so matches
                    // appear grouped under their book name.
                    SearchResultChildAdapter childAdapter = new SearchResultChildAdapter(data.getItems(), activity);
                    childListView.setAdapter(childAdapter);
                    childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                            // Rows that report a negative id are ignored. Otherwise the id is used
                            // directly as the index into data.getItems(), so it must equal the
                            // item's position in that list.
                            if (id < 0) {
                                return;
                            }
                            if (Utils.tokenExists(activity)) {
                                StatusSearchListResultModel.DataEntity.ItemsEntity childModel = data.getItems().get((int) id);
                                if (childModel != null) {
                                    String bookId = data.getBookId();
                                    String itemId = childModel.getItemId();
                                    Intent intent = new Intent(activity, ItemActivity.class);
                                    intent.putExtra("bookid", bookId);
                                    intent.putExtra("itemid", itemId);
                                    // searchQuery is read when the tap happens, so a later
                                    // setSearchQuery changes the query sent from rows already
                                    // shown.
                                    intent.putExtra("query", searchQuery);
                                    intent.putExtra("trialRead", showMandatory);
                                    activity.startActivity(intent);
                                }
                            } else {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }
                    });
                    childListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            if (Utils.tokenExists(activity)) {
                                // Whichever popup entry is picked, the same request runs: it adds
                                // this one book to the user's books through a scope with a
                                // one-element book id list and type 1.
                                KitUtils.showPopupMenu(activity, view, R.menu.menu_popupitem, new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        String bookId = data.getBookId();
                                        BookNameSearchScope model = new BookNameSearchScope();
                                        List<String> bookIdList = new ArrayList<>();
                                        bookIdList.add(bookId);
                                        model.setBookIdList(bookIdList);
                                        model.setType(1);
                                        ServiceBroker.getInstance().updateMyBook(activity, true, null, model, new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                // Empty replies are ignored. Code 7000 shows a
                                                // success toast, and any other code goes to
                                                // Utils.statusValuesCode with the server message.
                                                if (Utils.notEmpty(response) && activity != null) {
                                                    StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);
                                                    if (statusValueModel.getStatusCode() == 7000) {
                                                        Toast.makeText(activity, "添加成功", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Utils.statusValuesCode(activity, statusValueModel.getStatusCode(), statusValueModel.getMsg());
                                                    }

                                                }
                                            }
                                        }, BaseFragment.errorListener);
                                        return true;
                                    }
                                });
                            } else {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                            // Returning true consumes the long press even when login is missing,
                            // so the list does not also fire an item click for the same touch.
                            return true;
                        }
                    });
                }
                break;
            case 1:
                convertView = mInflater.inflate(R.layout.activity_search_norm, null, false);
                // Type 1 rows bind a single search hit. Tapping the row opens its chapters with
                // the hit's term as the book name, plus its book id and book type, and does not
                // check for a login token.
                if (list.get(position) instanceof StatusSearchResult.DataEntity.HitsEntity.HitsChildEntity) {
                    final StatusSearchResult.DataEntity.HitsEntity.HitsChildEntity hitsChildEntity = (StatusSearchResult.DataEntity.HitsEntity.HitsChildEntity) list.get(position);
                    ImageView icon_ImageView = (ImageView) convertView.findViewById(R.id.child_cb);
                    TextView content_TextView = (TextView) convertView.findViewById(R.id.name);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent data = new Intent(activity, ChaptersActivity.class);
                            data.putExtra("bookname", hitsChildEntity.get_source().getTerm());
                            data.putExtra("bookid", hitsChildEntity.get_source().getBookid());
                            data.putExtra("bookType", hitsChildEntity.get_source().getBooktype());
                            activity.startActivity(data);
                        }
                    });
                    icon_ImageView.setImageResource(R.drawable.item_chapter_icon);
                    icon_ImageView.setVisibility(View.VISIBLE);
                    content_TextView.setText(hitsChildEntity.get_source().getTerm());
                }
                break;
        }
        return convertView;
    }

    class ViewHolder {
        VideoListView childListView;
        TextView bookName_TextView;
        LinearLayout singleBook_Linear;
    }

    /**
     * 打开单本书的搜索界面
     */
    private void openSingleBook(String bookId, String bookName, String currentQuery) {
        // The statistics event is recorded before the login check, so it is counted even when the
        // user is sent to login instead.
        Utils.addStatistics("benshugengduo", null);
        if (Utils.tokenExists(activity)) {
            Intent intent = new Intent(activity, SearchSingleBookActivity.class);
            intent.putExtra("bookid", bookId);
            // The adapter's current type is forwarded so the single-book screen searches in the
            // same mode.
            intent.putExtra("search_type", type);
            intent.putExtra("bookname", bookName);
            intent.putExtra("query", currentQuery);
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * One-way switch: nothing here turns the link back on.
     */
    public void hideSingleBookSearch() {
        this.showSingleBookSearch = false;
    }

    public interface SearchBook {
        void searchBook(SearchResult.Hit hits);
    }

    public void setSearchBook(SearchBook searchBook) {
        this.searchBook = searchBook;
    }

    public interface LinkItem {
        void linkItem(SearchResult.Hit hits);
    }

    public void setLinkItem(LinkItem linkItem) {
        this.linkItem = linkItem;
    }

    /**
     * Updates the query used by all later navigation from this adapter, including rows already on
     * screen, because the listeners read the field at click time.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * 添加到知识点
     *
     * @param bookId  书籍id
     * @param itemId  词条Id
     * @param content 词条内容
     */
    public void addToKnowledge(String bookId, String itemId, String content) {
        // Builds a knowledge entry from the book id, item id and text, then posts it. Code 7000
        // shows a toast pointing to the user's knowledge list, other codes go to
        // Utils.statusValuesCode, and network errors are only logged.
        KnowledgeModel knowledgeModel = new KnowledgeModel();
        knowledgeModel.setBookId(bookId);
        knowledgeModel.setItemId(itemId);
        knowledgeModel.setWord(content);
        ServiceBroker.getInstance().addKnowledge(activity, knowledgeModel, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Utils.notEmpty(response) && (activity != null)) {
                    StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);

                    if (statusValueModel.getStatusCode() == 7000) {
                        Toast.makeText(activity, " 添加成功，请到我的知识点中查看", Toast.LENGTH_SHORT).show();
                    } else {
                        Utils.statusValuesCode(activity, statusValueModel.getStatusCode(), statusValueModel.getMsg());

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.logVolleyError(error);
            }
        });
    }

    /**
     * 词条对比
     */
    public void itemCompare(String bookId, String itemId) {
        // Fetches the item's content first. Only a 7000 reply that has data and non-empty content
        // opens the compare screen, so a success without content shows nothing.
        ServiceBroker.getInstance().getItemContent(activity, bookId, itemId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if ((activity != null) && Utils.notEmpty(response)) {
                    CompareItemModel compareItemModel = new Gson().fromJson(response, CompareItemModel.class);
                    if (compareItemModel.getStatusCode() == 7000) {
                        if (compareItemModel.getData() != null) {
                            String itemContent = compareItemModel.getData().getContent();
                            if (Utils.notEmpty(itemContent)) {
                                openCompareItem(itemContent);
                            }
                        }
                    } else {
                        Utils.statusValuesCode(activity, compareItemModel.getStatusCode(), compareItemModel.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.logVolleyError(error);
            }
        });
    }

    /**
     * 打开词条对比界面
     */
    public void openCompareItem(String itemContent) {
        // The fetched content travels as an intent extra alongside the current search query.
        Intent intent = new Intent(activity, CompareItemActivity.class);
        intent.putExtra("itemcontent", itemContent);
        intent.putExtra("query", searchQuery);
        activity.startActivity(intent);
    }
}
