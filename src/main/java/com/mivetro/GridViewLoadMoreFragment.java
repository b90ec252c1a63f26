/*
 * Shows a supplier's content as a grid that loads more pages as the user pulls past the bottom.
 * The content kind is chosen by the "moreType" intent extra: 0 products, 1 monographs, 2 books, 3
 * patents. loadData requests the current page and appends the results to contentList, which the
 * adapter displays. A touch listener on the scroll view advances the page when the list is
 * scrolled to its end. Item taps open a detail or chapters screen once a token exists. Types 1 and
 * 2 also get an action-bar search that fetches a scope list and opens the search results screen.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.adapter2.SupplierContentAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.SupplierContent;
import com.mivetro.utils.Utils;
import com.mivetro.widget.VideoGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GridViewLoadMoreFragment extends NavBarFragment {

    @Bind(R.id.gridview_loadmore_VideoGridView)
    VideoGridView gridView;

    @Bind(R.id.load_more_ScrollView)
    ScrollView scrollView;

    @Bind(R.id.MainGridViewScrollLinear)
    LinearLayout linearLayout;

    @Bind(R.id.MainGridViewFooterLinear)
    LinearLayout footer_Linear;
    /**
     * Built over contentList itself, so appending to that list and calling notifyDataSetChanged is
     * how new pages reach the grid.
     */
    private SupplierContentAdapter adapter;
    private AutoCompleteTextView searchBar = null;
    private ImageButton clearButton;

    /**
     * Set only in getLayoutId, so the title, search, load and click code all depend on that method
     * having run first; it defaults to 0 (products) when the extra is absent.
     */
    private int moreType;
    /**
     * Kept as a field because the search response listener reads it when building the results
     * intent.
     */
    private String query = "";

    /**
     * Zero-based page index. It is incremented for each next-page request and rolled back if that
     * request fails, and results are appended to contentList, never replaced.
     */
    private int page = 0;
    /**
     * Sent with every page request, so page n covers items n*20 to n*20+19 on the server.
     */
    private int pageSize = 20;

    /**
     * Grows by each successful page and is indexed directly by grid click positions.
     */
    private List<SupplierContent> contentList = new ArrayList<SupplierContent>();

    /**
     * Set once an empty page arrives and never cleared, so later pulls to the bottom send no more
     * requests.
     */
    private boolean noMoreData = false;

    @Override
    protected String getTitleText() {
        return "专著列表";
    }

    /**
     * Wires the action bar's search field and clear button. This runs only for types 1 and 2,
     * whose layout is R.layout.actionbar_search.
     */
    public void initSearchWidget() {
        searchBar = (AutoCompleteTextView) getActionBar().getCustomView().findViewById(R.id.activity_searchview_searchbar);
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GridViewLoadMoreFragment.this.searchItem();
                    return true;
                } else return false;
            }
        });

        clearButton = (ImageButton) getActionBar().getCustomView().findViewById(R.id.actionbar_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBar.setText("");
            }
        });
    }

    @Override
    protected void onNavBarReady() {
        // The tool button is turned into a search trigger only for monographs and books, the two
        // kinds with a scope search.
        if (moreType == 1 || moreType == 2) {
            ImageButton btn = getToolButton();
            btn.setImageResource(R.drawable.search);
            btn.setColorFilter(getResources().getColor(R.color.appcolor));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchItem();
                }
            });
        }
    }

    @Override
    protected void updateTitle() {
        if (moreType == 1 || moreType == 2) {
            initSearchWidget();
        }
    }

    /**
     * The listeners are built first so every switch branch shares them. A missing supplierId ends
     * the method with no request, and then no listener ever hides the footer.
     */
    public void loadData() {
        Response.Listener successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isActivityAndResponseValid(response)) {
                    Type listType = new TypeToken<ArrayList<SupplierContent>>() {
                    }.getType();
                    List<SupplierContent> temp = new Gson().fromJson(response, listType);

                    // A null or empty page is taken as the end of the data; nothing is appended,
                    // so the grid keeps what it had.
                    if (temp == null || temp.size() == 0) {
                        noMoreData = true;
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    } else {
                        contentList.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                    // Hidden after every valid response, matching the footer shown by the scroll
                    // listener before it asked for this page.
                    footer_Linear.setVisibility(View.GONE);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.processVolleyError(getActivity(), error);
                // Rolls back the increment made before the request, so the next pull asks for the
                // same page again, e.g. a failed page 3 returns to 2 and the retry increments back
                // to 3.
                if (page > 0) page--;
                if (footer_Linear != null) {
                    footer_Linear.setVisibility(View.GONE);
                }
            }
        };

        String supplierId = getActivityIntent().getStringExtra("supplierId");
        if (supplierId == null) return;

        // Each branch also resets the title. A moreType outside 0 to 3 sends no request.
        switch (moreType) {
            case 0: {
                setTitle("产品列表");
                RemoteApi.getInstance().getSupplierProducts(getActivity(), supplierId, page, pageSize, successListener, errorListener);
                break;
            }
            case 1: {
                setTitle("专著列表");
                RemoteApi.getInstance().getSupplierMonographs(getActivity(), supplierId, page, pageSize, successListener, errorListener);
                break;
            }
            case 2: {
                setTitle("规范列表");
                RemoteApi.getInstance().getSupplierBooks(getActivity(), supplierId, page, pageSize, successListener, errorListener);
                break;
            }
            case 3: {
                setTitle("专利列表");
                RemoteApi.getInstance().getSupplierPatents(getActivity(), supplierId, page, pageSize, successListener, errorListener);
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Reads the content kind here because the layout choice depends on it: types 1 and 2 use
        // the search action bar layout, the rest the base class's.
        moreType = getActivityIntent().getIntExtra("moreType", 0);

        if (moreType == 1 || moreType == 2) {
            return R.layout.actionbar_search;
        }

        return super.getLayoutId();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_grid_view_load_more, null, false);
        setRootView(view);
        // Fills the @Bind fields through the generated binder; they stay null until this point.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called before the adapter exists. This works because Volley delivers responses later on
        // the main thread, after this method has finished and set the adapter.
        loadData();

        adapter = new SupplierContentAdapter(contentList, getActivity(), R.layout.gridview_loadmore_item);
        gridView.setAdapter(adapter);

        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();

        // Wide screens, 1200 px or more, get three columns; narrower ones keep the grid's own
        // column setting.
        if (width >= 1200) {
            gridView.setNumColumns(3);
        }

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0; //触摸事件处理

            @Override
            public boolean onTouch(View v,
                                   MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!noMoreData) { //当没有更多时就不提交请求了
                            lastY = scrollView.getScrollY();
                            // The next page loads only when the scroll offset equals content
                            // height minus viewport height, i.e. exactly at the bottom, e.g. 2000
                            // - 800 = 1200.
                            if (lastY == (linearLayout.getHeight() - scrollView.getHeight())) {
                                footer_Linear.setVisibility(View.VISIBLE);
                                page++;
                                loadData();
                            }
                        }
                        break;

                }
                // Returning false leaves the touch to the ScrollView, so scrolling still works.
                return false;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a token, a tap goes to login instead of opening the item.
                if (Utils.tokenExists(getActivity())) {
                    // Relies on the adapter showing contentList in the same order, so the grid
                    // position is the list index.
                    SupplierContent item = contentList.get(position);
                    switch (moreType) {
                        case 0: {
                            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                            intent.putExtra("productId", item.getId());
                            startActivity(intent);
                            break;
                        }
                        case 1: {
                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("bookid", item.getId());
                            intent.putExtra("bookname", item.getText());
                            // Monographs and books both open chapters with bookType 0, while
                            // patents use bookType 2.
                            intent.putExtra("bookType", 0);

                            startActivity(intent);
                            break;
                        }
                        case 2: {
                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("bookid", item.getId());
                            intent.putExtra("bookname", item.getText());
                            intent.putExtra("bookType", 0);

                            startActivity(intent);
                            break;
                        }
                        case 3: {
                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("bookid", item.getId());
                            intent.putExtra("bookname", item.getText());
                            intent.putExtra("bookType", 2);

                            startActivity(intent);
                            break;
                        }
                    }
                } else {
                    startLoginActivity();
                }
            }
        });
    }

    public void searchItem() {
        // Stores the text in the field read by the response listener.
        query = searchBar.getText().toString();
        final String supplierId = getActivityIntent().getStringExtra("supplierId");

        // An empty query gets a toast and sends no request.
        if (Utils.notEmpty(query)) {
            Response.Listener listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (isActivityAndResponseValid(response)) {
                        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                        intent.putExtra("query", query);
                        // The raw response string is passed on as the scope list, without parsing
                        // here.
                        intent.putExtra("scopeList", response);
                        intent.putExtra("normHasScope", true);
                        startActivity(intent);
                    }
                }
            };

            // Only monographs and books have a scope endpoint; for other types no request is made.
            if (moreType == 1) {
                RemoteApi.getInstance().getSupplierMonographsScope(getActivity(), supplierId, listener, BaseFragment.errorListener);
            } else if (moreType == 2) {
                RemoteApi.getInstance().getSupplierBookScope(getActivity(), supplierId, listener, BaseFragment.errorListener);
            }
        } else {
            Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
