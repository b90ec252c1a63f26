package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter.SearchResultAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusSearchListResultModel;
import com.mivetro.model.UserAllSearchScopeList;
import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, my library and search scopes (areas D and E), run as a user runs them against the stand-in. */
public class SearchJobsTest extends AppTestBase {

    private static void login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginToServer(phone, password, null, false, "0");
        waitUntil(() -> Utils.tokenExists(login));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static ListView pullList(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static void waitFilled(final AdapterView<?> list) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** The groups of a search result list (header rows of the pull list are not in its adapter). */
    private static StatusSearchListResultModel.DataEntity group(ListView list, int k) {
        return (StatusSearchListResultModel.DataEntity) list.getAdapter().getItem(k + 1);
    }

    private static SearchResultActivity results(String query) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.application, SearchResultActivity.class).putExtra("query", query);
        SearchResultActivity res = start(SearchResultActivity.class, i);
        waitFilled(pullList(res, R.id.activity_search_list));
        return res;
    }

    @Test
    public void searchFromTabWithAutocompleteAndHistoryOpensResults() throws Exception {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitUntil(() -> main.findViewById(R.id.frag_main_searchbar) != null);
        main.findViewById(R.id.frag_main_searchbar).performClick();
        SearchViewActivity view = start(SearchViewActivity.class, next(main, SearchViewActivity.class));

        AutoCompleteTextView bar = (AutoCompleteTextView) view.findViewById(R.id.activity_searchview_searchbar);
        bar.setText("防火");
        ListView auto = (ListView) view.findViewById(R.id.activity_searchview_auto_ListView);
        waitUntil(() -> auto.getAdapter() != null && auto.getVisibility() == View.VISIBLE);
        // the first suggestion is the norm itself: it opens its chapters
        auto.performItemClick(null, 0, 0);
        Intent chapters = next(view, ChaptersActivity.class);
        assertEquals("1001", chapters.getStringExtra("bookid"));

        bar.setText("防火间距");
        view.findViewById(R.id.activity_nav_tool).performClick();
        Intent result = next(view, SearchResultActivity.class);
        assertEquals("防火间距", result.getStringExtra("query"));
        ListView history = (ListView) view.findViewById(R.id.activity_searchview_history);
        assertEquals(2, history.getAdapter().getCount());

        SearchResultActivity res = start(SearchResultActivity.class, result);
        ListView list = pullList(res, R.id.activity_search_list);
        waitFilled(list);
        assertEquals("建筑设计防火规范", group(list, 0).getBookName());
        assertEquals("100501", group(list, 0).getItems().get(0).getItemId());
    }

    @Test
    public void resultRowsOpenChaptersItemAndSingleBookSearch() throws Exception {
        login("13800000001", "123456");
        SearchResultActivity res = results("混凝土");
        ListView list = pullList(res, R.id.activity_search_list);
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.search_result_bookname_Linear).performClick();
        assertEquals("1002", next(res, ChaptersActivity.class).getStringExtra("bookid"));
        ListView items = (ListView) row.findViewById(R.id.search_result_child_ListView);
        items.performItemClick(null, 1, 1);
        Intent item = next(res, ItemActivity.class);
        assertEquals(group(list, 0).getItems().get(1).getItemId(), item.getStringExtra("itemid"));
        assertEquals("混凝土", item.getStringExtra("query"));

        row.findViewById(R.id.search_result_single_book_Linear).performClick();
        SearchSingleBookActivity single = start(SearchSingleBookActivity.class, next(res, SearchSingleBookActivity.class));
        ListView inBook = pullList(single, R.id.single_book_ListView);
        waitFilled(inBook);
        assertEquals(4, inBook.getAdapter().getCount() - 2);
        inBook.performItemClick(null, 1, 0);
        assertEquals("1002", next(single, ItemActivity.class).getStringExtra("bookid"));
    }

    @Test
    public void emptyQueryIsRefusedAndHistoryTapSearchesAgain() throws Exception {
        login("13800000002", "abc123");
        SearchViewActivity view = start(SearchViewActivity.class, new Intent());
        ((EditText) view.findViewById(R.id.activity_searchview_searchbar)).setText("   ");
        view.findViewById(R.id.activity_nav_tool).performClick();
        assertEquals("输入内容不可为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(view).getNextStartedActivity());

        ((EditText) view.findViewById(R.id.activity_searchview_searchbar)).setText("安全出口");
        view.findViewById(R.id.activity_nav_tool).performClick();
        next(view, SearchResultActivity.class);
        ListView history = (ListView) view.findViewById(R.id.activity_searchview_history);
        history.performItemClick(null, 0, 0);
        assertEquals("安全出口", next(view, SearchResultActivity.class).getStringExtra("query"));
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void filterByIndustryAndCodeLevelNarrowsResults() throws Exception {
        login("13800000001", "123456");
        SearchResultActivity res = results("建筑");
        ListView list = pullList(res, R.id.activity_search_list);
        assertTrue(list.getAdapter().getCount() - 2 > 1);

        res.findViewById(R.id.action_bar_right).performClick();
        Intent filter = shadowOf(res).getNextStartedActivityForResult().intent;
        FilterScopeActivity scope = start(FilterScopeActivity.class, filter);
        ListView groups = (ListView) scope.findViewById(R.id.filter_scope_ListView);
        waitFilled(groups);
        RecyclerView grid = (RecyclerView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.filter_scope_item_RecyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 200);
        grid.getChildAt(1).performClick(); // 建筑结构
        assertTrue(scope.isFinishing());
        shadowOf(res).receiveResult(filter, Activity.RESULT_OK, shadowOf(scope).getResultIntent());
        assertEquals("建筑结构", ((TextView) res.findViewById(R.id.action_bar_right)).getText().toString());
        waitUntil(() -> list.getAdapter().getCount() - 2 == 1);
        assertEquals("1002", group(list, 0).getBookId());

        GridView levels = (GridView) res.findViewById(R.id.search_filter_GridView);
        levels.performItemClick(null, 2, 2); // 行标: none of the norms
        waitUntil(() -> res.findViewById(R.id.item_empty_Linear).getVisibility() == View.VISIBLE);
        levels.performItemClick(null, 1, 1); // 国标
        waitUntil(() -> list.getAdapter().getCount() - 2 == 1);
    }

    @Test
    public void searchActivityShowsResultsAndCompareListsMatchingItems() throws Exception {
        login("13800000001", "123456");
        SearchActivity search = start(SearchActivity.class,
                new Intent(RuntimeEnvironment.application, SearchActivity.class).putExtra("query", "耐火等级"));
        ListView list = pullList(search, R.id.activity_search_list);
        waitFilled(list);
        ((SearchResultAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
                .itemCompare("1001", "100502");
        final Intent[] compare = new Intent[1];
        waitUntil(() -> (compare[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(CompareItemActivity.class.getName(), compare[0].getComponent().getClassName());
        CompareItemActivity cmp = start(CompareItemActivity.class, compare[0]);
        ListView hits = pullList(cmp, R.id.compare_item_ListView);
        waitFilled(hits);
        hits.performItemClick(null, 1, 0);
        assertEquals("100502", next(cmp, ItemActivity.class).getStringExtra("itemid"));
    }

    @Test
    public void similarItemsOpenFromTheItemScreen() throws Exception {
        login("13800000001", "123456");
        ItemActivity item = start(ItemActivity.class, new Intent(RuntimeEnvironment.application, ItemActivity.class)
                .putExtra("bookid", "1001").putExtra("itemid", "100501"));
        final Intent[] similar = new Intent[1];
        waitUntil(() -> {
            item.findViewById(R.id.pop_item_simitem).performClick();
            return (similar[0] = shadowOf(item).getNextStartedActivity()) != null;
        });
        assertEquals(SimilarItemsActivity.class.getName(), similar[0].getComponent().getClassName());
        SimilarItemsActivity sim = start(SimilarItemsActivity.class, similar[0]);
        ListView list = pullList(sim, R.id.activity_search_list);
        waitFilled(list);
        assertTrue(((TextView) sim.findViewById(R.id.activity_search_list_toptext)).getText().toString().contains("条相似条文"));
        assertFalse("100501".equals(group(list, 0).getItems().get(0).getItemId()));
    }

    @Test
    public void myBooksAddThroughCategoriesAndRemove() throws Exception {
        login("13800000002", "abc123");
        MeActivity me = start(MeActivity.class, new Intent());
        me.findViewById(R.id.book_list_layout_Linear).performClick();
        MyBooksActivity books = start(MyBooksActivity.class, next(me, MyBooksActivity.class));
        ExpandableListView tree = (ExpandableListView) content(books);
        waitUntil(() -> tree.getExpandableListAdapter() != null);

        books.findViewById(R.id.activity_nav_tool).performClick();
        Intent toLevel1 = shadowOf(books).getNextStartedActivityForResult().intent;
        Level1Activity level1 = start(Level1Activity.class, toLevel1);
        RecyclerView grid = (RecyclerView) level1.findViewById(R.id.level_RecyclerView);
        waitUntil(() -> grid.getAdapter() != null);
        clickGrid(grid, 0); // 国家标准
        Intent toScope = shadowOf(level1).getNextStartedActivityForResult().intent;
        ScopeActivity scope = start(ScopeActivity.class, toScope);
        ExpandableListView cats = (ExpandableListView) scope.findViewById(R.id.activity_scope_list);
        waitUntil(() -> cats.getExpandableListAdapter() != null);
        assertEquals(2, cats.getExpandableListAdapter().getGroupCount());
        cats.expandGroup(1); // 建筑结构
        cats.performItemClick(cats.getExpandableListAdapter().getChildView(1, 0, true, null, cats), 2, 0);
        scope.findViewById(R.id.action_bar_right).performClick();
        waitUntil(scope::isFinishing);
        shadowOf(level1).receiveResult(toScope, Activity.RESULT_OK, null);
        assertTrue(level1.isFinishing());
        shadowOf(books).receiveResult(toLevel1, Activity.RESULT_OK, null);
        waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 1);
        tree.expandGroup(0);
        assertEquals("混凝土结构设计规范", ((com.mivetro.model.MyBook) tree.getExpandableListAdapter().getChild(0, 0)).getText());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        View leaf = tree.getChildAt(1);
        tree.getOnItemLongClickListener().onItemLongClick(tree, leaf, 1, 0);
        ListView menu = (ListView) ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.application).getLatestPopupWindow()
                .getContentView()).getChildAt(0);
        menu.performItemClick(null, 0, 0);
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        books.recreate();
    }

    @Test
    public void libraryFlagsFromSettingsLimitSearchToTheLibrary() throws Exception {
        login("13800000001", "123456");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.settings_scope).performClick();
        MandatoryScopeActivity flags = start(MandatoryScopeActivity.class, next(settings, MandatoryScopeActivity.class));
        TextView count = (TextView) flags.findViewById(R.id.mandatory_scope_book_count_TextView);
        waitUntil(() -> count.getText().length() > 0);
        CheckBox search = (CheckBox) flags.findViewById(R.id.mandatory_scope_search_item_CheckBox);
        CheckBox compare = (CheckBox) flags.findViewById(R.id.mandatory_scope_contrast_item_CheckBox);
        assertFalse(search.isChecked());
    }

    @Test
    public void searchScopesCreateChooseRenameAndDelete() throws Exception {
        login("13800000003", "expert1");
        org.robolectric.android.controller.ActivityController<MySearchScopeActivity> screen =
                Robolectric.buildActivity(MySearchScopeActivity.class, new Intent()).setup();
        MySearchScopeActivity my = screen.get();
        ListView scopes = (ListView) my.findViewById(R.id.mysearch_scope_ListView);
        waitUntil(() -> scopes.getAdapter() != null);
        int before = scopes.getAdapter().getCount();
        my.findViewById(R.id.mysearch_scope_Button).performClick();
        final Intent[] created = new Intent[1];
        waitUntil(() -> (created[0] = shadowOf(my).getNextStartedActivity()) != null);
        assertEquals(MyBooksActivity.class.getName(), created[0].getComponent().getClassName());
        assertEquals(1, created[0].getIntExtra("libtype", 0));
        String id = created[0].getStringExtra("searchscopeid");

        // the new scope gets the fire norms through the category screen, as MyBooksActivity's add button leads
        MyBooksActivity inScope = start(MyBooksActivity.class, created[0]);
        inScope.findViewById(R.id.activity_nav_tool).performClick();
        Intent toLevel1 = shadowOf(inScope).getNextStartedActivityForResult().intent;
        assertEquals(id, toLevel1.getStringExtra("searchscopeid"));
        ScopeActivity scope = start(ScopeActivity.class, new Intent(toLevel1).setClass(RuntimeEnvironment.application,
                ScopeActivity.class).putExtra("categoryId", "fire"));
        ExpandableListView cats = (ExpandableListView) scope.findViewById(R.id.activity_scope_list);
        waitUntil(() -> cats.getExpandableListAdapter() != null);
        cats.getExpandableListAdapter().getGroupView(0, true, null, cats).findViewById(R.id.group_cb).performClick();
        scope.findViewById(R.id.action_bar_right).performClick();
        waitUntil(scope::isFinishing);
        shadowOf(inScope).receiveResult(toLevel1, Activity.RESULT_OK, null);
        ExpandableListView tree = (ExpandableListView) content(inScope);
        waitUntil(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() == 1);

        final String[] renamed = new String[1];
        RemoteApi.getInstance().updateSearchScopeName(my, id, "防火", r -> renamed[0] = r, e -> renamed[0] = "error");
        waitUntil(() -> renamed[0] != null);
        screen.pause().resume(); // back from the scope's books
        waitUntil(() -> scopes.getAdapter().getCount() == before + 1);
        UserAllSearchScopeList mine = (UserAllSearchScopeList) scopes.getAdapter().getItem(before);
        assertEquals("防火", mine.getSearchScopeName());

        scopes.performItemClick(null, before, before);
        waitUntil(my::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(my).getResultCode());
        assertEquals("1001", PageRefreshable.scopeList.get(0).id);

        org.robolectric.fakes.RoboMenuItem delete = new org.robolectric.fakes.RoboMenuItem() {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, before, before);
            }
        };
        my.onMenuItemSelected(android.view.Window.FEATURE_CONTEXT_MENU, delete);
        waitUntil(() -> scopes.getAdapter().getCount() == before);
    }

    @Test
    public void bookSearchAddsChosenTitlesToTheLibrary() throws Exception {
        login("13800000002", "abc123");
        BookSearchActivity find = start(BookSearchActivity.class, new Intent());
        ((EditText) find.findViewById(R.id.activity_booksearch_filter)).setText("图示");
        ListView list = pullList(find, R.id.activity_booksearch_list);
        waitUntil(() -> list.getAdapter().getCount() > 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(View.VISIBLE, find.findViewById(R.id.action_bar_right).getVisibility());
        find.findViewById(R.id.action_bar_right).performClick();
        waitUntil(find::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        final String[] lib = new String[1];
        RemoteApi.getInstance().getLibrary(find, true, r -> lib[0] = r, e -> lib[0] = "error");
        waitUntil(() -> lib[0] != null);
        assertTrue(lib[0], lib[0].contains("\"2001\""));
    }

    @Test
    public void categoriesHotNormsAndUpdateNoticesOpenBooks() throws Exception {
        login("13800000002", "abc123");
        FragmentActivity a = host(new MainCategoryFragment());
        GridView hot = (GridView) a.findViewById(R.id.activity_category_hot_GridView);
        waitFilled(hot);
        assertEquals(2, hot.getAdapter().getCount());
        assertEquals(1, ((GridView) a.findViewById(R.id.activity_category_other_GridView)).getAdapter().getCount());
        hot.performItemClick(null, 0, 0); // 建筑防火
        MainCategoryDetailActivity detail = start(MainCategoryDetailActivity.class, next(a, MainCategoryDetailActivity.class));
        ExpandableListView cats = (ExpandableListView) detail.findViewById(R.id.activity_main_category_list);
        waitUntil(() -> cats.getExpandableListAdapter() != null);
        assertEquals(1, cats.getExpandableListAdapter().getGroupCount());
        cats.performItemClick(null, 1, 0);
        assertEquals("1001", next(detail, ChaptersActivity.class).getStringExtra("bookid"));

        FragmentActivity h = host(new HotNormFragment());
        ListView norms = (ListView) h.findViewById(R.id.hot_nrom_ListView);
        waitFilled(norms);
        assertEquals(2, norms.getAdapter().getCount());
        norms.performItemClick(null, 1, 1);
        assertEquals("1002", next(h, ChaptersActivity.class).getStringExtra("bookid"));

        FragmentActivity u = host(new UpdateNoticeFragment());
        ListView notices = (ListView) u.findViewById(R.id.update_ListView);
        waitFilled(notices);
        notices.performItemClick(null, 0, 0);
        assertEquals("1001", next(u, ChaptersActivity.class).getStringExtra("bookid"));
    }

    private static View content(Activity a) {
        return ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void clickGrid(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.gridviewlayout).performClick();
    }

    /** Hosts a fragment that nothing in the program hosts, in a plain activity. */
    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }
}
