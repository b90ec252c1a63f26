/*
 * Robolectric tests drive the knowledge tab, the video screens and the comment screens through
 * their real activities, fragments, WebView bridges and RemoteApi requests. Each test signs in
 * with the inherited signIn, or stays signed out, and then starts each screen from the intent the
 * previous screen queued, as the user's navigation would. It acts through clicks, JavaScript
 * interface calls or dialog answers, then waits with idle or waitUntil and asserts on the next
 * started intent, the latest toast, list rows or loaded URLs. The session and the server's stored
 * data carry over between the screens of one test, so the order of the steps inside a test
 * matters.
 */
package com.mivetro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter2.KnowledgeMeAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.js.VideoHandler;
import com.mivetro.jsbridge.JavascriptBridge;
import com.mivetro.jsbridge.KnowledgeJsBridge;
import com.mivetro.model.CourseComment;
import com.mivetro.model.KnowledgeFilterItemModel;
import com.mivetro.model.StatusStringModel;
import com.mivetro.pay.PayActivity;
import com.mivetro.util.FileUtils2;
import com.mivetro.util.SessionManager;
import com.mivetro.utils.Utils;
import com.mivetro.video.*;
import com.mivetro.video.downloadvideo.ProcessVideoFragment;
import com.mivetro.video.downloadvideo.VideoService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the knowledge tab, the videos and the comments (areas K and L), run against the server's stand-in. */
public class KnowledgeVideoJobsTest extends AppTestBase {


    /**
     * setup() runs create, start, resume and visible, so the views exist and any request sent from
     * onCreate is already out when this returns; tests pass null where the screen needs no extras.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * This only runs tasks on the main looper that are already due; delayed tasks stay queued,
     * which is why longPress advances the clock itself. Network answers that arrive later still
     * need waitUntil.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the latest toast's text; a null toast simply does not match yet. A matching toast
     * shown earlier ends the wait at once, which is why one test resets ShadowToast between two
     * identical toasts.
     */
    private static void waitToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * current layout has no view with that id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * performClick calls the click listener synchronously with no touch events, so anything the
     * listener posts still needs idle or waitUntil.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Each call removes one intent from the shadow's queue of started activities, so two calls in
     * a row check two separate starts. When nothing was started, getComponent fails with
     * NullPointerException rather than an assertion error. The intent is returned so that it can
     * be handed to start.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Depth-first pre-order search: the root is tested first, then each child subtree in index
     * order, and the first match wins. The instanceof test in the loop condition stops leaf views
     * before the cast; null means no view matched.
     */
    private static View find(View root, Predicate<View> p) {
        if (p.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), p);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Gives the first WebView found under root, or null when there is none, because casting null
     * is allowed.
     */
    private static WebView web(View root) {
        return (WebView) find(root, v -> v instanceof WebView);
    }

