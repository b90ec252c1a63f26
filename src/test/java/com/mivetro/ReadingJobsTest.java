package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivetro.api.RemoteApi;
import com.mivetro.jsbridge.AtlasJsBridge;
import com.mivetro.jsbridge.WebJsBridge;
import com.mivetro.widget.ZoomableDialog;

import com.mivetro.util.SessionManager;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading jobs: catalogue, web reader, items, mandatory and often-used items, atlases. */
public class ReadingJobsTest extends AppTestBase {

    private static void signIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginToServer(phone, password, null, false, "0");
        waitUntil(() -> Utils.tokenExists(login));
    }

    private static <T extends Activity> T start(Class<T> c, Object... extras) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2)
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (int) (Integer) extras[k + 1]);
            else i.putExtra((String) extras[k], (String) extras[k + 1]);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The first view under root showing exactly text, or null. */
    private static View find(View root, String text) {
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
        waitUntil(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether the web view was last given HTML containing text. */
    private static boolean shown(WebView wv, String text) {
        return shadowOf(wv).getLastLoadDataWithBaseURL() != null && shadowOf(wv).getLastLoadDataWithBaseURL().data.contains(text);
    }

    /** Clicks a view and lets the main looper run (ButterKnife's clicks are debounced until then). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The server's answer to a call of the app's RemoteApi. */
    private static String answer(BiConsumer<Response.Listener<String>, Response.ErrorListener> call) throws Exception {
        String[] r = new String[1];
        call.accept(s -> r[0] = s, e -> r[0] = "error " + e);
        waitUntil(() -> r[0] != null);
        return r[0];
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest dialog, after checking it shows title (when given). */
    private static void pressDialog(String title, int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        if (title != null) assertNotNull(find(d.getWindow().getDecorView(), title));
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which)).performClick();
        idle();
    }

    /** The next activity a started, checked to be c. */
    private static Intent started(Activity a, Class<?> c) {
        idle();
        Intent i = next(a);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    @Test
    public void catalogueTreeOpensTheReaderAtTheTappedItem() throws Exception {
        signIn("13800000001", "123456");
        ChaptersActivity a = start(ChaptersActivity.class, "bookid", "1001", "bookname", "防火");
        tap(a, "1 总则");
        tap(a, "1.0.1");
        Intent i = next(a);
        assertEquals(BookActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("100101", i.getStringExtra("itemid"));
        assertEquals("建筑设计防火规范", ((TextView) a.findViewById(R.id.activity_chapters_name)).getText().toString());
    }

    @Test
    public void readerLoadsTheBookPageAndKeepsTheReadingPoint() throws Exception {
        signIn("13800000002", "abc123");
        BookActivity b = start(BookActivity.class, "bookid", "1002", "itemid", "100201", "bookname", "混凝土");
        WebView wv = (WebView) b.findViewById(R.id.activity_book_webview);
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith(
                "https://api.bookreader.example/aec/v910/book.html?bookid=1002&itemid=100201&token="));
        waitUntil(() -> b.findViewById(R.id.activity_book_btnMandatory).isEnabled());
        ((WebJsBridge) shadowOf(wv).getJavascriptInterface("handler")).takeLastPoint("100203");
        waitUntil(() -> answer((l, e) -> RemoteApi.getInstance().getUserCurrentPoint(b, "1002", l, e)).contains("100203"));
        ChaptersActivity c = start(ChaptersActivity.class, "bookid", "1002");
        View more = c.getWindow().getDecorView();
        waitUntil(() -> find(more, "继续阅读").getVisibility() == View.VISIBLE);
        tap(c, "继续阅读");
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals("100203", next(c).getStringExtra("itemid"));
    }

    @Test
    public void itemPagesOnAndOpensItsExplanationAndAboutText() throws Exception {
        signIn("13800000001", "123456");
        ItemActivity a = start(ItemActivity.class, "bookid", "1001", "itemid", "100101");
        WebView wv = (WebView) a.findViewById(R.id.activity_item_webview);
        waitUntil(() -> shown(wv, "1.0.1"));
        click(a, R.id.next_ImageView);
        waitUntil(() -> shown(wv, "1.0.2"));
        click(a, R.id.last_ImageView);
        waitUntil(() -> shown(wv, "1.0.1"));
        assertEquals("建筑设计防火规范 > 1 总则", ((TextView) a.findViewById(R.id.activity_item_chapter)).getText().toString());
        click(a, R.id.pop_item_explain);
        Intent e = next(a);
        assertEquals(ExplainActivity.class.getName(), e.getComponent().getClassName());
        ExplainActivity x = Robolectric.buildActivity(ExplainActivity.class, e).setup().get();
        WebView xv = (WebView) x.findViewById(R.id.activity_explain_webview);
        waitUntil(() -> shown(xv, "条文说明"));
        click(a, R.id.activity_item_popup);
        click(a, R.id.pop_item_show_about_book);
        ItemContentActivity about = Robolectric.buildActivity(ItemContentActivity.class, next(a)).setup().get();
        TextView t = (TextView) about.findViewById(R.id.mandatory);
        waitUntil(() -> t.getText().toString().startsWith("本规范适用于新建"));
    }

    @Test
    public void mandatoryItemsOfTheBookListAndOpenInOrder() throws Exception {
        signIn("13800000001", "123456");
        ChaptersActivity c = start(ChaptersActivity.class, "bookid", "1001", "bookname", "防火");
        click(c, R.id.activity_chapters_qiangtiao);
        ItemListActivity l = Robolectric.buildActivity(ItemListActivity.class, next(c)).setup().get();
        ListView list = (ListView) l.findViewById(R.id.activity_ytym_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(1);
        Intent i = next(l);
        assertEquals("100501", i.getStringExtra("itemid"));
        assertEquals(Arrays.asList("100103", "100501", "100503"), i.getStringArrayListExtra("itemids"));
    }

    @Test
    public void readerPageBridgeAddsMarksAndFavoritesAndOpensTheItemsTools() throws Exception {
        signIn("13800000001", "123456");
        BookActivity b = start(BookActivity.class, "bookid", "1001", "itemid", "100101", "bookname", "防火");
        WebJsBridge h = (WebJsBridge) shadowOf((WebView) b.findViewById(R.id.activity_book_webview)).getJavascriptInterface("handler");
        h.addBookmark("100102");
        waitUntil(() -> "成功添加书签".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(answer((l, e) -> RemoteApi.getInstance().getBookMarkList(b, "1001", l, e)).contains("100102"));
        h.addFavorite("1001", "100103");
        idle();
        pressDialog("添加到收藏?", DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        h.addKnowledge("1001", "100103");
        assertEquals("100103", started(b, KnowledgeActivity.class).getStringExtra("itemid"));
        h.findNote("1001", "100103");
        started(b, ItemNoteActivity.class);
        h.gotoSimilar("1001", "100501"); // the bridge drops a second call on the same item within a second
        started(b, SimilarItemsActivity.class);
        h.openExplain("1001", "100101e");
        assertEquals("100101e", started(b, ExplainActivity.class).getStringExtra("itemid"));
        h.showTeachingVideo("1001", "100501");
        started(b, BookVideoActivity.class);
        h.shareItem("1001", "100103");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "WEIXIN") != null);
        h.showVIPPage();
        idle();
        pressDialog(null, DialogInterface.BUTTON_POSITIVE);
        started(b, PayVipActivity.class);
    }

    @Test
    public void itemScreenOffersTrialOrPurchaseAndItsMenu() throws Exception {
        signIn("13800000002", "abc123");
        ItemActivity a = start(ItemActivity.class, "bookid", "1001", "itemid", "100102");
        waitUntil(() -> shown((WebView) a.findViewById(R.id.activity_item_webview), "1.0.2"));
        pressDialog("试读本书", DialogInterface.BUTTON_NEGATIVE);
        Intent pay = started(a, com.mivetro.pay.PayActivity.class);
        assertEquals(BookPayFragment.class.getName(), pay.getStringExtra("className"));
        assertEquals("1001", pay.getStringExtra("bookid"));
        ItemActivity atlas = start(ItemActivity.class, "bookid", "2001", "itemid", "200101");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已用完试读机会,如需继续在线阅读，请购买此电子书!") != null);
        pressDialog(null, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(atlas.isFinishing());

        signIn("13800000001", "123456");
        ItemActivity v = start(ItemActivity.class, "bookid", "1002", "itemid", "100201");
        waitUntil(() -> shown((WebView) v.findViewById(R.id.activity_item_webview), "3.1.1"));
        click(v, R.id.activity_item_popup);
        click(v, R.id.pop_item_add_to_favorites);
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(v, R.id.pop_item_readbook);
        assertEquals("100201", started(v, BookActivity.class).getStringExtra("itemid"));
        click(v, R.id.pop_item_simitem);
        started(v, SimilarItemsActivity.class);
        click(v, R.id.back_home_Linearlayout);
        started(v, MainActivity.class);
        shadowOf(v.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(v, R.id.pop_item_download);
        assertTrue(AppConstants.downloadModelCache.containsKey("1002"));
        click(v, R.id.activity_nav_tool);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "WEIXIN") != null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("分享失败.", ShadowToast.getTextOfLatestToast());
    }

    /** A host for the tab fragments nothing in the app hosts. */
    public static class Host extends NavBarActivity {
        static Fragment hosted;

        @Override
        protected Fragment createFragment() {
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
        SessionManager.getInstance().clearUserCache(h);
        grid.performItemClick(null, 0, 0);
        started(h, LoginActivity.class);
        signIn("13800000001", "123456");
        grid.performItemClick(null, 0, 0);
        MandatoryCatalogActivity c = Robolectric.buildActivity(MandatoryCatalogActivity.class,
                started(h, MandatoryCatalogActivity.class)).setup().get();
        tap(c, "建筑设计防火规范");
        tap(c, "5.2.2");
        Intent i = started(c, MandatoryHtmlActivity.class);
        assertEquals("1001", i.getStringExtra("bookid"));
        MandatoryHtmlActivity m = Robolectric.buildActivity(MandatoryHtmlActivity.class, i).setup().get();
        WebView wv = (WebView) m.findViewById(R.id.mandatory_html_WebView);
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith(
                "https://api.example/aec/mandatory_book.html?mbookid=fire&bookid=1001&itemid=100501&token="));
        ((WebJsBridge) shadowOf(wv).getJavascriptInterface("handler")).addBookmark("100501");
        waitUntil(() -> "成功添加书签".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void oftenUsedItemsOfTheIndustryOpenAsPageOrItem() throws Exception {
        signIn("13800000001", "123456");
        Host.hosted = new OftenItemFragment();
        Host h = Robolectric.buildActivity(Host.class).setup().get();
        ListView books = (ListView) h.findViewById(R.id.often_item_ListView);
        waitUntil(() -> books.getAdapter() != null && books.getAdapter().getCount() == 1);
        shadowOf(books).performItemClick(0);
        Intent i = started(h, OftenItemDetailActivity.class);
        assertEquals("1001", i.getStringExtra("bookid"));
        OftenItemDetailActivity d = Robolectric.buildActivity(OftenItemDetailActivity.class, i).setup().get();
        ListView items = (ListView) d.findViewById(R.id.often_item_detail_ListView);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3);
        shadowOf(items).performItemClick(2);
        assertEquals("100503", started(d, ItemActivity.class).getStringExtra("itemid"));
        click(d, R.id.often_item_read_Button);
        OftenItemHtmlActivity p = Robolectric.buildActivity(OftenItemHtmlActivity.class,
                started(d, OftenItemHtmlActivity.class)).setup().get();
        assertTrue(shadowOf((WebView) p.findViewById(R.id.often_item_WebView)).getLastLoadedUrl()
                .startsWith("https://api2.app.example/aec/common_items.html?id=fire&bookId=1001&token="));
    }

    /** Taps the entry showing text in the popup menu the activity shows. */
    private static void tapPopup(Activity a, String text) {
        idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View v = find(windows.get(windows.size() - 1), text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        ListView list = (ListView) v.getParent();
        int k = list.getPositionForView(v);
        list.performItemClick(v, k, list.getItemIdAtPosition(k));
        idle();
    }

    @Test
    public void atlasPagesThroughWithBookmarkShareAndReadingPoint() throws Exception {
        signIn("13800000001", "123456");
        ChaptersActivity c = start(ChaptersActivity.class, "bookid", "2001", "bookType", 1);
        tap(c, "图5.2.2-1 民用建筑之间的防火间距");
        Intent i = started(c, AtlasFullLookActivity.class);
        assertEquals(Arrays.asList("200101", "200102"), i.getStringArrayListExtra("itemIdList"));
        AtlasFullLookActivity a = Robolectric.buildActivity(AtlasFullLookActivity.class, i).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        assertFalse(a.findViewById(R.id.last).isEnabled());
        click(a, R.id.next);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(a.findViewById(R.id.next).isEnabled());
        click(a, R.id.activity_nav_tool);
        tapPopup(a, "添加书签");
        waitUntil(() -> "添加书签成功".equals(ShadowToast.getTextOfLatestToast()));
        click(a, R.id.activity_nav_tool);
        tapPopup(a, "分享");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QZONE") != null);
        click(a, R.id.activity_nav_back);
        waitUntil(a::isFinishing);
        assertTrue(answer((l, e) -> RemoteApi.getInstance().getUserCurrentPoint(a, "2001", l, e)).contains("200102"));
    }

    @Test
    public void itemPageLinksOpenAtlasItemsCalculatorAndOtherItems() throws Exception {
        signIn("13800000001", "123456");
        ItemActivity item = start(ItemActivity.class, "bookid", "1001", "itemid", "100501");
        WebView wv = (WebView) item.findViewById(R.id.activity_item_webview);
        waitUntil(() -> shown(wv, "5.2.2"));
        AtlasJsBridge h = (AtlasJsBridge) shadowOf(wv).getJavascriptInterface("handler");
        h.openAtlas("防火间距");
        waitUntil(() -> shadowOf(item).peekNextStartedActivity() != null);
        AtlasShowActivity show = Robolectric.buildActivity(AtlasShowActivity.class, started(item, AtlasShowActivity.class)).setup().get();
        TextView title = (TextView) show.findViewById(R.id.atlas_show_chapter);
        waitUntil(() -> title.getText().toString().startsWith("图5.2.2-1"));
        click(show, R.id.atlas_show_next);
        waitUntil(() -> title.getText().toString().startsWith("图5.5.8"));
        assertFalse(show.findViewById(R.id.atlas_show_next).isEnabled());
        click(show, R.id.atlas_show_last);
        waitUntil(() -> title.getText().toString().startsWith("图5.2.2-1"));
        click(show, R.id.activity_nav_tool);
        tapPopup(show, "收藏图集");
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(show, R.id.atlas_show_imageview);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZoomableDialog);

        h.openAtlas("示意");
        waitUntil(() -> shadowOf(item).peekNextStartedActivity() != null);
        AtlasItemActivity list = Robolectric.buildActivity(AtlasItemActivity.class, started(item, AtlasItemActivity.class)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.atlas_item_listview);
        assertEquals(2, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(1);
        Intent s2 = started(list, AtlasShowActivity.class);
        assertEquals(1, s2.getIntExtra("atlasIndex", -1));

        h.openBookCalculation("calc1");
        waitUntil(() -> shadowOf(item).peekNextStartedActivity() != null);
        CalculateWebViewActivity calc = Robolectric.buildActivity(CalculateWebViewActivity.class,
                started(item, CalculateWebViewActivity.class)).setup().get();
        assertEquals("https://api.backend.example/aec/calc/calc1.html",
                shadowOf((WebView) calc.findViewById(R.id.small_calculate_WebView)).getLastLoadedUrl());
        h.openItem("100502");
        assertEquals("100502", started(item, ItemActivity.class).getStringExtra("itemid"));
    }

    @Test
    public void catalogueSendsNonMembersToTrialOrMembershipAndRefusesEmptySearch() throws Exception {
        signIn("13800000002", "abc123");
        ChaptersActivity c = start(ChaptersActivity.class, "bookid", "1001");
        tap(c, "1 总则");
        tap(c, "1.0.2");
        assertEquals("您现在有试读的机会", ShadowToast.getTextOfLatestToast());
        Intent trial = started(c, ItemActivity.class);
        assertFalse(trial.getBooleanExtra("trialRead", true));
        ChaptersActivity atlas = start(ChaptersActivity.class, "bookid", "2001", "bookType", 1);
        tap(atlas, "图5.5.8 安全出口数量");
        started(atlas, PayVipActivity.class);
        TextView query = (TextView) c.findViewById(R.id.activity_chapters_searchbar);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不可为空", ShadowToast.getTextOfLatestToast());
        query.setText("防火");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("防火", started(c, SearchSingleBookActivity.class).getStringExtra("query"));
    }

    @Test
    public void itemRulesListEndsMissingMandatoryCalculatorForMembersAndSignIn() throws Exception {
        signIn("13800000002", "abc123");
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ItemActivity.class)
                .putExtra("bookid", "1002").putExtra("itemid", "100203").putExtra("marker", "ItemList")
                .putStringArrayListExtra("itemids", new ArrayList<>(Arrays.asList("100202", "100203")));
        ItemActivity a = Robolectric.buildActivity(ItemActivity.class, in).setup().get();
        waitUntil(() -> shown((WebView) a.findViewById(R.id.activity_item_webview), "4.1.2"));
        assertFalse(a.findViewById(R.id.next_ImageView).isEnabled());
        assertTrue(a.findViewById(R.id.last_ImageView).isEnabled());
        ((AtlasJsBridge) shadowOf((WebView) a.findViewById(R.id.activity_item_webview))
                .getJavascriptInterface("handler")).openBookCalculation("calc1");
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(1, started(a, PayVipActivity.class).getIntExtra("diamondonly", 0));
        assertEquals("计算工具需开通会员后使用", ShadowToast.getTextOfLatestToast());

        ItemActivity patent = start(ItemActivity.class, "bookid", "3001", "itemid", "300101");
        waitUntil(() -> shown((WebView) patent.findViewById(R.id.activity_item_webview), "技术领域"));
        click(patent, R.id.activity_item_popup);
        click(patent, R.id.pop_item_mandatory);
        assertEquals("本规范没有强条", ShadowToast.getTextOfLatestToast());

        SessionManager.getInstance().clearUserCache(a);
        started(start(ItemActivity.class, "bookid", "1002", "itemid", "100201"), LoginActivity.class);
    }
}
