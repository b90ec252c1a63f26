package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivetro.api.RemoteApi;
import com.mivetro.jsbridge.WebJsBridge;

import com.mivetro.utils.Utils;

import java.util.Arrays;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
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

    private static <T extends Activity> T start(Class<T> c, String... extras) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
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
        click(a, id);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The server's answer to a call of the app's RemoteApi. */
    private static String answer(BiConsumer<Response.Listener<String>, Response.ErrorListener> call) throws Exception {
        String[] r = new String[1];
        call.accept(s -> r[0] = s, e -> r[0] = "error " + e);
        waitUntil(() -> r[0] != null);
        return r[0];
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
}