    /**
     * Reads the last URL loaded into the first WebView of the activity's window; it fails if the
     * window has no WebView.
     */
    private static String url(Activity a) {
        return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * The pull-to-refresh widget wraps a plain ListView. Its pull header is registered on that
     * inner list, which is why count subtracts header views.
     */
    private static ListView pullList(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Rows of a list, its header and footer left out. */
    private static int count(ListView list) {
        // -1 when no adapter is set yet, so a wait for 0 rows cannot end before the first answer.
        // For example, an adapter count of 5 with one header and one footer gives 3.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String word(ListView list) {
        // The first data row sits right after the headers, so its adapter position equals
        // getHeaderViewsCount(). This gives null while there are no rows and also while there is
        // no adapter, since -1 < 1.
        return count(list) < 1 ? null : ((KnowledgeFilterItemModel.DataEntity) list.getAdapter().getItem(list.getHeaderViewsCount())).getWord();
    }

    /** The server's answer to a request the app's RemoteApi makes. */
    private static String answer(Consumer<Response.Listener<String>> call) throws Exception {
        // A one-element array lets the lambda store the body, because captured locals must be
        // effectively final. Only the success listener is given and the error listener is passed
        // as null by the callers, so a failed request never fills the slot.
        String[] a = new String[1];
        call.accept(r -> a[0] = r);
        waitUntil(() -> a[0] != null);
        return a[0];
    }

    /** The user grants the permissions the activity has just asked for. */
    private static void grantAsked(Activity a) {
        // The permissions are granted on the application's shadow so that later permission checks
        // pass. The result is then delivered to the activity as the system would deliver it, and
        // idle runs whatever the callback posts.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View v) {
        // The touch lands at the centre of the view in window coordinates and is dispatched from
        // the root view, so it is routed like a real finger.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // Both events share down time t, so the view treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper's clock 200 ms past the long-press timeout makes the view's delayed
        // long-press callback fire before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Types the text into the latest dialog's field and confirms. */
    private static void answerDialog(String text) {
        // This expects the support-library AlertDialog and fills the first EditText in it. The
        // positive button's click runs synchronously, and idle then runs what that click posted.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(d.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void knowledgeTabBrowsesAndSearchesByCategory() throws Exception {
        // Passing "123456" as the second argument, this account is the default signed-in user used
        // in most of the tests.
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class, null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idle();
        click(main, R.id.action_bar_right);
        // The intent that MainActivity queued starts the knowledge tab, the way the user's click
        // would open it.
        KnowledgeTabActivity tab = start(KnowledgeTabActivity.class, next(main, KnowledgeTabActivity.class));
        ListView list = pullList(tab, R.id.knowledge_filter_ListView);
        // the first category's first child is chosen
        waitUntil(() -> "防火间距".equals(word(list)));
        assertEquals("防火 - 防火间距", text(tab, R.id.subject));
        // Opens the subject picker. The first list holds categories and the second holds the
        // chosen category's children; positions are adapter positions, so row 1 means the second
        // category.
        click(tab, R.id.ll_subject);
        idle();
        shadowOf((ListView) tab.findViewById(R.id.listView1)).performItemClick(1);
        idle();
        shadowOf((ListView) tab.findViewById(R.id.listView2)).performItemClick(0);
        waitUntil(() -> "混凝土强度等级".equals(word(list)));
        assertEquals("结构 - 材料", text(tab, R.id.subject));
        TextView search = tab.findViewById(R.id.knowledge_search_textview);
        // The observer is registered after the current rows are in, so only changes caused by the
        // searches below are counted.
        int[] answers = {0}; // a text change empties the rows at once: its answer is the adapter's next change
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        // The search expects no rows for a word from the first category while the second subject
        // is chosen, so the search is limited to the chosen subject.
        search.setText("防火");
        waitUntil(() -> answers[0] > 0);
        assertEquals(0, count(list));
        search.setText("混凝土");
        waitUntil(() -> "混凝土强度等级".equals(word(list)));
        // The first data row sits after the headers; opening it passes the item's id and the word
        // as the query to the HTML page.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent page = next(tab, KnowledgeHtmlActivity.class);
        assertEquals("k3", page.getStringExtra("knowledgeId"));
        assertEquals("混凝土强度等级", page.getStringExtra("query"));
    }

    @Test
    public void officialKnowledgePageAddsItsWordAndOpensLinks() throws Exception {
        signIn("13800000001", "123456");
        // The screen is started inside answered, which is given the method and path of the GET it
        // waits for, so the page's data is in before the assertions run.
        KnowledgeHtmlActivity page = answered(com.android.volley.Request.Method.GET, "/aec/knowledge/k1", () -> start(KnowledgeHtmlActivity.class,
                new Intent().putExtra("knowledgeId", "k1").putExtra("query", "防火间距")));
        WebView web = page.findViewById(R.id.knowledge_html_WebView);
        // The page URL carries the signed-in user's token read from Utils.getToken, so it differs
        // for each session.
        assertEquals("https://api.knowledge-service.example/aec/official_knowledge.html?id=k1&token=" + Utils.getToken(page),
                shadowOf(web).getLastLoadedUrl());
        View audio = page.findViewById(R.id.knowledge_audio);
        // idle runs what the answer's handler posted to the main thread, which is when the audio
        // button's visibility is set.
        idle();
        assertEquals(View.VISIBLE, audio.getVisibility()); // the answer: k1 has audio
        click(page, R.id.knowledge_add_item_Linear);
        waitToast("添加成功");
        // Reads the word back from the server to prove the add stored item 100501; passing the
        // body as the message shows it when the assertion fails.
        String mine = answer(l -> RemoteApi.getInstance().getKnowledgeWord(page, "防火间距", l, null));
        assertTrue(mine, mine.contains("100501"));
        audio.performClick();
        assertEquals("k1", next(page, KnowledgeAudioActivity.class).getStringExtra("knowledgeId"));
        // the page's links
        KnowledgeJsBridge bridge = (KnowledgeJsBridge) shadowOf(web).getJavascriptInterface("handler");
        bridge.openKnowledge("k2", "安全出口");
        idle();
        assertEquals("k2", next(page, KnowledgeHtmlActivity.class).getStringExtra("knowledgeId"));
        bridge.openExplain("1001", "100501");
        idle();
        assertEquals("100501", next(page, ExplainActivity.class).getStringExtra("itemid"));
    }

    @Test
    public void audioExplanationPlaysAndOpensItsImage() throws Exception {
        signIn("13800000001", "123456");
        // MediaInfo(95000, 0) gives this URL a duration of 95000 ms with no preparation delay.
        // 95000 ms is 95 s, which the screen shows as 01:35.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.backend.example/aec/media/k1.mp3"),
                new ShadowMediaPlayer.MediaInfo(95000, 0));
        KnowledgeAudioActivity audio = start(KnowledgeAudioActivity.class, new Intent().putExtra("knowledgeId", "k1"));
        waitUntil(() -> "防火间距".equals(text(audio, R.id.knowledge_audio_name_TextView)));
        assertEquals("01:35", text(audio, R.id.knowledge_audio_all_time));
        ImageView play = audio.findViewById(R.id.knowledge_audio_play_ImageView);
        play.performClick();
        // The play button's image switches to the stop drawable once playback starts, so the
        // drawable's source resource shows the play state.
        waitUntil(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.knowledge_audio_stop);
        ListView images = audio.findViewById(R.id.knowledge_audio_ListView);
        idle();
        shadowOf(images).performItemClick(0);
        Intent large = next(audio, LargeImageActivity.class);
        // "1 / 1" is the large-image page's position over total for a list with one image.
        assertEquals("1 / 1", text(start(LargeImageActivity.class, large), R.id.large_image_size_TextView));
    }

    @Test
    public void ownWordsAreAddedToAnItemListedDeletedAndRenamed() throws Exception {
        // Uses a different account from the other tests, so the words added here do not appear in
        // their lists.
        signIn("13800000003", "expert1");
        // ItemFragment's "knowledge" action on item 100503 of book 1001
        KnowledgeActivity add = start(KnowledgeActivity.class, new Intent().putExtra("bookid", "1001")
                .putExtra("itemid", "100503").putExtra("knowledgeFrom", KnowledgeFragment.FROM_OTHER));
        ListView words = add.findViewById(R.id.knowledge_ListView);
        // the screen's first answer (rows or none) is in before a word is added: a later one is added to the list again
        waitUntil(() -> words.getAdapter().getCount() > 0
                || add.findViewById(R.id.knowledge_null_remind_LinearLayout).getVisibility() == View.VISIBLE);
        // The right action bar button opens the dialog for a new word's name.
        click(add, R.id.action_bar_right);
        answerDialog("疏散宽度");
        waitUntil(() -> words.getAdapter().getCount() == 1);
        assertTrue(words.isShown());
        // Tapping the new word adds the current item to it, and the screen then finishes with a
        // success toast.
        shadowOf(words).performItemClick(0);
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // page 1 of the knowledge tab lists the word
        KnowledgeTabActivity tab = start(KnowledgeTabActivity.class, null);
        click(tab, R.id.knowledge_me_Relative);
        idle();
        // The "mine" page is found by its adapter type, since its ListView is looked up without an
        // id.
        ListView mine = (ListView) find(tab.getWindow().getDecorView(),
                v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof KnowledgeMeAdapter);
        waitUntil(() -> mine.getAdapter().getCount() == 1);
        shadowOf(mine).performItemClick(0);
        Intent listIntent = next(tab, KnowledgeListActivity.class);
        assertEquals("疏散宽度", listIntent.getStringExtra("knowledgeWord"));

        // its items: the book and item 100503
        KnowledgeListActivity list = start(KnowledgeListActivity.class, listIntent);
        ListView items = list.findViewById(R.id.knowledge_list);
        // The book and the item make up the two rows expected for the word.
        waitUntil(() -> items.getAdapter().getCount() == 2);
        // rename: an empty name is refused, then each new name is kept for the next rename, reading and deletes
        click(list, R.id.action_bar_right);
        answerDialog("");
        assertEquals("名称不可为空", ShadowToast.getTextOfLatestToast());
        click(list, R.id.action_bar_right);
        answerDialog("疏散宽度规定");
        waitToast("修改成功");
        // Clearing the toasts stops the next waitToast from matching the first rename's identical
        // toast.
        ShadowToast.reset();
        click(list, R.id.action_bar_right);
        answerDialog("疏散宽度要求");
        waitToast("修改成功");
        assertEquals("疏散宽度要求", text(list, R.id.activity_nav_title));
        // The read button opens the comparison page with the current name as its query and the
        // add-knowledge action shown.
        click(list, R.id.knowledge_read_Button);
        Intent compare = next(list, ContrastItemActivity.class);
        assertEquals("疏散宽度要求", compare.getStringExtra("query"));
        assertTrue(compare.getBooleanExtra("showAddKnowledge", false));
        // delete the book's items through its long-press menu, confirmed: the word stays
        idle();
        // idle first lets the list lay out its children; the long-click listener is then called
        // directly with the first row.
        items.getOnItemLongClickListener().onItemLongClick(items, items.getChildAt(0), 0, 0);
        ListView menu = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                v -> v instanceof ListView);
        idle();
        shadowOf(menu).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> items.getAdapter().getCount() == 0);
        // back on the tab, "mine" lists the word under its new name
        list.finish();
        shadowOf(tab).receiveResult(listIntent, shadowOf(list).getResultCode(), null);
        waitUntil(() -> "疏散宽度要求".equals(((StatusStringModel.DataEntity) mine.getAdapter().getItem(0)).getWord()));
        // the word list's long press offers its deletion, and only that
        KnowledgeActivity own = start(KnowledgeActivity.class, new Intent(add.getIntent()));
        ListView ownWords = own.findViewById(R.id.knowledge_ListView);
        waitUntil(() -> ownWords.getChildCount() == 1);
        // A real touch sequence is used here, not a direct listener call, so the row's long press
        // is handled as a gesture.
        longPress(ownWords.getChildAt(0));
        ListView ownMenu = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                v -> v instanceof ListView);
        idle();
        shadowOf(ownMenu).performItemClick(0);
        waitToast("删除成功");
        assertEquals(0, ownWords.getAdapter().getCount());
        assertFalse(own.isFinishing());
        // the deleted word's list is refused, and its read button then does nothing
        KnowledgeListActivity gone = start(KnowledgeListActivity.class, new Intent(listIntent).putExtra("knowledgeWord", "疏散宽度要求"));
        waitToast("知识点不存在");
        click(gone, R.id.knowledge_read_Button);
        idle();
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void itemSearchComparesItemsAddsThemToTheWordAndSetsTheirNumber() throws Exception {
        signIn("13800000001", "123456");
        KnowledgeTabActivity tab = start(KnowledgeTabActivity.class, null);
        click(tab, R.id.actionbar_knowledge_Linear);
        ItemSearchViewActivity search = start(ItemSearchViewActivity.class, next(tab, ItemSearchViewActivity.class));
        EditText bar = search.findViewById(R.id.activity_searchview_searchbar);
        // Pressing the keyboard's search action with an empty bar is refused with a toast and no
        // screen is started.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不可为空", ShadowToast.getTextOfLatestToast());
        bar.setText("安全出口");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent compare = next(search, ContrastItemActivity.class);
        assertEquals("安全出口", compare.getStringExtra("query"));
        // A successful search is stored in the history list as one entry.
        assertEquals(1, ((ListView) search.findViewById(R.id.activity_searchview_history)).getAdapter().getCount());

        ContrastItemActivity page = start(ContrastItemActivity.class, compare);
        WebView web = page.findViewById(R.id.contrast_item_WebView);
        // The default number of compared items is 10, sent as size=10 in the page URL.
        assertEquals("https://api2.app.example/aec/compare.html?word=安全出口&token=" + Utils.getToken(page) + "&size=10",
                shadowOf(web).getLastLoadedUrl());
        click(page, R.id.contrast_add_item_Linear);
        idle();
        // Adding asks the page for its items by loading a javascript: URL that calls
        // window.handler.getItemsContent; the calls at 352 answer for the page.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.handler.getItemsContent(json)"));
        // what the page answers: the items it shows, and their count
        KnowledgeJsBridge bridge = (KnowledgeJsBridge) shadowOf(web).getJavascriptInterface("handler");
        // A JSON array of book and item ids, as the page would pass it to the bridge.
        bridge.getItemsContent("[{\"bookId\":\"1001\",\"itemId\":\"100503\"}]");
        waitToast("添加成功");
        bridge.countItems("1");
        idle();
        // countItems puts the count followed by "条" in the navigation tool text.
        assertEquals("1条", text(page, R.id.activity_nav_tool));
        String word = answer(l -> RemoteApi.getInstance().getKnowledgeWord(page, "安全出口", l, null));
        assertTrue(word, word.contains("100503"));

        ContrastItemNumberActivity number = start(ContrastItemNumberActivity.class, null);
        assertEquals("条文对比数目 : 10条", text(number, R.id.contrast_item_number_TextView));
        ((SeekBar) number.findViewById(R.id.contrast_item_number_SeekBar)).setProgress(20); // the bar ends at 15
        assertEquals("条文对比数目 : 15条", text(number, R.id.contrast_item_number_TextView));
        // A new comparison page reads the stored number, so its URL now ends with size=15.
        ContrastItemActivity again = start(ContrastItemActivity.class, compare);
        assertTrue(shadowOf((WebView) again.findViewById(R.id.contrast_item_WebView)).getLastLoadedUrl().endsWith("&size=15"));
    }

