/*
 * Shows search results for the query passed in the launching intent as SearchListFragment pages in
 * a ScrollViewPager with paging disabled, with a grid of standard-level filters and a row of tab
 * indicators above it. setupUI binds the views first; onActivityCreated then reads the intent
 * extras and, only for a non-empty query, builds the filter grid and the pager, whose adapter
 * copies query, scopes, trialRead and isLinkItem when constructed. Filter taps, page changes and
 * the scope picker's result all end in SearchListFragment setters followed by beginSearch.
 * codeLevel and viewPagerPosition are shared by those paths, and suppressPageChange lets one
 * programmatic page switch skip the search.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivetro.adapter2.SearchFilterAdapter;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.Scope;
import com.mivetro.model.User;
import com.mivetro.util.AppUtils;
import com.mivetro.utils.Utils;
import com.mivetro.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends NavBarFragment implements View.OnClickListener{
    /**
     * Records a statistics event keyed by the filter grid position; for example position 3 records
     * "xiebiao", and positions outside 0 to 6 record nothing.
     */
    public void addEventUm(int tableIndex) {
        switch (tableIndex) {
            case 0:
                AppUtils.addStatistics("quanku", null);
                break;
            case 1:
                AppUtils.addStatistics("guobiao", null);
                break;
            case 2:
                AppUtils.addStatistics("hangbiao", null);
                break;
            case 3:
                AppUtils.addStatistics("xiebiao", null);
                break;
            case 4:
                AppUtils.addStatistics("dibiao", null);
                break;
            case 5:
                AppUtils.addStatistics("guifan", null);
                break;
            case 6:
                AppUtils.addStatistics("tuji", null);
                break;
            default:
                break;
        }
    }

    // 获取当前列表
    public SearchListFragment getAdapterFragment(int tabIndex) {
        // Returns null until initView has installed an adapter, so callers must handle null.
        if (mViewPager != null) {
            // The cast relies on initView installing a SearchListPagerAdapter; its getFragment
            // throws for any index other than 0 or 1.
            SearchListPagerAdapter pagerAdapter = (SearchListPagerAdapter) mViewPager.getAdapter();
            if (pagerAdapter != null) {
                return pagerAdapter.getFragment(tabIndex);
            }
        }
        return null;
    }

    /**
     * The fragment is picked by viewPagerPosition, not by tabIndex; tabIndex only sets the
     * mandatory flag, true exactly when it is 1. The callers here pass viewPagerPosition, so both
     * refer to the same page.
     */
    public void gotoFilterSearch(int i, int tabIndex) {
        SearchListFragment listFragment = getAdapterFragment(viewPagerPosition);
        if (listFragment != null) {
            listFragment.setCodeLevel(i);
            listFragment.setSearchMandatory(tabIndex == 1);
            listFragment.beginSearch();
        }
    }

    /**
     * Builds the same two pages, titles and count as SearchListPagerAdapter.
     */
    class SearchResultPagerAdapter extends FragmentPagerAdapter {

        /**
         * Both fragments are created up front so getFragment can return them before the pager has
         * instantiated any page.
         */
        SearchListFragment[] fragments = new SearchListFragment[2];

        public SearchResultPagerAdapter(FragmentManager fm) {
            super(fm);
            // The outer fields are read once here; later changes to query or scopes do not reach
            // these fragments.
            fragments[0] = SearchListFragment.getInstance(0, query, scopes, trialRead, isLinkItem, false, false);
            fragments[1] = SearchListFragment.getInstance(2, query, scopes, trialRead, isLinkItem, false, true);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                // Titles exist for positions 0 to 2; any other position gets null.
                return "条文\\详图";
            } else if (position == 1) {
                return "强制性条文";
            } else if (position == 2) {
                return "规范\\图集";
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // getCount also makes the divider visible when a "scope" extra is present, reducing
            // the pager to the first page only.
            if (Utils.notEmpty(getIntent().getStringExtra("scope"))) {
                interval_View.setVisibility(View.VISIBLE);
                return 1;
            }
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all
            // pages rather than keeping them in place.
            return POSITION_NONE;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // When the activity is no longer valid even the superclass update is skipped.
            if (isActivityValid()) {
                super.finishUpdate(container);
                if (mViewPager != null) {
                    int curPosition = mViewPager.getCurrentItem();
                    // currenttab starts at -1, so the first update always repaints the indicators;
                    // later it repaints only when the current item actually changed.
                    if (curPosition == currenttab) {
                        return;
                    }
                    currenttab = mViewPager.getCurrentItem();
                    updateViewLine(currenttab);
                    if (currenttab != 0 && currenttab != 1) {
                        int position = currenttab;
                    }
                }
            }
        }
        /**
         * precise must be 0 or 1, the only slots in the array.
         */
        public SearchListFragment getFragment(int precise){
            return fragments[precise];
        }
    }


    /**
     * Last page index whose indicators were painted by a pager adapter's finishUpdate; -1 means
     * none yet.
     */
    int currenttab = -1;


    @Bind(R.id.search_result_viewpager)
    ScrollViewPager mViewPager;

    @Bind(R.id.search_list_norm_Relative)
    RelativeLayout norm_Relative;
    @Bind(R.id.search_list_item_Relative)
    RelativeLayout item_Relative;
    @Bind(R.id.search_list_force_Relative)
    RelativeLayout force_Relative;

    @Bind(R.id.search_qiangtiao_ImageView)
    ImageView qiangtiao_ImageView;

    @Bind(R.id.search_guifan_ImageView)
    ImageView guiFan_ImageView;
    @Bind(R.id.search_tiaowen_ImageView)
    ImageView tiaowen_ImageView;

    @Bind(R.id.search_guifan_TextView)
    TextView guiFan_TextView;
    @Bind(R.id.search_tiaowen_TextView)
    TextView tiaowen_TextView;
    @Bind(R.id.search_qiangtiao_TextView)
    TextView qiangtiao_TextView;

    @Bind(R.id.search_division_View)
    View interval_View;
    @Bind(R.id.search_filter_GridView)
    GridView filter_GridView;

    /**
     * Toggles between page 1 and page 0 on each tap, swapping the icon to match; itemTabState
     * remembers which of the two was chosen last.
     */
    @OnClick(R.id.search_result_tab_Linear)
    public void searchResultTab(){
        AppUtils.addStatistics("mandall", null);
        if (itemTabState == 0) {
            itemTab_ImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.search_view_qiangtiao));
            switchPage(1);
            itemTabState = 1;
        }else{
            itemTab_ImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.search_view_quanbu));
            switchPage(0);
            itemTabState = 0;
        }
    }

    @Bind(R.id.search_result_tab_Linear)
    LinearLayout tab_Linear;
    @Bind(R.id.search_view_item_tab_ImageView)
    ImageView itemTab_ImageView;

    /**
     * Defaults to true when the intent lacks a "trialRead" extra.
     */
    private boolean trialRead;
    private boolean normHasScope;
    private int itemTabState = 0;

    private SearchFilterAdapter filterAdapter;

    protected FragmentSelector backHandlerInterface;
    List<Fragment> fragments = new ArrayList<>();

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String query = intent.getStringExtra("query");
            trialRead = intent.getBooleanExtra("trialRead", true);//试读
            normHasScope = intent.getBooleanExtra("normHasScope", false);
            // With an empty or missing query nothing below runs, so the filter grid and the pager
            // stay without adapters.
            if (AppUtils.notEmpty(query)) {
                // search_Button is only assigned in updateTitle and may still be null here.
                if(null != search_Button){
                    search_Button.setText(query);
                }
                initFilterView();
                setTitle(query);
                this.query = query;
                // A fresh list is filled from AppConstants.scopes so the fragments get their own
                // list rather than the shared one.
                scopes = new ArrayList<>();
                scopes.addAll(AppConstants.scopes);
                isLinkItem = getIntent().getBooleanExtra("isLinkItem", false);
                // initView must run after query, scopes, trialRead and isLinkItem are set, because
                // the adapter it creates reads them in its constructor.
                initView();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FragmentSelector, otherwise attaching fails with
        // ClassCastException; this fragment then registers itself as the host's selected fragment.
        if (!(getActivity() instanceof FragmentSelector)) {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
        backHandlerInterface = (FragmentSelector) getActivity();
        backHandlerInterface.setSelectedFragment(this);
    }

    /**
     * Resets the filter to its first entry and codeLevel to -1; it requires initFilterView to have
     * created filterAdapter.
     */
    public void initFilterAdapter() {
        codeLevel = -1;
        filterAdapter.setSelectPosition(0);
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Labels are shown in grid order, so a label's index is the position passed to the click
     * handler below.
     */
    public void initFilterView() {
        List<String> labels = new ArrayList<>();
        labels.add("全库");
        labels.add("国标");
        labels.add("行标");
        labels.add("团标");
        labels.add("地标");
        labels.add("规范");

        filterAdapter = new SearchFilterAdapter(labels, getActivity());
        filter_GridView.setAdapter(filterAdapter);
        filter_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addEventUm(position);
                // Without a stored token the login screen opens and the selection, codeLevel and
                // search stay unchanged.
                if (AppUtils.tokenExists(getActivity())) {
                    filterAdapter.setSelectPosition(position);
                    filterAdapter.notifyDataSetChanged();
                    // Grid position maps to code level one lower: position 0 ("全库") gives -1,
                    // position 3 gives 2.
                    codeLevel = position - 1;

                    gotoFilterSearch(codeLevel, viewPagerPosition);

                    // Positions 5 and 6 hide the action bar row and the tab row; every other
                    // position shows them again.
                    if (position == 5 || position == 6) {
                        actionBarLinear.setVisibility(View.INVISIBLE);
                        tab_Linear.setVisibility(View.GONE);
                    }else {
                        actionBarLinear.setVisibility(View.VISIBLE);
                        tab_Linear.setVisibility(View.VISIBLE);
                    }
                } else {
                    startLoginActivity();
                }
            }
        });
    }

    private List<Scope> scopes = null;
    private boolean isLinkItem = false;
    /**
     * Current filter level sent with each search; -1 matches the first grid entry.
     */
    private int codeLevel = -1;
    /**
     * Index of the page last reported by onPageSelected; it picks the fragment for filter
     * searches.
     */
    private int viewPagerPosition = 0;
    /**
     * Set just before a programmatic switch to page 0 so the resulting onPageSelected skips its
     * login check, visibility updates and search once.
     */
    private boolean suppressPageChange = false;


    /**
     * When fragment 0 reports a status code, the filter resets to its first entry and fragment 0
     * searches again with codeLevel -1.
     */
    public void initStatusListen(SearchListPagerAdapter searchListPagerAdapter) {
        SearchListFragment multipleItems = searchListPagerAdapter.getFragment(0);
        if (multipleItems != null) {
            multipleItems.setStatusCodeListen(new SearchListFragment.StatusCodeListener() {
                @Override
                public void setStatusCodeListen() {
                    initFilterAdapter();
                    multipleItems.setCodeLevel(codeLevel);
                    multipleItems.beginSearch();
                }
            });
        }
    }

    public void initView() {
        force_Relative.setOnClickListener(this);
        item_Relative.setOnClickListener(this);
        norm_Relative.setOnClickListener(this);
        tiaowen_ImageView.setImageResource(R.drawable.search_tiaowen_true);
        SearchListPagerAdapter pagerAdapter = new SearchListPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so getAdapterFragment can reach either one without
        // it being recreated.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPagingEnabled(false);

        initStatusListen(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updated before the suppress check so viewPagerPosition tracks every selection,
                // including suppressed ones.
                viewPagerPosition = position;
                // The flag is consumed by one selection only; the next selection runs normally.
                if (suppressPageChange) {
                    suppressPageChange = false;
                } else {
                    if (position == 1) {
                        // Page 1 requires login; without a token the login screen opens and this
                        // selection runs no visibility change or search.
                        if (!AppUtils.tokenExists(getActivity())) {
                            startLoginActivity();
                            return;
                        }

                        SearchListPagerAdapter adapter = (SearchListPagerAdapter) mViewPager.getAdapter();
                        SearchListFragment currentFragment = adapter.getFragment(1);
                        if (currentFragment != null) {
                            // Page 1's fragment is told this is no longer its first opening
                            // whenever the user reaches it with a token.
                            currentFragment.setFirstOpenMandatory(false);
                        }
                    }

                    // With the "searchScopeAllowNull" extra true the action bar items keep their
                    // visibility; otherwise page 2 hides them and other pages show them.
                    if (!getIntent().getBooleanExtra("searchScopeAllowNull", false)) {
                        if (position == 2) {
                            actionBarRightTextView.setVisibility(View.INVISIBLE);
                            actionBarImageView.setVisibility(View.INVISIBLE);
                        }else {
                            actionBarRightTextView.setVisibility(View.VISIBLE);
                            actionBarImageView.setVisibility(View.VISIBLE);
                        }
                    }

                    if (position == 2) {
                        filter_GridView.setVisibility(View.GONE);
                    }else {
                        filter_GridView.setVisibility(View.VISIBLE);
                    }

                    // Entering page 0 or 1 reruns the search on that page with the current
                    // codeLevel.
                    if (viewPagerPosition != 2) {
                        gotoFilterSearch(codeLevel, viewPagerPosition);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override protected int getLayoutId() {
        return R.layout.action_bar_search_reslut;
    }

    @Override protected String getTitleText() {
        return "搜索结果";
    }

    Button search_Button;
    @Override
    protected void updateTitle() {
        // The search bar button returns its current text to the caller under "searchVales" with
        // RESULT_OK and closes the activity.
        search_Button = (Button) this.getViewById(R.id.activity_search_searchbar);
        if (null != search_Button) {
            search_Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("searchVales", search_Button.getText());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
    }
    /// 专业从此处开始
    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 is the scope picker opened from the action bar text; a null intent would
        // fail here.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            String methodId = intent.getStringExtra("calculateId");
            String bookid = intent.getStringExtra("bookid");
            String bookname = intent.getStringExtra("bookname");
            if (AppUtils.notEmpty(bookname)) {
                actionBarRightTextView.setTextSize(16);
                // Names longer than four characters are cut to their first four, so a
                // six-character name shows only its first four.
                if (bookname.length() > 4) {
                    bookname = bookname.substring(0, 4);
                }
                actionBarRightTextView.setText(bookname);
            }
            // Both pages get the new scope and search again, not only the visible one.
            for (int i = 0; i < 2; i++) {
                SearchListFragment listFragment = getAdapterFragment(i);
                if (listFragment != null) {
                    // An empty book id leaves each fragment's previous book id in place.
                    if (AppUtils.notEmpty(bookid)) {
                        listFragment.setBookId(bookid);
                    }
                    // The category id is passed on even when the extra is absent.
                    listFragment.setCategoryId(methodId);
                    listFragment.beginSearch();
                }
            }
        }
        // Returning from login always moves the pager back to page 0, whatever the result code.
        if (requestCode == Constants.REQUEST_CODE_FROM_LOGIN) {
            mViewPager.setCurrentItem(0);
        }
    }

    private LinearLayout actionBarLinear;
    private TextView actionBarRightTextView;
    private ImageView actionBarImageView;
    @Override protected void onNavBarReady() {
        actionBarLinear = (LinearLayout) this.getViewById(R.id.search_actionbar_Linear);
        actionBarImageView = (ImageView) this.getViewById(R.id.search_actionbar_ImageView);
        if (null != actionBarImageView) {
            actionBarImageView.setImageResource(R.drawable.search_shaixuan);
        }

        actionBarRightTextView = (TextView) this.getViewById(R.id.action_bar_right);
        try {
            User currentUser = AppUtils.getUserInfo(getActivity());
            if (currentUser != null) {
                // A user with isLibForSearch gets a disabled "书单" label; other users, and no user
                // at all, get an enabled "专业" label.
                if (currentUser.isLibForSearch()) {
                    actionBarRightTextView.setEnabled(false);
                    actionBarRightTextView.setText("书单");
                } else {
                    actionBarRightTextView.setEnabled(true);
                    actionBarRightTextView.setText("专业");
                }
            } else {
                actionBarRightTextView.setEnabled(true);
                actionBarRightTextView.setText("专业");
            }
        } catch (Exception e) {

        }
        actionBarRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.addStatistics("zhuanye", null);
                // Opening the scope picker needs a token; its result comes back through
                // onActivityResult with request code 0.
                if (AppUtils.tokenExists(getContext())) {
                    Intent intent = new Intent(getActivity(), FilterScopeActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    startLoginActivity();
                }
            }
        });
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // ButterKnife.bind fills the @Bind fields here, so every method that touches them must run
        // after setupUI; the soft keyboard is kept hidden on this screen.
        View rootView = inflater.inflate(R.layout.activity_search, parent, false);
        ButterKnife.bind(this, rootView);
        this.setRootView(rootView);
        getActivityWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return rootView;
    }

    /**
     * Highlights the indicator for tabs 0, 1 or 2 and resets the other two; any other value leaves
     * all three unchanged.
     */
    public void updateViewLine(int currentTab) {
        if (currentTab == 0) {
            tiaowen_ImageView.setImageResource(R.drawable.search_tiaowen_true);
            qiangtiao_ImageView.setImageResource(R.drawable.search_qiangtiao_false);
            guiFan_ImageView.setImageResource(R.drawable.search_guifan_false);

            tiaowen_TextView.setTextColor(getActivity().getResources().getColor(R.color.search_text_true));
            qiangtiao_TextView.setTextColor(getActivity().getResources().getColor(R.color.text_color_black));
            guiFan_TextView.setTextColor(getActivity().getResources().getColor(R.color.text_color_black));
        } else if (currentTab == 1) {
            tiaowen_ImageView.setImageResource(R.drawable.search_tiaowen_false);
            qiangtiao_ImageView.setImageResource(R.drawable.search_qiangtiao_true);
            guiFan_ImageView.setImageResource(R.drawable.search_guifan_false);

            tiaowen_TextView.setTextColor(getActivity().getResources().getColor(R.color.text_color_black));
            qiangtiao_TextView.setTextColor(getActivity().getResources().getColor(R.color.search_text_true));
            guiFan_TextView.setTextColor(getActivity().getResources().getColor(R.color.text_color_black));
        } else if (currentTab == 2) {
            tiaowen_ImageView.setImageResource(R.drawable.search_tiaowen_false);
            qiangtiao_ImageView.setImageResource(R.drawable.search_qiangtiao_false);
            guiFan_ImageView.setImageResource(R.drawable.search_guifan_true);

            tiaowen_TextView.setTextColor(getActivity().getResources().getColor(R.color.text_color_black));
            qiangtiao_TextView.setTextColor(getActivity().getResources().getColor(R.color.text_color_black));
            guiFan_TextView.setTextColor(getActivity().getResources().getColor(R.color.search_text_true));
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab area selects its page: norm goes to 2, item to 0, force to 1.
        switch (v.getId()) {
            case R.id.search_list_norm_Relative:
                switchPage(2);
                break;
            case R.id.search_list_item_Relative:
                switchPage(0);
                break;
            case R.id.search_list_force_Relative:
                switchPage(1);
                break;
            default:
                break;
        }
    }

    // 请求码 400 未成功返回时回到第一页
    public void selfOnActivityResult(int requestCode, int resultCode) {

        // When request 400 does not return RESULT_OK, the pager goes back to page 0; leaving page
        // 1 this way is marked so onPageSelected skips its search.
        if (requestCode == 400 && resultCode != Activity.RESULT_OK) {
            if (viewPagerPosition == 1) {
                suppressPageChange = true;
            }
            mViewPager.setCurrentItem(0);
        }
    }


    /**
     * Adapter installed by initView; its pages, titles and count match SearchResultPagerAdapter.
     */
    class SearchListPagerAdapter extends FragmentPagerAdapter {

        SearchListFragment[] fragments = new SearchListFragment[2];

        public SearchListPagerAdapter(FragmentManager fm) {
            super(fm);
            // Reads query, scopes, trialRead and isLinkItem when constructed, so onActivityCreated
            // sets them before initView.
            fragments[0] = SearchListFragment.getInstance(0, query, scopes, trialRead, isLinkItem, false, false);
            fragments[1] = SearchListFragment.getInstance(2, query, scopes, trialRead, isLinkItem, false, true);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "条文\\详图";
            } else if (position == 1) {
                return "强制性条文";
            } else if (position == 2) {
                return "规范\\图集";
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // A non-empty "scope" extra limits the pager to the first page and shows the divider
            // as a side effect.
            if (AppUtils.notEmpty(getIntent().getStringExtra("scope"))) {
                interval_View.setVisibility(View.VISIBLE);
                return 1;
            }
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page.
            return POSITION_NONE;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (isActivityValid()) {
                super.finishUpdate(container);
                if (mViewPager != null) {
                    int curPosition = mViewPager.getCurrentItem();
                    // currenttab is shared with the other adapter; only a change of current item
                    // repaints the indicators.
                    if (curPosition == currenttab) {
                        return;
                    }
                    currenttab = mViewPager.getCurrentItem();
                    updateViewLine(currenttab);
                    if (currenttab == 0) {
                    }
                }
            }
        }

        /**
         * precise must be 0 or 1; other values throw ArrayIndexOutOfBoundsException.
         */
        public SearchListFragment getFragment(int precise){
            return fragments[precise];
        }
    }

    /**
     * Always animates the switch; the pager's page change listener then reacts as for any other
     * selection.
     */
    private void switchPage(int pager){
        mViewPager.setCurrentItem(pager, true);
    }

    /**
     * Empty until onActivityCreated copies a non-empty query from the intent.
     */
    private String query = "";

}
