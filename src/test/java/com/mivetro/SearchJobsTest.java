/*
 * Drives the search, library and search-scope screens under Robolectric the way a user would. Each
 * test signs in, starts an activity from an intent and taps its views. It then takes the intent
 * that activity recorded and starts the following screen itself, because Robolectric records
 * started activities instead of launching them. Responses arrive asynchronously, so reads that
 * depend on a request go through waitUntil, either directly or through next, waitFilled and
 * answer. The private helpers share no state. They map adapter positions to shown rows, drop
 * pull-to-refresh header and footer rows from counts, and call RemoteApi directly to prepare or
 * check the library and the user record.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter.SearchResultAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.*;
import com.mivetro.utils.Utils;
import com.mivetro.video.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Search, my library and search scopes (areas D and E), run as a user runs them against the stand-in. */
public class SearchJobsTest extends AppTestBase {

    @Test
    public void searchFromTabWithAutocompleteAndHistoryOpensResults() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class, new Intent());
        // Switching to tab 1 brings up the fragment holding the search bar, and the bar is only
        // looked up after it exists, so the click below cannot hit null.
        main.<TabHost>findViewById(android.R.id.tabhost).setCurrentTab(1);
        waitUntil(() -> main.findViewById(R.id.frag_main_searchbar) != null);
        main.findViewById(R.id.frag_main_searchbar).performClick();
        // The click only recorded an intent; the search screen is built here from that intent, and
        // next also asserts it targets SearchViewActivity.
        SearchViewActivity view = start(SearchViewActivity.class, next(main, SearchViewActivity.class));

        EditText bar = view.findViewById(R.id.activity_searchview_searchbar);
        bar.setText("防火");
        ListView auto = view.findViewById(R.id.activity_searchview_auto_ListView);
        // by their types: the norm, its table, the atlas, the word (no patent)
        waitUntil(() -> "0:1001 9:1001 1:2001 2:1001".equals(kinds(auto)));
        auto.performItemClick(null, 0, 0); // the norm itself: its chapters
        // next pops recorded intents in order, so each click is followed by its own next; skipping
        // one would make the following assertion read the wrong intent.
        assertEquals("1001", next(view, ChaptersActivity.class).getStringExtra("bookid"));
        auto.performItemClick(null, 1, 0); // the table: its item
        assertEquals("100501", next(view, ItemActivity.class).getStringExtra("itemid"));
        auto.performItemClick(null, 2, 0); // the atlas: its chapters
        assertEquals(1, next(view, ChaptersActivity.class).getIntExtra("bookType", -1));

        bar.setText("防火间距");
        // The nav tool button submits the text in the bar as the query.
        view.findViewById(R.id.activity_nav_tool).performClick();
        Intent result = next(view, SearchResultActivity.class);
        // Read after submitting, so the history count includes the query just sent.
        assertEquals(3, view.<ListView>findViewById(R.id.activity_searchview_history).getAdapter().getCount());
        // pullList unwraps the PullToRefreshListView to its inner ListView, whose adapter and
        // header counts the helpers below rely on.
        ListView list = pullList(start(SearchResultActivity.class, result), R.id.activity_search_list);
        waitFilled(list);
        // group adds the header count, so index 1 is the second result group, and its first item
        // must be 100501.
        assertEquals("100501", group(list, 1).getItems().get(0).getItemId());
    }

    @Test
    public void resultRowsOpenChaptersItemAndSingleBookSearch() throws Exception {
        signIn("13800000001", "123456");
        // results returns only once the list holds rows beyond its header and footer.
        SearchResultActivity res = results("混凝土");
        ListView list = pullList(res, R.id.activity_search_list);
        // shownRow idles the main looper so the list is laid out; adapter position 1 is compared
        // with group 0 below, which holds while one header sits at position 0.
        View row = shownRow(list, 1);
        // tapShown asserts the view is shown and taller than 0 px, so a collapsed section fails
        // the test instead of being clicked invisibly.
        tapShown(row.findViewById(R.id.search_result_bookname_Linear));
        assertEquals("1002", next(res, ChaptersActivity.class).getStringExtra("bookid"));
        // Position 1 of the nested list is the group's second item, matched against
        // getItems().get(1) below.
        row.<ListView>findViewById(R.id.search_result_child_ListView).performItemClick(null, 1, 1);
        Intent item = next(res, ItemActivity.class);
        assertEquals(group(list, 0).getItems().get(1).getItemId(), item.getStringExtra("itemid"));

        tapShown(row.findViewById(R.id.search_result_single_book_Linear));
        // Built through a kept controller rather than start, so the same screen can be recreated
        // later.
        ActivityController<SearchSingleBookActivity> turn =
                Robolectric.buildActivity(SearchSingleBookActivity.class, next(res, SearchSingleBookActivity.class)).setup();
        SearchSingleBookActivity single = turn.get();
        ListView inBook = pullList(single, R.id.single_book_ListView);
        waitFilled(inBook);
        assertEquals(4, rows(inBook));
        inBook.performItemClick(null, 1, 0);
        assertEquals("1002", next(single, ItemActivity.class).getStringExtra("bookid"));
        // After recreation no items search may be pending, and the new instance from turn.get()
        // must still show the same 4 rows.
        turn.recreate(); // the phone is turned: the results stay, and are not asked for (and added) again
        assertFalse(inFlight("v3/search/items"));
        assertEquals(4, rows(pullList(turn.get(), R.id.single_book_ListView)));
    }


    @Test
    public void emptyQueryIsRefusedAndHistoryTapSearchesAgain() throws Exception {
        signIn("13800000002", "abc123");
        SearchViewActivity view = start(SearchViewActivity.class, new Intent());
        EditText bar = view.findViewById(R.id.activity_searchview_searchbar);
        // A query of only spaces must be rejected: the toast appears and no activity is recorded.
        bar.setText("   ");
        view.findViewById(R.id.activity_nav_tool).performClick();
        assertEquals("输入内容不可为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(view).getNextStartedActivity());

        bar.setText("安全出口");
        view.findViewById(R.id.activity_nav_tool).performClick();
        // Consumes the results intent of the typed search, so the next call after the history tap
        // reads the tap's own intent.
        next(view, SearchResultActivity.class);
        ListView history = view.findViewById(R.id.activity_searchview_history);
        history.performItemClick(null, 0, 0);
        assertEquals("安全出口", next(view, SearchResultActivity.class).getStringExtra("query"));
        // The same query was searched twice, once typed and once from history, yet one entry
        // remains, so repeated queries are not stored twice.
        assertEquals(1, history.getAdapter().getCount());
        view.findViewById(R.id.search_view_item_CheckBox).performClick(); // 条目 off: item searches leave the history
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void filterByIndustryAndCodeLevelNarrowsResults() throws Exception {
        signIn("13800000001", "123456");
        SearchResultActivity res = results("设计");
        ListView list = pullList(res, R.id.activity_search_list);
        // More than one row before filtering, so narrowing to exactly one below is observable.
        assertTrue(rows(list) > 1);

        res.findViewById(R.id.action_bar_right).performClick();
        // The filter screen is started for a result, so its intent is read from the for-result
        // queue, not through next.
        Intent filter = shadowOf(res).getNextStartedActivityForResult().intent;
        FilterScopeActivity scope = start(FilterScopeActivity.class, filter);
        ListView groups = scope.findViewById(R.id.filter_scope_ListView);
        waitFilled(groups);
        // Ticks the second cell in the first group's grid; clickGrid idles the looper first so the
        // RecyclerView has view holders.
        clickGrid(shownRow(groups, 0).findViewById(R.id.filter_scope_item_RecyclerView), 1);
        // Robolectric does not pass results between activities, so the scope screen's result
        // intent is handed back to the results screen by hand.
        shadowOf(res).receiveResult(filter, Activity.RESULT_OK, shadowOf(scope).getResultIntent());
        // Reloading after the filter is asynchronous, hence the wait for the single remaining row.
        waitUntil(() -> rows(list) == 1);
        assertEquals("1002", group(list, 0).getBookId());

        GridView levels = res.findViewById(R.id.search_filter_GridView);
        levels.performItemClick(null, 2, 2); // 行标: none of the norms
        // An empty result shows the empty-state layout instead of rows.
        waitUntil(() -> res.findViewById(R.id.item_empty_Linear).getVisibility() == View.VISIBLE);
        levels.performItemClick(null, 5, 5); // 规范: the norms themselves, each opening its chapters
        waitUntil(() -> rows(list) == 2);
        // Builds a fresh view for adapter position 1 and clicks it directly, which must start the
        // chapters screen.
        list.getAdapter().getView(1, null, list).performClick();
        next(res, ChaptersActivity.class);
    }

    @Test
    public void searchActivityShowsResultsAndCompareListsMatchingItems() throws Exception {
        signIn("13800000001", "123456");
        SearchActivity search = start(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "耐火等级"));
        ListView list = pullList(search, R.id.activity_search_list);
        waitFilled(list);
        ((SearchResultAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).itemCompare("1001", "100502");
        CompareItemActivity cmp = start(CompareItemActivity.class, next(search, CompareItemActivity.class));
        ListView hits = pullList(cmp, R.id.compare_item_ListView);
        waitFilled(hits);
        assertTrue(rows(hits) > 1); // the items sharing its words, itself first
        // Clicking position 1 must open item 100502, the compared item itself.
        hits.performItemClick(null, 1, 0);
        assertEquals("100502", next(cmp, ItemActivity.class).getStringExtra("itemid"));
    }

    @Test
    public void similarItemsOpenFromTheItemScreen() throws Exception {
        signIn("13800000001", "123456");
        ItemActivity item = start(ItemActivity.class, intent(ItemActivity.class).putExtra("bookid", "1001").putExtra("itemid", "100501"));
        // A non-empty chapter line marks the item as loaded before its popup is opened.
        waitUntil(() -> item.<TextView>findViewById(R.id.activity_item_chapter).getText().length() > 0);
        item.findViewById(R.id.activity_item_popup).performClick();
        // Idling lets the popup show and lay out, so tapShown sees a nonzero height.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapShown(item.findViewById(R.id.pop_item_simitem));
        SimilarItemsActivity sim = start(SimilarItemsActivity.class, next(item, SimilarItemsActivity.class));
        ListView list = pullList(sim, R.id.activity_search_list);
        waitFilled(list);
        assertTrue(sim.<TextView>findViewById(R.id.activity_search_list_toptext).getText().toString().contains("相似条文"));
        // The first similar item must differ from the item it was requested for.
        assertFalse("100501".equals(group(list, 0).getItems().get(0).getItemId()));
    }

    @Test
    public void myBooksAddThroughCategoriesAndRemove() throws Exception {
        signIn("13800000002", "abc123");
        MeActivity me = start(MeActivity.class, new Intent());
        // Type 1 with an atlas id list adds atlas 2001 to the library through the API before the
        // screen opens; answer waits for either a response or an error.
        BookNameSearchScope atlas = new BookNameSearchScope();
        atlas.setAtlasIdList(Collections.singletonList("2001"));
        atlas.setType(1);
        answer((ok, error) -> RemoteApi.getInstance().updateMyBook(me, true, null, atlas, ok, error));
        me.findViewById(R.id.book_list_layout_Linear).performClick();
        MyBooksActivity books = start(MyBooksActivity.class, next(me, MyBooksActivity.class));
        // content returns the first child of android.R.id.content, the screen's root view, which
        // here is the book tree.
        ExpandableListView tree = content(books);
        waitUntil(() -> tree.getExpandableListAdapter() != null);

        books.findViewById(R.id.activity_nav_tool).performClick();
        // The category picker is started for a result, so its intent comes from the for-result
        // queue.
        Intent toLevel1 = shadowOf(books).getNextStartedActivityForResult().intent;
        Level1Activity level1 = start(Level1Activity.class, toLevel1);
        RecyclerView grid = level1.findViewById(R.id.level_RecyclerView);
        waitUntil(() -> grid.getAdapter() != null);
        clickGrid(grid, 0); // 国家标准
        Intent toScope = shadowOf(level1).getNextStartedActivityForResult().intent;
        pick(toScope, 1, 0); // 建筑结构's first book
        shadowOf(level1).receiveResult(toScope, Activity.RESULT_OK, null);
        // Captures the current adapter so the wait below counts the library as reloaded only once
        // a different adapter is set.
        ExpandableListAdapter shown = tree.getExpandableListAdapter();
        shadowOf(books).receiveResult(toLevel1, Activity.RESULT_OK, null);
        final int[] g = {-1};
        // The one-element array lets the lambda keep the group index it found; the assignment runs
        // inside the condition, after the adapter check.
        waitUntil(() -> tree.getExpandableListAdapter() != shown && (g[0] = groupOf(tree, "1002")) >= 0); // the reloaded library
        int a = groupOf(tree, "2001"); // the atlas opens its chapters as an atlas
        tree.expandGroup(a);
        // performItemClick takes flat list positions, so the packed child position of the atlas's
        // first book is converted after expanding its group.
        tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(a, 0)), 0);
        assertEquals(1, next(books, ChaptersActivity.class).getIntExtra("bookType", -1));

        tree.expandGroup(g[0]); // a long press on the book offers 删除
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g[0], 0));
        // Calls the long-click listener directly with the shown row: subtracting the first visible
        // position turns the flat position into a child index, e.g. flat 3 with first visible 0 is
        // child 3.
        tree.getOnItemLongClickListener().onItemLongClick(tree, tree.getChildAt(flat - tree.getFirstVisiblePosition()), flat, 0);
        View menu = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().getContentView();
        while (!(menu instanceof ListView)) menu = ((ViewGroup) menu).getChildAt(0);
        ((ListView) menu).performItemClick(null, 0, 0);
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, groupOf(tree, "1002"));
        // Checks the library returned by the API too, so the removal is not only on screen.
        assertFalse(library(books).contains("\"1002\""));
    }

    @Test
    public void libraryFlagsFromSettingsLimitSearchToTheLibrary() throws Exception {
        signIn("13800000001", "123456");
        MeActivity me = start(MeActivity.class, new Intent());
        // The user record must be available before settings are opened.
        waitUntil(() -> Utils.getUserInfo(me) != null);
        me.findViewById(R.id.activity_nav_tool).performClick();
        SettingsActivity settings = start(SettingsActivity.class, shadowOf(me).getNextStartedActivityForResult().intent);
        settings.findViewById(R.id.settings_scope).performClick();
        Intent toFlags = next(settings, MandatoryScopeActivity.class);
        MandatoryScopeActivity flags = start(MandatoryScopeActivity.class, toFlags);
        waitUntil(() -> flags.<TextView>findViewById(R.id.mandatory_scope_book_count_TextView).getText().length() > 0);
        // Records the count and whether 1002 was already held, so the expected count after adding
        // works either way: 5 without 1002 expects 6, 5 with it expects 5.
        int books = Integer.parseInt(flags.<TextView>findViewById(R.id.mandatory_scope_book_count_TextView).getText().toString());
        boolean had = library(flags).contains("\"1002\"");
        CheckBox search = flags.findViewById(R.id.mandatory_scope_search_item_CheckBox);
        CheckBox compare = flags.findViewById(R.id.mandatory_scope_contrast_item_CheckBox);
        // Library search starts switched off for this user.
        assertFalse(search.isChecked());
        BookNameSearchScope add = new BookNameSearchScope();
        add.setBookIdList(Collections.singletonList("1002"));
        add.setType(1);
        answer((ok, error) -> RemoteApi.getInstance().updateMyBook(flags, true, null, add, ok, error));
        // A second instance started from the same intent loads the count again after the add.
        TextView count = start(MandatoryScopeActivity.class, toFlags).findViewById(R.id.mandatory_scope_book_count_TextView);
        waitUntil(() -> String.valueOf(books + (had ? 0 : 1)).equals(count.getText().toString())); // the library's count

        search.performClick();
        compare.performClick();
        // Both flags are read back from the user record, so the wait covers the updates reaching
        // it.
        waitUntil(() -> user(flags).contains("\"libForSearch\":true") && user(flags).contains("\"libForCompare\":true"));
        SearchResultActivity res = results("设计");
        TextView bookList = res.findViewById(R.id.action_bar_right);
        // With library search on, the action bar's right button shows the book-list label and is
        // disabled.
        assertEquals("书单", bookList.getText().toString());
        assertFalse(bookList.isEnabled());
        ListView list = pullList(res, R.id.activity_search_list);
        String lib = library(res);
        // Every result group's book id must appear, quoted, in the library's response text.
        for (int k = 0; k < rows(list); k++) assertTrue(lib.contains("\"" + group(list, k).getBookId() + "\""));

        // Switching both flags off again returns this user's later searches to the whole
        // collection.
        search.performClick(); // off again: the whole collection
        compare.performClick();
        waitUntil(() -> user(flags).contains("\"libForSearch\":false") && user(flags).contains("\"libForCompare\":false"));
    }

    @Test
    public void searchScopesCreateChooseRenameAndDelete() throws Exception {
        signIn("13800000003", "expert1");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MySearchScopeActivity> screen = Robolectric.buildActivity(MySearchScopeActivity.class).setup();
        MySearchScopeActivity my = screen.get();
        ListView scopes = my.findViewById(R.id.mysearch_scope_ListView);
        waitUntil(() -> scopes.getAdapter() != null);
        // The new scope is expected at index before once the list reloads.
        int before = scopes.getAdapter().getCount();
        my.findViewById(R.id.mysearch_scope_Button).performClick();
        Intent created = next(my, MyBooksActivity.class);
        // The created scope's id, used below to rename it.
        String id = created.getStringExtra("searchscopeid");

        MyBooksActivity inScope = start(MyBooksActivity.class, created);
        ExpandableListView tree = content(inScope);
        waitUntil(() -> tree.getExpandableListAdapter() != null); // the empty scope's answer first
        inScope.findViewById(R.id.activity_nav_tool).performClick();
        Intent toLevel1 = shadowOf(inScope).getNextStartedActivityForResult().intent;
        // The picker intent is redirected to ScopeActivity for category fire, keeping its extras,
        // and child -1 ticks the whole category.
        pick(new Intent(toLevel1).setClass(my, ScopeActivity.class).putExtra("categoryId", "fire"), 0, -1); // all of 建筑防火
        shadowOf(inScope).receiveResult(toLevel1, Activity.RESULT_OK, null);
        waitUntil(() -> groupOf(tree, "1001") == 0);

        answer((ok, error) -> RemoteApi.getInstance().updateSearchScopeName(my, id, "防火", ok, error));
        screen.pause().resume(); // back from the scope's books (the first display loads twice: a late answer may hold it unnamed)
        waitUntil(() -> scopes.getAdapter().getCount() == before + 1
                && "防火".equals(((UserAllSearchScopeList) scopes.getAdapter().getItem(before)).getSearchScopeName()));

        // Choosing the named row must finish the screen with RESULT_OK.
        scopes.performItemClick(null, before, before);
        waitUntil(my::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(my).getResultCode());
        SearchResultActivity res = start(SearchResultActivity.class, intent(SearchResultActivity.class).putExtra("query", "设计"));
        // Reads the private scopes field of the results fragment by reflection; its first scope
        // must be 1001, the book the scope holds.
        assertEquals("1001", ReflectionHelpers.<java.util.List<Scope>>getField(res.currentFragment, "scopes").get(0).id); // the chosen scope reaches the results

        // A menu item whose menu info names the new row stands in for the long-press context
        // menu's delete entry.
        my.onMenuItemSelected(android.view.Window.FEATURE_CONTEXT_MENU, new RoboMenuItem() { // 删除 on its row
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, before, before);
            }
        });
        waitUntil(() -> scopes.getAdapter().getCount() == before);
    }

    @Test
    public void bookSearchAddsChosenTitlesToTheLibrary() throws Exception {
        signIn("wx-book-search-user", null); // a new (third-party) user with an empty library: 2001 is there only if this adds it
        BookSearchActivity find = start(BookSearchActivity.class, new Intent());
        java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
        // Counts finished requests whose URL contains search/auto, so the test knows when each
        // autocomplete round has ended.
        com.android.volley.RequestQueue.RequestFinishedListener<Object> count = r -> {
            if (r.getUrl().contains("search/auto")) answered.incrementAndGet();
        };
        com.mivetro.network.RequestManager.getInstance(find).getQueue().addRequestFinishedListener(count);
        // The second text is set before the first request has answered, and only the second
        // query's title may remain.
        find.<EditText>findViewById(R.id.activity_booksearch_filter).setText("建筑"); // still in flight when typing goes on
        find.<EditText>findViewById(R.id.activity_booksearch_filter).setText("图示");
        ListView list = pullList(find, R.id.activity_booksearch_list);
        waitUntil(() -> answered.get() == 2);
        assertEquals(1, rows(list)); // 图示's title alone, not 建筑's as well
        PullToRefreshListView pull = find.findViewById(R.id.activity_booksearch_list);
        // Invokes the private refresh listener of PullToRefreshBase by reflection, as a pull
        // would.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener<ListView>>getField(pull, "mOnRefreshListener").onRefresh(pull); // pulled for more
        waitUntil(() -> answered.get() == 3);
        // Removed so this listener does not keep counting after the test.
        com.mivetro.network.RequestManager.getInstance(find).getQueue().removeRequestFinishedListener(count);
        assertEquals(1, rows(list)); // the next page has nothing more
        // Clicks position 1, passing a freshly built row as the clicked view; selecting a title
        // reveals the confirm button.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(View.VISIBLE, find.findViewById(R.id.action_bar_right).getVisibility());
        find.findViewById(R.id.action_bar_right).performClick();
        // Confirming adds the chosen title and closes the screen, after which 2001 must be in the
        // library.
        waitUntil(find::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(library(find).contains("\"2001\""));
    }

    @Test
    public void categoriesHotNormsAndUpdateNoticesOpenBooks() throws Exception {
        signIn("13800000002", "abc123");
        // host attaches the fragment synchronously, so its views can be found straight away.
        FragmentActivity a = host(new MainCategoryFragment());
        GridView hot = a.findViewById(R.id.activity_category_hot_GridView);
        waitFilled(hot);
        // Exactly one entry appears in the other-categories grid.
        assertEquals(1, a.<GridView>findViewById(R.id.activity_category_other_GridView).getAdapter().getCount());
        hot.performItemClick(null, 0, 0); // 建筑防火
        MainCategoryDetailActivity detail = start(MainCategoryDetailActivity.class, next(a, MainCategoryDetailActivity.class));
        ExpandableListView cats = detail.findViewById(R.id.activity_main_category_list);
        waitUntil(() -> cats.getExpandableListAdapter() != null);
        cats.performItemClick(null, 1, 0);
        assertEquals("1001", next(detail, ChaptersActivity.class).getStringExtra("bookid"));

        FragmentActivity h = host(new HotNormFragment());
        ListView norms = h.findViewById(R.id.hot_nrom_ListView);
        waitFilled(norms);
        // The hot norm list holds exactly 2 entries.
        assertEquals(2, norms.getAdapter().getCount());
        norms.performItemClick(null, 1, 1);
        assertEquals("1002", next(h, ChaptersActivity.class).getStringExtra("bookid"));

        FragmentActivity u = host(new UpdateNoticeFragment());
        ListView notices = u.findViewById(R.id.update_ListView);
        waitFilled(notices);
        notices.performItemClick(null, 0, 0);
        assertEquals("1001", next(u, ChaptersActivity.class).getStringExtra("bookid"));
        notices.performItemClick(null, 1, 1); // the new video: its player
        assertEquals("v1", next(u, VideoPlayerActivity.class).getStringExtra("videoId"));
    }

    /** On the category screen, ticks a category (child -1) or one of its books, then confirms. */
    private static void pick(Intent toScope, int group, int child) throws Exception {
        // With child below 0, the checkbox on a freshly built group view is clicked; otherwise the
        // group is expanded and the child clicked at its flat position. Then the confirm button is
        // pressed and the screen must finish.
        ScopeActivity scope = start(ScopeActivity.class, toScope);
        ExpandableListView cats = scope.findViewById(R.id.activity_scope_list);
        waitUntil(() -> cats.getExpandableListAdapter() != null);
        ExpandableListAdapter a = cats.getExpandableListAdapter();
        // getGroupView with no convertView builds a new row, so the tick reaches whatever listener
        // the adapter binds to that checkbox.
        if (child < 0) a.getGroupView(group, true, null, cats).findViewById(R.id.group_cb).performClick();
        else {
            // Expanding first gives the child a flat position in the list.
            cats.expandGroup(group);
            cats.performItemClick(a.getChildView(group, child, true, null, cats), cats.getFlatListPosition(
                    ExpandableListView.getPackedPositionForChild(group, child)), 0);
        }
        scope.findViewById(R.id.action_bar_right).performClick();
        waitUntil(scope::isFinishing);
    }

    private static Intent intent(Class<?> screen) {
        // Uses the application context, so intents can be made without a running activity.
        return new Intent(RuntimeEnvironment.application, screen);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the activity starts (waiting for it while the server answers). */
    /** The suggestions shown, as booktype:bookid. */
    private static String kinds(ListView auto) {
        StringBuilder b = new StringBuilder();
        // The loop ends at once when there is no adapter or the list is hidden, giving an empty
        // string.
        for (int k = 0; auto.getAdapter() != null && auto.getVisibility() == View.VISIBLE && k < auto.getAdapter().getCount(); k++) {
            StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity e =
                    (StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity) auto.getAdapter().getItem(k);
            // E.g. suggestions (0,1001) and (9,1001) give "0:1001 9:1001".
            b.append(k == 0 ? "" : " ").append(e.getBooktype()).append(':').append(e.getBookid());
        }
        return b.toString();
    }

    private static Intent next(Activity a, Class<?> expected) throws Exception {
        final Intent[] i = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment inside the
        // condition keeps it for the assertion and the return.
        waitUntil(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Compares class names, so a wrong target screen fails here.
        assertEquals(expected.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    interface Call {
        void run(Response.Listener<String> ok, Response.ErrorListener error);
    }

    private static String answer(Call call) throws Exception {
        final String[] a = new String[1];
        // The result is either the response text or "error", so callers check content, not
        // success.
        call.run(r -> a[0] = r, e -> a[0] = "error");
        waitUntil(() -> a[0] != null);
        return a[0];
    }

    private static String user(Activity a) throws Exception {
        // Returns the user record's text for flag checks such as libForSearch.
        return answer((ok, error) -> RemoteApi.getInstance().getUserInfo(a, ok, error));
    }

    private static String library(Activity a) throws Exception {
        // Returns the library's response text, which callers search for quoted book ids.
        return answer((ok, error) -> RemoteApi.getInstance().getLibrary(a, true, ok, error));
    }

    private static SearchResultActivity results(String query) throws Exception {
        SearchResultActivity res = start(SearchResultActivity.class, intent(SearchResultActivity.class).putExtra("query", query));
        waitFilled(pullList(res, R.id.activity_search_list));
        return res;
    }

    private static ListView pullList(Activity a, int id) {
        return a.<PullToRefreshListView>findViewById(id).getRefreshableView();
    }

    /** Waits for rows (a pull list's adapter counts its header and footer too). */
    private static void waitFilled(AdapterView<?> list) throws Exception {
        // Header and footer rows are not results: with one of each, the list counts as filled only
        // above 2 items.
        int frame = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0;
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > frame);
    }

    private static int rows(ListView list) {
        // E.g. 6 adapter items with one header and one footer are 4 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static StatusSearchListResultModel.DataEntity group(ListView list, int k) {
        // k counts result groups, so the header count is added to reach the adapter position.
        return (StatusSearchListResultModel.DataEntity) list.getAdapter().getItem(k + list.getHeaderViewsCount());
    }

    private static int groupOf(ExpandableListView tree, String bookId) {
        ExpandableListAdapter a = tree.getExpandableListAdapter();
        // Returns the first group containing the book, or -1 when it is absent or no adapter is
        // set yet.
        for (int g = 0; a != null && g < a.getGroupCount(); g++)
            for (int c = 0; c < a.getChildrenCount(g); c++)
                if (bookId.equals(((MyBook) a.getChild(g, c)).getId())) return g;
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T content(Activity a) {
        return (T) a.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
    }

    private static void clickGrid(RecyclerView grid, int position) {
        // Idling lays out the RecyclerView; before that findViewHolderForAdapterPosition has no
        // holder to return.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapShown(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gridviewlayout));
    }

    /** The row the list shows for an adapter position, once laid out. */
    private static View shownRow(ListView list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getChildAt indexes shown children, so the first visible position is subtracted.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps a view the user sees: shown, and not 0 px tall. */
    private static void tapShown(View v) {
        assertTrue(v.isShown() && v.getHeight() > 0);
        v.performClick();
    }

    /** Hosts a fragment that nothing in the program hosts, in a plain activity. */
    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment before returning, so callers can look up its views.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }
}