    @Test
    public void knowledgeAsksToSignInAndAudioNeedsMembership() throws Exception {
        // No one is signed in here, so every action below should be redirected to LoginActivity.
        KnowledgeTabActivity tab = start(KnowledgeTabActivity.class, null);
        ListView list = pullList(tab, R.id.knowledge_filter_ListView);
        waitUntil(() -> word(list) != null);
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        next(tab, LoginActivity.class);
        click(tab, R.id.actionbar_knowledge_Linear);
        next(tab, LoginActivity.class);
        // The "mine" page needs idle before its redirect is queued.
        click(tab, R.id.knowledge_me_Relative);
        idle();
        next(tab, LoginActivity.class);
        // This account is signed in without a membership.
        signIn("13800000002", "abc123");
        // The sign-in's progress dialog is kept, so the wait below only ends once a newer dialog,
        // the membership prompt, has appeared.
        Object progress = ShadowDialog.getLatestDialog(); // the sign-in's
        KnowledgeAudioActivity audio = start(KnowledgeAudioActivity.class, new Intent().putExtra("knowledgeId", "k1"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != progress);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(audio, PayVipActivity.class);
        // the guest's "mine" page asked the server nothing, so no error was shown
        assertFalse(ShadowToast.showedToast("服务器繁忙，请稍后重试"));
    }

    @Test
    public void bookVideosAreShownWatchedCountedAndListed() throws Exception {
        signIn("13800000001", "123456");
        // a book page's "teaching video" link (WebJsBridge.showTeachingVideo) on item 100501
        Intent fromItem = new Intent().putExtra("bookid", "1001").putExtra("itemid", "100501");
        BookVideoActivity book = start(BookVideoActivity.class, fromItem);
        waitUntil(() -> "王教授".equals(text(book, R.id.video_teacher_name_TextVeiew)));
        // The view count before watching is kept so the increment can be checked.
        int views = Integer.parseInt(text(book, R.id.video_watch_number_TextView));
        ListView list = book.findViewById(R.id.video_book_list_ListView);
        waitUntil(() -> count(list) == 1);
        click(book, R.id.video_comment_Linear);
        Intent comments = next(book, CommentActivity.class);
        assertEquals("v1", comments.getStringExtra("commentId"));
        // Comment type 0 is the type sent from the book video screen.
        assertEquals(0, comments.getIntExtra("commentType", -1));
        // watching it counts a view and opens the player page
        shadowOf(list).performItemClick(0);
        // The player page's URL is the detail URL followed by the video id.
        VideoPlayerActivity play = start(VideoPlayerActivity.class, next(book, VideoPlayerActivity.class));
        assertEquals(AppConstants.videoDetailUrl + "v1", url(play));
        // nothing waits for the count's own request: the server has counted the view before the screen opens again
        waitUntil(() -> answer(l -> RemoteApi.getInstance().getItemVideoList(book, "1001", "100501", l, null))
                .contains("\"viewCount\":" + (views + 1) + ","));
        BookVideoActivity again = start(BookVideoActivity.class, fromItem);
        waitUntil(() -> String.valueOf(views + 1).equals(text(again, R.id.video_watch_number_TextView)));
        // "more" lists the book's videos
        click(book, R.id.video_category_item_Relative);
        VideoListActivity all = start(VideoListActivity.class, next(book, VideoListActivity.class));
        waitUntil(() -> count(pullList(all, R.id.video_list_ListView)) == 1);
    }

    @Test
    public void videoListsByCategoryGroupExpertSupplierAndPackage() throws Exception {
        signIn("13800000001", "123456");
        // the category lists its videos and their package
        String[][] starts = {{"1", "categoryId", "vc1", "3"}, {"0", "groupId", "g1", "2"}, {"4", "chatGroupId", "g1", "2"}, {"3", "supplierId", "s1", "2"}};
        VideoListActivity a = null, category = null;
        // After the loop, a is the last screen started (the supplier list) and category is the
        // first one.
        for (String[] x : starts) {
            a = start(VideoListActivity.class, new Intent().putExtra("videoListType", Integer.parseInt(x[0])).putExtra(x[1], x[2]));
            ListView list = pullList(a, R.id.video_list_ListView);
            waitUntil(() -> count(list) == Integer.parseInt(x[3]));
            if (category == null) category = a;
        }
        // the supplier's list searches its videos
        ((TextView) a.findViewById(R.id.activity_searchview_searchbar)).setText("混凝土");
        click(a, R.id.activity_nav_tool);
        ListView found = pullList(a, R.id.video_list_ListView);
        waitUntil(() -> count(found) == 1);
        // the package row lists its videos, bought whole
        ListView rows = pullList(category, R.id.video_list_ListView);
        // The package is the third data row of the category list, hence two rows after the
        // headers.
        shadowOf(rows).performItemClick(rows.getHeaderViewsCount() + 2);
        Intent toPack = next(category, VideoListActivity.class);
        assertEquals(VideoListFragment.TYPE_FROM_PACKAGE, toPack.getIntExtra("videoListType", -1));
        VideoListActivity pack = start(VideoListActivity.class, toPack);
        waitUntil(() -> count(pullList(pack, R.id.video_list_ListView)) == 2);
        // The right action button buys the whole package, so the payment screen is told to show
        // the package fragment with its id.
        click(pack, R.id.action_bar_right);
        Intent pay = next(pack, PayActivity.class);
        assertEquals(PayPackagesFragment.class.getName(), pay.getStringExtra("className"));
        assertEquals("vp1", pay.getStringExtra("videoPackageId"));
    }

    @Test
    public void videoTabPageOpensSearchFilterPlayerCommentsAndPurchase() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class, null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idle();
        WebView tab = web(main.findViewById(R.id.tab3));
        assertEquals(AppConstants.indexUrl, shadowOf(tab).getLastLoadedUrl());
        VideoHandler page = (VideoHandler) shadowOf(tab).getJavascriptInterface("handler");
        page.gotoSearchPage("防火 间距");
        idle();
        VideoSearchActivity search = start(VideoSearchActivity.class, next(main, VideoSearchActivity.class));
        // The query is percent-encoded as UTF-8, with the space sent as %20.
        assertEquals(AppConstants.searchUrl + "?query=%E9%98%B2%E7%81%AB%20%E9%97%B4%E8%B7%9D",
                url(search));
        page.gotoFilterPage();
        idle();
        VideoFilterActivity filter = start(VideoFilterActivity.class, next(main, VideoFilterActivity.class));
        assertEquals(AppConstants.filterPageUrl, url(filter));
        // The player screen queues the comments screen for the video by the time its setup ends,
        // which is what the next assertion reads.
        page.gotoPlayPage("v2", "pl");
        idle();
        VideoPlayActivity player = start(VideoPlayActivity.class, next(main, VideoPlayActivity.class));
        assertEquals(AppConstants.videoDetailUrl + "v2", url(player));
        assertEquals("v2", next(player, CommentActivity.class).getStringExtra("commentId"));
        // buying: the cart page, then the order handed to the payment tool stays unpaid
        page.gotoPayPage("v1", false);
        idle();
        VideoPayActivity pay = start(VideoPayActivity.class, next(main, VideoPayActivity.class));
        WebView cart = web(pay.getWindow().getDecorView());
        assertEquals("https://api2.service.example/9.0.1/index.html#/cart?id=v1&token=" + Utils.getToken(pay),
                shadowOf(cart).getLastLoadedUrl());
        ((JavascriptBridge) shadowOf(cart).getJavascriptInterface("handler")).payForVideo("v1", 1);
        waitToast("支付失败");
        String detail = answer(l -> RemoteApi.getInstance().getVideoDetail(pay, "v1", l, null));
        assertTrue(detail, detail.contains("\"paid\":false"));
    }

