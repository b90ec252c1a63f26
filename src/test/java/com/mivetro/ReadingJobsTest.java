/*
 * Robolectric tests that walk the reading side of the app: book catalogues, the web reader and its
 * JavaScript bridges, single items with paging and menus, mandatory and often-used items, atlases,
 * textbooks and search. Each test signs in, starts a screen with the extras its real starters put,
 * and follows taps into the next activity through started and open. Small helpers find views by
 * their shown text, click and let the main looper run, tap popup rows, wait for dialogs and
 * toasts, and call RemoteApi directly to read what the server kept. Host lets fragments be tested
 * inside a bare activity; its static field must be set before each build.
 */
package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.api.RemoteApi;
import com.mivetro.jsbridge.AtlasJsBridge;
import com.mivetro.jsbridge.WebJsBridge;
import com.mivetro.network.RequestManager;
import com.mivetro.util.SessionManager;
import com.mivetro.utils.Utils;
import com.mivetro.widget.ZoomableDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas F, G and S: catalogue, web reader, items, mandatory and often-used items, atlases. */
public class ReadingJobsTest extends AppTestBase {


    /** Starts c with the extras (name, value...), as its starters put them. */
    private static <T extends Activity> T start(Class<T> c, Object... extras) {
        // Extras come as name and value pairs; an Integer is put as an int and any other value is
        // cast to String, so another type throws ClassCastException and an odd count runs past the
        // array.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2)
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (int) (Integer) extras[k + 1]);
            else i.putExtra((String) extras[k], (String) extras[k + 1]);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Starts the activity an app intent names. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent i) throws Exception {
        // The class is loaded by the component name in the intent, so the same intent that was
        // started builds the real activity with its extras.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    private static void idle() {
        // Runs every task now queued on the main looper, including posted clicks and UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root showing exactly text, or null. */
    private static View find(View root, String text) {
        // Depth-first search in child order; the whole text must match, so 1.0.1 does not match
        // 1.0.10.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View v = find(((ViewGroup) root).getChildAt(k), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Clicks the nearest clickable ancestor of the view showing text, once it is shown. */
    private static void tap(Activity a, String text) throws Exception {
        View root = a.getWindow().getDecorView();
        // The text may only appear once data has loaded, so the search waits for it before the
        // climb.
        waitUntil(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Taps the entry showing text in the popup menu the activity shows. */
    private static void tapPopup(Activity a, String text) {
        idle();
        // The popup's window is taken to be the last view the window manager holds, that is, the
        // one added most recently.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View v = find(windows.get(windows.size() - 1), text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        ListView list = (ListView) v.getParent();
        list.performItemClick(v, list.getPositionForView(v), 0);
        idle();
    }

    /** Clicks a view and lets the main looper run (ButterKnife's clicks are debounced until then). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Clicks a view once the user sees it on the screen. */
    private static void tapShown(Activity a, int id) {
        View v = a.findViewById(id);
        // The assertion fails, naming the view's resource entry, unless the view is shown and some
        // part of it lies on the screen.
        assertTrue(a.getResources().getResourceEntryName(id), v.isShown() && v.getGlobalVisibleRect(new Rect()));
        click(a, id);
    }

    private static WebView web(Activity a, int id) {
        return (WebView) a.findViewById(id);
    }

    /** Whether the web view was last given HTML containing text. */
    private static boolean shown(WebView wv, String text) {
        // Only loadDataWithBaseURL counts; a page loaded by URL leaves this false.
        return shadowOf(wv).getLastLoadDataWithBaseURL() != null && shadowOf(wv).getLastLoadDataWithBaseURL().data.contains(text);
    }

    private static void toast(String text) throws Exception {
        // Only the latest toast is compared, so a newer toast makes the wait go on.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a dialog showing text. */
    private static Dialog dialog(String text) throws Exception {
        // Waits until the latest dialog holds a view with exactly that text anywhere in its
        // window.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog. */
    private static void press(int which) {
        // Both the platform and the support AlertDialog are handled; any other Dialog type throws
        // ClassCastException at the cast.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which)).performClick();
        idle();
    }

    /** The server's answer to a call of the app's RemoteApi. */
    private static String answer(BiConsumer<Response.Listener<String>, Response.ErrorListener> call) throws Exception {
        // The one-slot array lets both callbacks write the answer; an error becomes the text error
        // followed by the error, so the wait ends either way and the caller checks the content.
        String[] r = new String[1];
        call.accept(s -> r[0] = s, e -> r[0] = "error " + e);
        waitUntil(() -> r[0] != null);
        return r[0];
    }

    /** The next activity a starts, checked to be c. */
    private static Intent started(Activity a, Class<?> c) throws Exception {
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity then
        // takes it, so each started intent is checked once.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void catalogueTreeOpensTheReaderAtTheTappedItem() throws Exception {
        signIn("13800000001", "123456");
        ChaptersActivity a = start(ChaptersActivity.class, "bookid", "1001", "bookname", "防火");
        // The first tap opens the chapter in the tree, the second taps the item under it.
        tap(a, "1 总则");
        tap(a, "1.0.1");
        // The reader starts at the tapped item's id.
        assertEquals("100101", started(a, BookActivity.class).getStringExtra("itemid"));
        assertEquals("建筑设计防火规范", ((TextView) a.findViewById(R.id.activity_chapters_name)).getText().toString());
    }

    @Test
    public void readerLoadsTheBookPageAndKeepsTheReadingPoint() throws Exception {
        signIn("13800000002", "abc123");
        BookActivity b = start(BookActivity.class, "bookid", "1002", "itemid", "100201", "bookname", "混凝土");
        WebView wv = web(b, R.id.activity_book_webview);
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith(
                "https://api.bookreader.example/aec/v910/book.html?bookid=1002&itemid=100201&token="));
        ((WebJsBridge) shadowOf(wv).getJavascriptInterface("handler")).takeLastPoint("100203");
        waitUntil(() -> answer((l, e) -> RemoteApi.getInstance().getUserCurrentPoint(b, "1002", l, e)).contains("100203"));
        ChaptersActivity c = start(ChaptersActivity.class, "bookid", "1002");
        View root = c.getWindow().getDecorView();
        // The continue-reading entry shows only once the catalogue knows a reading point.
        waitUntil(() -> find(root, "继续阅读").getVisibility() == View.VISIBLE);
        tap(c, "继续阅读");
        // Continuing opens the reader at the point kept from the earlier page.
        assertEquals("100203", started(c, BookActivity.class).getStringExtra("itemid"));
    }

    @Test
    public void itemPagesOnAndOpensItsExplanationAndAboutText() throws Exception {
        signIn("13800000001", "123456");
        ItemActivity a = start(ItemActivity.class, "bookid", "1001", "itemid", "100101", "query", "防火");
        WebView wv = web(a, R.id.activity_item_webview);
        waitUntil(() -> shown(wv, "1.0.1"));
        // The advert row under the item fills in with a training entry for this book.
        waitUntil(() -> find(a.findViewById(R.id.advertise_horizontalScrollView), "建筑防火设计培训") != null);
        tapShown(a, R.id.last_ImageView); // nothing before the book's first item: it stays
        toast("没有更多条文");
        tapShown(a, R.id.next_ImageView);
        waitUntil(() -> shown(wv, "1.0.2"));
        tapShown(a, R.id.last_ImageView);
        waitUntil(() -> shown(wv, "1.0.1"));
        // The chapter line joins the book name and the chapter with an arrow.
        assertEquals("建筑设计防火规范 > 1 总则", ((TextView) a.findViewById(R.id.activity_item_chapter)).getText().toString());
        tapShown(a, R.id.activity_item_popup);
        tapShown(a, R.id.pop_item_explain);
        ExplainActivity x = open(started(a, ExplainActivity.class));
        waitUntil(() -> shown(web(x, R.id.activity_explain_webview), "条文说明"));
        tapShown(a, R.id.activity_item_popup);
        tapShown(a, R.id.pop_item_show_about_book);
        // The about-book screen shows the book's text in the view with id mandatory.
        TextView t = (TextView) open(started(a, ItemContentActivity.class)).findViewById(R.id.mandatory);
        waitUntil(() -> t.getText().toString().startsWith("本规范适用于新建"));
    }

    @Test
    public void mandatoryItemsOfTheBookListAndOpenInOrder() throws Exception {
        signIn("13800000001", "123456");
        ChaptersActivity c = start(ChaptersActivity.class, "bookid", "1001", "bookname", "防火");
        click(c, R.id.activity_chapters_qiangtiao);
        ItemListActivity l = open(started(c, ItemListActivity.class));
        ListView list = (ListView) l.findViewById(R.id.activity_ytym_list);
        // The mandatory list of book 1001 holds three items; row 1 is 100501.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(1);
        Intent i = started(l, ItemActivity.class);
        assertEquals("100501", i.getStringExtra("itemid"));
        // The whole list of ids goes along, so the item screen can page within the mandatory
        // items.
        assertEquals(Arrays.asList("100103", "100501", "100503"), i.getStringArrayListExtra("itemids"));
    }

    @Test
    public void readerPageBridgeAddsMarksAndFavoritesAndOpensTheItemsTools() throws Exception {
        signIn("13800000001", "123456");
        BookActivity b = start(BookActivity.class, "bookid", "1001", "itemid", "100101", "bookname", "防火");
        WebJsBridge h = (WebJsBridge) shadowOf(web(b, R.id.activity_book_webview)).getJavascriptInterface("handler");
        h.addBookmark("100102");
        toast("成功添加书签");
        // RemoteApi confirms that the server kept the bookmark for this book.
        assertTrue(answer((l, e) -> RemoteApi.getInstance().getBookMarkList(b, "1001", l, e)).contains("100102"));
        h.addFavorite("1001", "100103");
        dialog("添加到收藏?");
        press(DialogInterface.BUTTON_POSITIVE);
        toast("收藏成功");
        h.addKnowledge("1001", "100103");
        // The knowledge call starts KnowledgeActivity at the item given.
        assertEquals("100103", started(b, KnowledgeActivity.class).getStringExtra("itemid"));
        h.findNote("1001", "100103");
        started(b, ItemNoteActivity.class);
        h.gotoSimilar("1001", "100501"); // the bridge drops a second call on the same item within a second
        started(b, SimilarItemsActivity.class);
        h.openExplain("1001", "100101e");
        // The explanation is opened by the id passed in, here an id ending in e.
        assertEquals("100101e", started(b, ExplainActivity.class).getStringExtra("itemid"));
        h.showTeachingVideo("1001", "100501");
        // Teaching videos open in BookVideoActivity.
        started(b, BookVideoActivity.class);
        h.shareItem("1001", "100103");
        // Sharing first shows the share dialog, which lists WEIXIN.
        dialog("WEIXIN");
        h.showVIPPage();
        idle();
        // The VIP prompt's positive button starts PayVipActivity.
        press(DialogInterface.BUTTON_POSITIVE);
        started(b, PayVipActivity.class);
    }

    @Test
    public void itemScreenOffersTrialOrPurchaseAndItsMenu() throws Exception {
        signIn("13800000002", "abc123");
        ItemActivity a = start(ItemActivity.class, "bookid", "1001", "itemid", "100102");
        // This account gets the trial offer for book 1001; the negative button leads to buying it.
        dialog("试读本书");
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent pay = started(a, com.mivetro.pay.PayActivity.class);
        // The pay screen is told which fragment to show and which book to sell.
        assertEquals(BookPayFragment.class.getName(), pay.getStringExtra("className"));
        assertEquals("1001", pay.getStringExtra("bookid"));
        ItemActivity atlas = start(ItemActivity.class, "bookid", "2001", "itemid", "200101");
        // For the atlas book the trial is used up, and the negative button closes the item screen.
        dialog("您已用完试读机会,如需继续在线阅读，请购买此电子书!");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(atlas.isFinishing());

        // The member account is signed in from here on.
        signIn("13800000001", "123456");
        ItemActivity v = start(ItemActivity.class, "bookid", "1002", "itemid", "100201");
        waitUntil(() -> shown(web(v, R.id.activity_item_webview), "3.1.1"));
        tapShown(v, R.id.activity_item_popup);
        tapShown(v, R.id.pop_item_add_to_favorites);
        toast("收藏成功");
        tapShown(v, R.id.activity_item_popup);
        tapShown(v, R.id.pop_item_readbook);
        assertEquals("100201", started(v, BookActivity.class).getStringExtra("itemid"));
        tapShown(v, R.id.activity_item_popup);
        tapShown(v, R.id.pop_item_simitem);
        started(v, SimilarItemsActivity.class);
        tapShown(v, R.id.activity_item_popup);
        tapShown(v, R.id.back_home_Linearlayout);
        started(v, MainActivity.class);
        shadowOf(v.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.mivetro.model.DownLoadModel before = AppConstants.downloadModelCache.get("1002"); // a static map: an earlier test may have left one
        tapShown(v, R.id.pop_item_download);
        assertTrue(AppConstants.downloadModelCache.get("1002") != before); // this tap's own download
        toast("混凝土结构设计规范 已经下载完成"); // it ends here, not in a later test
        click(v, R.id.activity_nav_tool);
        // Sharing to the first entry fails here and ends with the share-failed toast.
        shadowOf((AlertDialog) dialog("WEIXIN")).clickOnItem(0);
        assertEquals("分享失败.", ShadowToast.getTextOfLatestToast());
        // ShareActivity built on its own shows its own share dialog; choosing entry 2 closes it.
        ShareActivity app = Robolectric.buildActivity(ShareActivity.class).setup().get();
        shadowOf((AlertDialog) dialog("SINA")).clickOnItem(2);
        assertTrue(app.isFinishing());
        WBShareActivity weibo = Robolectric.buildActivity(WBShareActivity.class).setup().get();
        // WBShareActivity finishes on a response, even a null one.
        weibo.onResponse(null);
        assertTrue(weibo.isFinishing());
    }

    /** A host for the tab fragments nothing in the app hosts. */
    public static class Host extends NavBarActivity {
        /**
         * Static, so the value stays between tests; every test that builds Host sets it first.
         */
        static Fragment hosted;

        @Override
        protected Fragment createFragment() {
            // NavBarActivity takes the fragment from here, so Host shows whichever fragment was
            // set.
            return hosted;
        }
    }

    @Test
    public void mandatoryBooksGridOpensItsTreeThenItsPageAfterSignIn() throws Exception {
        signIn("13800000001", "123456");
        Host.hosted = new ItemTabFragment();
        Host h = Robolectric.buildActivity(Host.class).setup().get();
        GridView grid = (GridView) h.findViewById(R.id.mandatory_book_GridView);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Clearing the user cache signs the user out, so the next tap sends them to sign-in.
        SessionManager.getInstance().clearUserCache(h);
        grid.performItemClick(null, 0, 0);
        started(h, LoginActivity.class);
        signIn("13800000001", "123456");
        // After signing in again the same tap opens the mandatory catalogue.
        grid.performItemClick(null, 0, 0);
        MandatoryCatalogActivity c = open(started(h, MandatoryCatalogActivity.class));
        tap(c, "建筑设计防火规范");
        tap(c, "5.2.2");
        MandatoryHtmlActivity m = open(started(c, MandatoryHtmlActivity.class));
        WebView wv = web(m, R.id.mandatory_html_WebView);
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith(
                "https://api.example/aec/mandatory_book.html?mbookid=fire&bookid=1001&itemid=100501&token="));
        ((WebJsBridge) shadowOf(wv).getJavascriptInterface("handler")).addBookmark("100501");
        toast("成功添加书签");
        click(m, R.id.activity_nav_tool); // searches the book
        ((EditText) ((ViewGroup) dialog("输入您想要搜索的关键词").findViewById(R.id.custom)).getChildAt(0)).setText("防火");
        press(DialogInterface.BUTTON_POSITIVE);
        // The search starts SearchSingleBookActivity with the book id and the typed query.
        Intent search = started(m, SearchSingleBookActivity.class);
        assertEquals("1001", search.getStringExtra("bookid"));
        assertEquals("防火", search.getStringExtra("query"));
    }

    @Test
    public void oftenUsedItemsOfTheIndustryOpenAsPageOrItem() throws Exception {
        signIn("wx-often-used-reader", null); // a new (third-party) user, who has opened no item yet
        Host.hosted = new OftenItemFragment();
        Host h = Robolectric.buildActivity(Host.class).setup().get();
        ListView books = (ListView) h.findViewById(R.id.often_item_ListView);
        waitUntil(() -> books.getAdapter() != null && books.getAdapter().getCount() == 1);
        shadowOf(books).performItemClick(0);
        Intent detail = started(h, OftenItemDetailActivity.class);
        OftenItemDetailActivity d = open(detail);
        ListView items = (ListView) d.findViewById(R.id.often_item_detail_ListView);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3);
        // The learner count of row 2 is read before the item is opened, to compare after.
        String learners = learners(items, 2);
        shadowOf(items).performItemClick(2);
        Intent item = started(d, ItemActivity.class);
        assertEquals("100503", item.getStringExtra("itemid"));
        // Opening the item is what counts the new learner.
        WebView opened = web(open(item), R.id.activity_item_webview); // the user opens it: one more "N人学习"
        waitUntil(() -> shadowOf(opened).getLastLoadDataWithBaseURL() != null); // counted once its page is answered
        ListView again = (ListView) ((Activity) open(detail)).findViewById(R.id.often_item_detail_ListView);
        // The reopened list shows the count one higher: from 12 learners it goes to 13.
        waitUntil(() -> again.getAdapter() != null && learners(again, 2).equals(
                (Integer.parseInt(learners.replace("人学习", "")) + 1) + "人学习"));
        click(d, R.id.often_item_read_Button);
        WebView page = web(open(started(d, OftenItemHtmlActivity.class)), R.id.often_item_WebView);
        // The read button opens the industry's often-used items page for book 1001 with the user's
        // token.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://api2.app.example/aec/common_items.html?id=fire&bookId=1001&token="));
        ((WebJsBridge) shadowOf(page).getJavascriptInterface("handler")).addBookmark("100503"); // marks the page's book
        toast("成功添加书签");
    }

    private static String learners(ListView list, int row) {
        // The row is built again through the adapter with no view to reuse, so it shows the
        // adapter's current data.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_count_TextView)).getText().toString();
    }

    @Test
    public void atlasPagesThroughWithBookmarkShareAndReadingPoint() throws Exception {
        signIn("13800000001", "123456");
        // bookType 1 opens the catalogue as an atlas.
        ChaptersActivity c = start(ChaptersActivity.class, "bookid", "2001", "bookType", 1);
        tap(c, "图5.2.2-1 民用建筑之间的防火间距");
        Intent i = started(c, AtlasFullLookActivity.class);
        // The atlas gets the ids of all its pages; here there are two.
        assertEquals(Arrays.asList("200101", "200102"), i.getStringArrayListExtra("itemIdList"));
        AtlasFullLookActivity a = open(i);
        // On the first page the back arrow is disabled, and after one step forward the next arrow
        // is disabled too.
        assertFalse(a.findViewById(R.id.last).isEnabled());
        click(a, R.id.next);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(a.findViewById(R.id.next).isEnabled());
        click(a, R.id.activity_nav_tool);
        tapPopup(a, "添加书签");
        toast("添加书签成功");
        click(a, R.id.activity_nav_tool);
        tapPopup(a, "分享");
        dialog("QZONE");
        click(a, R.id.activity_nav_back);
        waitUntil(a::isFinishing);
        // Leaving the atlas saves the page last shown, 200102, as the reading point.
        assertTrue(answer((l, e) -> RemoteApi.getInstance().getUserCurrentPoint(a, "2001", l, e)).contains("200102"));
    }

    @Test
    public void textbookFoundBySearchOpensItsPagesForMembersOnly() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        // The search bar belongs to the tab with index 1 and exists only once that tab is built.
        main.<TabHost>findViewById(android.R.id.tabhost).setCurrentTab(1);
        waitUntil(() -> main.findViewById(R.id.frag_main_searchbar) != null);
        click(main, R.id.frag_main_searchbar);
        Activity view = open(started(main, SearchViewActivity.class));
        ((TextView) view.findViewById(R.id.activity_searchview_searchbar)).setText("楼梯");
        click(view, R.id.activity_nav_tool);
        Activity res = open(started(view, SearchResultActivity.class));
        ListView hits = ((PullToRefreshListView) res.findViewById(R.id.activity_search_list)).getRefreshableView();
        waitUntil(() -> hits.getAdapter().getCount() > 2 || res.findViewById(R.id.item_empty_Linear).isShown()); // 全库's answer first
        ((GridView) res.findViewById(R.id.search_filter_GridView)).performItemClick(null, 5, 5); // 规范
        waitUntil(() -> hits.getAdapter().getCount() == 3); // the textbook, between the list's header and footer
        hits.getAdapter().getView(1, null, hits).performClick();
        Intent book = started(res, ChaptersActivity.class);
        // Textbooks open their catalogue with bookType 3.
        assertEquals(3, book.getIntExtra("bookType", -1));
        ChaptersActivity c = open(book);
        tap(c, "2.1 楼梯的组成");
        AtlasFullLookActivity a = open(started(c, AtlasFullLookActivity.class));
        // Textbook pages show a read-textbook label and hide the download button.
        assertTrue(find(a.getWindow().getDecorView(), "阅读教材").isShown());
        assertFalse(a.findViewById(R.id.action_bar_right).isShown()); // no download
        ViewPager pages = a.findViewById(R.id.viewPager);
        // The tapped section is the atlas's second page, so it opens at index 1.
        assertEquals(1, pages.getCurrentItem());
        click(a, R.id.last);
        assertEquals(0, pages.getCurrentItem());
        click(a, R.id.activity_nav_tool);
        tapPopup(a, "分享");
        // The share dialog names the page now shown, section 1.1.
        dialog("1.1 墙体的分类");

        SessionManager.getInstance().clearUserCache(a);
        signIn("13800000002", "abc123");
        // The same intent opened by a non-member sends a tap on a section to PayVipActivity.
        ChaptersActivity unpaid = open(book);
        tap(unpaid, "1.1 墙体的分类");
        started(unpaid, PayVipActivity.class);
    }

    @Test
    public void itemPageLinksOpenAtlasItemsCalculatorAndOtherItems() throws Exception {
        signIn("13800000001", "123456");
        ItemActivity item = start(ItemActivity.class, "bookid", "1001", "itemid", "100501");
        WebView wv = web(item, R.id.activity_item_webview);
        waitUntil(() -> shown(wv, "5.2.2"));
        AtlasJsBridge h = (AtlasJsBridge) shadowOf(wv).getJavascriptInterface("handler");
        h.openAtlas("防火间距");
        // A name matching one atlas figure opens AtlasShowActivity on it.
        AtlasShowActivity show = open(started(item, AtlasShowActivity.class));
        TextView title = (TextView) show.findViewById(R.id.atlas_show_chapter);
        waitUntil(() -> title.getText().toString().startsWith("图5.2.2-1"));
        click(show, R.id.atlas_show_next);
        waitUntil(() -> title.getText().toString().startsWith("图5.5.8"));
        // Two figures match, so next is disabled on the second.
        assertFalse(show.findViewById(R.id.atlas_show_next).isEnabled());
        click(show, R.id.atlas_show_last);
        waitUntil(() -> title.getText().toString().startsWith("图5.2.2-1"));
        // nothing before the first item: it stays, with its menu
        int[] answered = {0};
        // Counts finished requests whose URL ends in prev, so the test knows the server has
        // answered the back step before checking the menu.
        RequestManager.getInstance(show).getQueue().addRequestFinishedListener(r -> answered[0] += r.getUrl().endsWith("/prev") ? 1 : 0);
        click(show, R.id.atlas_show_last);
        waitUntil(() -> answered[0] == 1);
        // The menu stays visible when there is nothing before the first figure.
        assertEquals(View.VISIBLE, show.findViewById(R.id.activity_nav_tool).getVisibility());
        click(show, R.id.activity_nav_tool);
        tapPopup(show, "收藏图集");
        toast("收藏成功");
        click(show, R.id.atlas_show_imageview);
        // Tapping the image opens a ZoomableDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZoomableDialog);

        h.openAtlas("示意");
        // A name matching several entries opens a list of them instead, here two rows.
        ListView rows = (ListView) open(started(item, AtlasItemActivity.class)).findViewById(R.id.atlas_item_listview);
        assertEquals(2, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(1);
        // Tapping row 1 opens the figure with atlasIndex 1.
        assertEquals(1, started((Activity) rows.getContext(), AtlasShowActivity.class).getIntExtra("atlasIndex", -1));

        h.openBookCalculation("calc1");
        String calc = shadowOf(web(open(started(item, CalculateWebViewActivity.class)), R.id.small_calculate_WebView)).getLastLoadedUrl();
        assertEquals("https://api.backend.example/aec/calc/calc1.html", calc);
        // The calculator page the server serves holds the high-rise option.
        assertTrue(fetch(calc).contains("<option>高层民用建筑</option>"));
        h.openItem("100502");
        // openItem opens another item of the same book.
        assertEquals("100502", started(item, ItemActivity.class).getStringExtra("itemid"));
    }

    @Test
    public void catalogueSendsNonMembersToTrialOrMembershipAndRefusesEmptySearch() throws Exception {
        signIn("13800000002", "abc123");
        ChaptersActivity c = start(ChaptersActivity.class, "bookid", "1001");
        tap(c, "1 总则");
        tap(c, "1.0.2");
        // A non-member tapping an item gets the trial toast.
        assertEquals("您现在有试读的机会", ShadowToast.getTextOfLatestToast());
        // The item opens with trialRead false; the default of true means a missing extra would
        // fail.
        assertFalse(started(c, ItemActivity.class).getBooleanExtra("trialRead", true));
        ChaptersActivity atlas = start(ChaptersActivity.class, "bookid", "2001", "bookType", 1);
        tap(atlas, "图5.5.8 安全出口数量");
        // An atlas figure for a non-member leads to membership instead.
        started(atlas, PayVipActivity.class);
        TextView query = (TextView) c.findViewById(R.id.activity_chapters_searchbar);
        // Searching with an empty bar is refused with a toast and starts nothing.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不可为空", ShadowToast.getTextOfLatestToast());
        query.setText("防火");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("防火", started(c, SearchSingleBookActivity.class).getStringExtra("query"));
    }

    @Test
    public void itemRulesListEndsMissingMandatoryCalculatorForMembersAndSignIn() throws Exception {
        signIn("13800000002", "abc123");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class)
                .putExtra("bookid", "1002").putExtra("itemid", "100203").putExtra("marker", "ItemList")
                .putStringArrayListExtra("itemids", new ArrayList<>(Arrays.asList("100202", "100203")));
        ItemActivity a = open(in);
        waitUntil(() -> shown(web(a, R.id.activity_item_webview), "4.1.2"));
        // At the list's last id next is disabled and back stays enabled.
        assertFalse(a.findViewById(R.id.next_ImageView).isEnabled());
        assertTrue(a.findViewById(R.id.last_ImageView).isEnabled());
        ((AtlasJsBridge) shadowOf(web(a, R.id.activity_item_webview)).getJavascriptInterface("handler")).openBookCalculation("calc1");
        // The calculator needs membership; the VIP screen opens with diamondonly set to 1.
        assertEquals(1, started(a, PayVipActivity.class).getIntExtra("diamondonly", 0));
        assertEquals("计算工具需开通会员后使用", ShadowToast.getTextOfLatestToast());

        ItemActivity patent = start(ItemActivity.class, "bookid", "3001", "itemid", "300101");
        waitUntil(() -> shown(web(patent, R.id.activity_item_webview), "技术领域"));
        waitUntil(() -> patent.findViewById(R.id.advertise_horizontalScrollView).getVisibility() == View.GONE); // no ad for it
        tapShown(patent, R.id.activity_item_popup);
        tapShown(patent, R.id.pop_item_mandatory);
        // Book 3001 has no mandatory items, and the menu entry says so.
        assertEquals("本规范没有强条", ShadowToast.getTextOfLatestToast());

        start(ItemActivity.class, "bookid", "1001", "itemid", "109999");
        toast("条文不存在"); // the server's message, not the upgrade prompt
        SessionManager.getInstance().clearUserCache(a);
        // Once signed out, opening an item starts LoginActivity.
        started(start(ItemActivity.class, "bookid", "1002", "itemid", "100201"), LoginActivity.class);
    }
}