    @Test
    public void myVideosPageFromMeAndItsDownloadNeedsMembershipAndStorage() throws Exception {
        signIn("13800000002", "abc123");
        MeActivity me = start(MeActivity.class, null);
        // The membership answer must be stored before the next sign-in, or it could overwrite the
        // member's.
        waitUntil(() -> Utils.getUserVipInfo(me) != null); // its answer (not a member) is in before the next sign-in
        click(me, R.id.me_video_Linear);
        MyVideoActivity mine = start(MyVideoActivity.class, next(me, MyVideoActivity.class));
        WebView page = web(mine.getWindow().getDecorView());
        assertEquals(AppConstants.myVideoUrl + Utils.getToken(mine), shadowOf(page).getLastLoadedUrl());
        ((VideoHandler) shadowOf(page).getJavascriptInterface("handler")).downloadVideo("v2");
        assertEquals("您不是会员，无法下载视频，请购买会员后再尝试下载", ShadowToast.getTextOfLatestToast());
        // a member's download asks for the storage permission, then goes on (to the WiFi rule) once granted
        signIn("13800000004", "diamond4");
        MeActivity paid = start(MeActivity.class, null);
        waitUntil(() -> Utils.isVIP(paid)); // the Me screen fetches the membership
        click(paid, R.id.me_video_Linear);
        MyVideoActivity member = start(MyVideoActivity.class, next(paid, MyVideoActivity.class));
        ((VideoHandler) shadowOf(web(member.getWindow().getDecorView())).getJavascriptInterface("handler")).downloadVideo("v2");
        // The download waits for the storage permission. After it is granted, the WiFi-only rule
        // stops it, since the device is on mobile data.
        grantAsked(member);
        waitToast("已设置仅在WiFi下载视频，请连接WiFi或在网络设置中更改");
    }

    @Test
    public void videoDownloadKeepsTheWifiRuleThenFetchesTheFileWhileTheQueueShowsIt() throws Exception {
        signIn("13800000001", "123456");
        VideoListActivity list = start(VideoListActivity.class, new Intent()
                .putExtra("videoListType", VideoListFragment.TYPE_FROM_CATEGORY).putExtra("categoryId", "vc1"));
        ListView videos = pullList(list, R.id.video_list_ListView);
        waitUntil(() -> count(videos) == 3);
        // getView builds a fresh row for the second data row (v2), so its download button can be
        // clicked without a layout pass.
        View free = videos.getAdapter().getView(videos.getHeaderViewsCount() + 1, null, videos); // v2
        // the storage permission is asked for first; off WiFi (the test device is on mobile data) nothing
        // downloads while "WiFi only" is on
        free.findViewById(R.id.download_video_ImageView).performClick();
        grantAsked(list);
        waitToast("已设置仅在WiFi下载视频，请连接WiFi或在网络设置中更改");
        // No service was started while the rule blocked the download.
        assertNull(shadowOf(list).getNextStartedService());
        // the video network setting turns the rule off
        ((ToggleButton) start(NetworkSettingActivity.class, null).findViewById(R.id.network_wifi_ToggleButton)).setChecked(false);
        free.findViewById(R.id.download_video_ImageView).performClick();
        // peekNextStartedService leaves the intent queued, so getNextStartedService can still take
        // it later.
        waitUntil(() -> shadowOf(list).peekNextStartedService() != null);
        // the queue lists it while it downloads, and drops it when done
        FragmentActivity host = start(FragmentActivity.class, null);
        // commitNow adds the queue fragment synchronously, so its list exists right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProcessVideoFragment()).commitNow();
        ListView queue = host.findViewById(R.id.process_video_ListView);
        assertEquals(1, queue.getAdapter().getCount());
        // The service is built from the queued intent, and startCommand with flags 0 and start id
        // 1 runs the download.
        Robolectric.buildService(VideoService.class, shadowOf(list).getNextStartedService()).create().startCommand(0, 1);
        waitToast("混凝土强度等级 已经下载完成");
        assertTrue(new File(FileUtils2.downloadPath, "video/v2.mp4").length() > 0);
        assertEquals(0, queue.getAdapter().getCount());
        // "my videos" plays the downloaded copy
        MyVideoActivity mine = start(MyVideoActivity.class, null);
        ((VideoHandler) shadowOf(web(mine.getWindow().getDecorView())).getJavascriptInterface("handler")).gotoLocalPlayPage("v2");
        idle();
        LocalVideoPlayerActivity local = start(LocalVideoPlayerActivity.class, next(mine, LocalVideoPlayerActivity.class));
        // The local player is given the downloaded file's path, not a network URL.
        assertEquals(new File(FileUtils2.downloadPath, "video/v2.mp4").getPath(),
                shadowOf((android.widget.VideoView) find(local.getWindow().getDecorView(), v -> v instanceof android.widget.VideoView)).getVideoPath());
    }

    @Test
    public void commentsOnVideoCourseAnswerAndCalculationAreReadAndAdded() throws Exception {
        signIn("13800000002", "abc123");
        // One intent for each comment type; the question type is identified by a question id and
        // an answer id instead of commentId.
        Intent[] starts = {
                new Intent().putExtra("commentId", "v2").putExtra("commentType", CommentFragment.TYPE_VIDEO),
                new Intent().putExtra("commentId", "cs1").putExtra("commentType", CommentFragment.TYPE_COURSE),
                new Intent().putExtra("questionId", "q9").putExtra("answerId", "a9").putExtra("commentType", CommentFragment.TYPE_QUESTION),
                new Intent().putExtra("commentId", "calc1").putExtra("commentType", CommentFragment.TYPE_CALCULATE)};
        for (Intent i : starts) {
            CommentActivity c = start(CommentActivity.class, i);
            // the first (empty) page is in before anything is posted: a reload appends to the list
            waitUntil(() -> ReflectionHelpers.<Boolean>getField(c.currentFragment, "noMoreData"));
            ListView list = pullList(c, R.id.comment_ListView);
            EditText text = c.findViewById(R.id.comment_EditText);
            // Sending an empty comment is refused with a toast.
            click(c, R.id.comment_Button);
            assertEquals("不可为空", ShadowToast.getTextOfLatestToast());
            idle(); // ButterKnife takes the next click once the looper has run
            shadowOf(c).setCurrentFocus(text); // the user taps into the field
            text.setText("讲得很清楚");
            click(c, R.id.comment_Button);
            // After a send, the list gains the comment and the field is cleared.
            waitUntil(() -> count(list) == 1);
            assertEquals("", text.getText().toString());
            // a tap on a comment answers its writer
            shadowOf(list).performItemClick(list.getHeaderViewsCount());
            text.setText("同意");
            click(c, R.id.comment_Button);
            waitUntil(() -> count(list) == 2);
            assertEquals("13800000002", ((CourseComment) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).getToUsername());
        }
        // an answer not listened to cannot be commented on
        CommentActivity closed = start(CommentActivity.class, new Intent(starts[2]).putExtra("isCanComment", false));
        click(closed, R.id.comment_EditText);
        assertEquals("您需要听过该回答才能评论", ShadowToast.getTextOfLatestToast());
        // a guest reads the comments; signing in from the screen lists each of them once
        SessionManager.getInstance().clearUserCache(closed);
        CommentActivity guest = start(CommentActivity.class, starts[1]);
        ListView seen = pullList(guest, R.id.comment_ListView);
        // The course list already holds the two comments posted above, and possibly more.
        waitUntil(() -> count(seen) >= 2);
        int n = count(seen);
        click(guest, R.id.comment_Button);
        Intent login = next(guest, LoginActivity.class);
        signIn("13800000002", "abc123");
        shadowOf(guest).receiveResult(login, Activity.RESULT_OK, null);
        // Signing in reloads the list; the first wait sees it change, the second waits for rows
        // again, and the equal count shows that no comment was listed twice.
        waitUntil(() -> count(seen) != n);
        waitUntil(() -> count(seen) > 0);
        assertEquals(n, count(seen));
    }
}
