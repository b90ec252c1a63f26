package com.mivetro;

import android.content.Intent;
import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter2.KnowledgeMeAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.jsbridge.KnowledgeJsBridge;
import com.mivetro.model.CourseComment;
import com.mivetro.model.KnowledgeFilterItemModel;
import com.mivetro.js.VideoHandler;
import com.mivetro.jsbridge.JavascriptBridge;
import com.mivetro.pay.PayActivity;
import com.mivetro.util.FileUtils2;
import com.mivetro.utils.Utils;
import com.mivetro.video.MyVideoActivity;
import com.mivetro.video.VideoFilterActivity;
import com.mivetro.video.VideoPayActivity;
import com.mivetro.video.VideoPlayActivity;
import com.mivetro.video.VideoPlayerActivity;
import com.mivetro.video.VideoSearchActivity;
import com.mivetro.video.downloadvideo.ProcessVideoFragment;
import com.mivetro.video.downloadvideo.VideoService;

import org.junit.Test;

import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the knowledge tab and the videos (areas K and L), run against the server's stand-in. */
public class KnowledgeVideoJobsTest extends AppTestBase {

    private static void signIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginToServer(phone, password, null, false, "0");
        waitUntil(() -> Utils.tokenExists(login));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String word(ListView list, int i) {
        int at = list.getHeaderViewsCount() + i;
        if (list.getAdapter() == null || list.getAdapter().getCount() <= at + list.getFooterViewsCount()) return null;
        return ((KnowledgeFilterItemModel.DataEntity) list.getAdapter().getItem(at)).getWord();
    }

    @Test
    public void knowledgeTabBrowsesAndSearchesByCategory() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idle();
        main.findViewById(R.id.action_bar_right).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(KnowledgeTabActivity.class.getName(), next.getComponent().getClassName());
        KnowledgeTabActivity tab = Robolectric.buildActivity(KnowledgeTabActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.knowledge_filter_ListView)).getRefreshableView();
        // the first category's first child is chosen: 防火 - 防火间距
        waitUntil(() -> "防火间距".equals(word(list, 0)));
        assertEquals("防火 - 防火间距", ((TextView) tab.findViewById(R.id.subject)).getText().toString());
        // pick 结构 - 材料 in the menu
        tab.findViewById(R.id.ll_subject).performClick();
        idle();
        shadowOf((ListView) tab.findViewById(R.id.listView1)).performItemClick(1);
        idle();
        shadowOf((ListView) tab.findViewById(R.id.listView2)).performItemClick(0);
        waitUntil(() -> "混凝土强度等级".equals(word(list, 0)));
        assertEquals("结构 - 材料", ((TextView) tab.findViewById(R.id.subject)).getText().toString());
        // a keyword that no entry of the category holds empties the list
        ((TextView) tab.findViewById(R.id.knowledge_search_textview)).setText("防火");
        waitUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
        ((TextView) tab.findViewById(R.id.knowledge_search_textview)).setText("混凝土");
        waitUntil(() -> "混凝土强度等级".equals(word(list, 0)));
        // tapping an entry opens its official page
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent page = shadowOf(tab).getNextStartedActivity();
        assertEquals(KnowledgeHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("k3", page.getStringExtra("knowledgeId"));
        assertEquals("混凝土强度等级", page.getStringExtra("query"));
    }

    private static Intent next(android.app.Activity from, Class<?> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void officialKnowledgePageAddsItsWordAndOpensLinks() throws Exception {
        signIn("13800000001", "123456");
        Intent start = new Intent().putExtra("knowledgeId", "k1").putExtra("query", "防火间距");
        KnowledgeHtmlActivity page = Robolectric.buildActivity(KnowledgeHtmlActivity.class, start).setup().get();
        WebView web = page.findViewById(R.id.knowledge_html_WebView);
        assertEquals("https://api.knowledge-service.example/aec/official_knowledge.html?id=k1&token=" + Utils.getToken(page),
                shadowOf(web).getLastLoadedUrl());
        View audio = page.findViewById(R.id.knowledge_audio);
        waitUntil(() -> audio.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.knowledge_add_item_Linear).performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        String[] mine = new String[1];
        RemoteApi.getInstance().getKnowledgeWord(page, "防火间距", r -> mine[0] = r, e -> mine[0] = "error");
        waitUntil(() -> mine[0] != null);
        assertTrue(mine[0], mine[0].contains("100501"));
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
        String url = "https://api.backend.example/aec/media/k1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(95000, 0));
        KnowledgeAudioActivity audio = Robolectric.buildActivity(KnowledgeAudioActivity.class,
                new Intent().putExtra("knowledgeId", "k1")).setup().get();
        TextView name = audio.findViewById(R.id.knowledge_audio_name_TextView);
        waitUntil(() -> "防火间距".equals(name.getText().toString()));
        assertEquals("01:35", ((TextView) audio.findViewById(R.id.knowledge_audio_all_time)).getText().toString());
        ImageView play = audio.findViewById(R.id.knowledge_audio_play_ImageView);
        play.performClick();
        waitUntil(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.knowledge_audio_stop);
        ListView images = audio.findViewById(R.id.knowledge_audio_ListView);
        assertEquals(1, images.getAdapter().getCount());
        idle();
        shadowOf(images).performItemClick(0);
        Intent large = next(audio, LargeImageActivity.class);
        assertEquals("https://api.backend.example/aec/media/k1-1.png", large.getStringArrayListExtra("imageList").get(0));
        LargeImageActivity zoom = Robolectric.buildActivity(LargeImageActivity.class, large).setup().get();
        assertEquals("1 / 1", ((TextView) zoom.findViewById(R.id.large_image_size_TextView)).getText().toString());
    }

    private static View find(View root, java.util.function.Predicate<View> p) {
        if (p.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        return null;
    }

    /** Types the text into the latest dialog's field and confirms. */
    private static void answerDialog(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(d.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void ownWordsAreAddedToAnItemListedDeletedAndRenamed() throws Exception {
        signIn("13800000003", "expert1");
        // ItemFragment's "knowledge" action on item 100503 of book 1001
        Intent fromItem = new Intent().putExtra("bookid", "1001").putExtra("itemid", "100503")
                .putExtra("knowledgeFrom", KnowledgeFragment.FROM_OTHER);
        KnowledgeActivity add = Robolectric.buildActivity(KnowledgeActivity.class, fromItem).setup().get();
        add.findViewById(R.id.action_bar_right).performClick();
        answerDialog("疏散宽度");
        ListView words = add.findViewById(R.id.knowledge_ListView);
        waitUntil(() -> words.getAdapter().getCount() == 1);
        shadowOf(words).performItemClick(0);
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // page 1 of the knowledge tab lists the word
        KnowledgeTabActivity tab = Robolectric.buildActivity(KnowledgeTabActivity.class).setup().get();
        tab.findViewById(R.id.knowledge_me_Relative).performClick();
        idle();
        ListView mine = (ListView) find(tab.getWindow().getDecorView(),
                v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof KnowledgeMeAdapter);
        waitUntil(() -> mine.getAdapter().getCount() == 1);
        shadowOf(mine).performItemClick(0);
        Intent listIntent = next(tab, KnowledgeListActivity.class);
        assertEquals("疏散宽度", listIntent.getStringExtra("knowledgeWord"));

        // its items: the book and item 100503
        KnowledgeListActivity list = Robolectric.buildActivity(KnowledgeListActivity.class, listIntent).setup().get();
        ListView items = list.findViewById(R.id.knowledge_list);
        waitUntil(() -> items.getAdapter().getCount() == 2);
        list.findViewById(R.id.knowledge_read_Button).performClick();
        Intent compare = next(list, ContrastItemActivity.class);
        assertEquals("疏散宽度", compare.getStringExtra("query"));
        assertTrue(compare.getBooleanExtra("showAddKnowledge", false));
        // delete the item through its long-press menu
        idle();
        items.getOnItemLongClickListener().onItemLongClick(items, items.getChildAt(1), 1, 1);
        ListView menu = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                v -> v instanceof ListView);
        idle();
        shadowOf(menu).performItemClick(0);
        waitUntil(() -> items.getAdapter().getCount() == 0);
        // rename: an empty name is refused, then the new name is kept
        list.findViewById(R.id.action_bar_right).performClick();
        answerDialog("");
        assertEquals("名称不可为空", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.action_bar_right).performClick();
        answerDialog("疏散宽度规定");
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String[] all = new String[1];
        RemoteApi.getInstance().getKnowledge(list, r -> all[0] = r, e -> all[0] = "error");
        waitUntil(() -> all[0] != null);
        assertTrue(all[0], all[0].contains("疏散宽度规定"));
    }

    @Test
    public void itemSearchComparesItemsAddsThemToTheWordAndSetsTheirNumber() throws Exception {
        signIn("13800000001", "123456");
        KnowledgeTabActivity tab = Robolectric.buildActivity(KnowledgeTabActivity.class).setup().get();
        tab.findViewById(R.id.actionbar_knowledge_Linear).performClick();
        ItemSearchViewActivity search = Robolectric.buildActivity(ItemSearchViewActivity.class,
                next(tab, ItemSearchViewActivity.class)).setup().get();
        EditText bar = search.findViewById(R.id.activity_searchview_searchbar);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不可为空", ShadowToast.getTextOfLatestToast());
        bar.setText("安全出口");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent compare = next(search, ContrastItemActivity.class);
        assertEquals("安全出口", compare.getStringExtra("query"));
        assertEquals(1, ((ListView) search.findViewById(R.id.activity_searchview_history)).getAdapter().getCount());

        ContrastItemActivity page = Robolectric.buildActivity(ContrastItemActivity.class, compare).setup().get();
        WebView web = page.findViewById(R.id.contrast_item_WebView);
        assertEquals("https://api2.app.example/aec/compare.html?word=安全出口&token=" + Utils.getToken(page) + "&size=10",
                shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.contrast_add_item_Linear).performClick();
        idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.handler.getItemsContent(json)"));
        // what the page answers: the items it shows, and their count
        KnowledgeJsBridge bridge = (KnowledgeJsBridge) shadowOf(web).getJavascriptInterface("handler");
        bridge.getItemsContent("[{\"bookId\":\"1001\",\"itemId\":\"100503\"}]");
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        bridge.countItems("1");
        idle();
        assertEquals("1条", ((TextView) page.findViewById(R.id.activity_nav_tool)).getText().toString());
        String[] word = new String[1];
        RemoteApi.getInstance().getKnowledgeWord(page, "安全出口", r -> word[0] = r, e -> word[0] = "error");
        waitUntil(() -> word[0] != null);
        assertTrue(word[0], word[0].contains("100503"));

        ContrastItemNumberActivity number = Robolectric.buildActivity(ContrastItemNumberActivity.class).setup().get();
        TextView shown = number.findViewById(R.id.contrast_item_number_TextView);
        assertEquals("条文对比数目 : 10条", shown.getText().toString());
        ((SeekBar) number.findViewById(R.id.contrast_item_number_SeekBar)).setProgress(10);
        assertEquals("条文对比数目 : 15条", shown.getText().toString());
        ContrastItemActivity again = Robolectric.buildActivity(ContrastItemActivity.class, compare).setup().get();
        assertTrue(shadowOf((WebView) again.findViewById(R.id.contrast_item_WebView)).getLastLoadedUrl().endsWith("&size=15"));
    }

    private static int videoCount(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ListView videoList(android.app.Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.video_list_ListView)).getRefreshableView();
    }

    @Test
    public void bookVideosAreShownWatchedCountedAndListed() throws Exception {
        signIn("13800000001", "123456");
        // a book page's "teaching video" link (WebJsBridge.showTeachingVideo) on item 100501
        Intent fromItem = new Intent().putExtra("bookid", "1001").putExtra("itemid", "100501");
        BookVideoActivity book = Robolectric.buildActivity(BookVideoActivity.class, fromItem).setup().get();
        TextView teacher = book.findViewById(R.id.video_teacher_name_TextVeiew);
        waitUntil(() -> "王教授".equals(teacher.getText().toString()));
        String views = ((TextView) book.findViewById(R.id.video_watch_number_TextView)).getText().toString();
        ListView list = book.findViewById(R.id.video_book_list_ListView);
        waitUntil(() -> videoCount(list) == 1);
        book.findViewById(R.id.video_comment_Linear).performClick();
        Intent comments = next(book, CommentActivity.class);
        assertEquals("v1", comments.getStringExtra("commentId"));
        assertEquals(0, comments.getIntExtra("commentType", -1));
        // watching it counts a view and opens the player page
        shadowOf(list).performItemClick(0);
        Intent player = next(book, VideoPlayerActivity.class);
        assertEquals("v1", player.getStringExtra("videoId"));
        VideoPlayerActivity play = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get();
        WebView web = (WebView) find(play.getWindow().getDecorView(), v -> v instanceof WebView);
        assertEquals(AppConstants.videoDetailUrl + "v1", shadowOf(web).getLastLoadedUrl());
        BookVideoActivity again = Robolectric.buildActivity(BookVideoActivity.class, fromItem).setup().get();
        TextView counted = again.findViewById(R.id.video_watch_number_TextView);
        waitUntil(() -> String.valueOf(Integer.parseInt(views) + 1).equals(counted.getText().toString()));
        // "more" lists the book's videos
        book.findViewById(R.id.video_category_item_Relative).performClick();
        VideoListActivity all = Robolectric.buildActivity(VideoListActivity.class, next(book, VideoListActivity.class)).setup().get();
        waitUntil(() -> videoCount(videoList(all)) == 1);
    }

    @Test
    public void videoListsByCategoryGroupSupplierAndPackage() throws Exception {
        signIn("13800000001", "123456");
        String[][] starts = {{"1", "categoryId", "vc1"}, {"0", "groupId", "g1"}, {"3", "supplierId", "s1"}, {"4", "chatGroupId", "g1"}};
        for (String[] x : starts) {
            Intent i = new Intent().putExtra("videoListType", Integer.parseInt(x[0])).putExtra(x[1], x[2]);
            VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class, i).setup().get();
            waitUntil(() -> videoCount(videoList(a)) == 2);
        }
        // the supplier's list searches its videos
        VideoListActivity supplier = Robolectric.buildActivity(VideoListActivity.class, new Intent()
                .putExtra("videoListType", VideoListFragment.TYPE_FROM_SUPPLIER).putExtra("supplierId", "s1")).setup().get();
        waitUntil(() -> videoCount(videoList(supplier)) == 2);
        ((TextView) supplier.findViewById(R.id.activity_searchview_searchbar)).setText("混凝土");
        supplier.findViewById(R.id.activity_nav_tool).performClick();
        waitUntil(() -> videoCount(videoList(supplier)) == 1);
        // a package (as BaseFragment.openVideoActivity opens one) lists its videos and is bought whole
        Intent pack = new Intent().putExtra("videoListType", VideoListFragment.TYPE_FROM_PACKAGE).putExtra("videoPackageId", "vp1");
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, pack).setup().get();
        waitUntil(() -> videoCount(videoList(videos)) == 2);
        videos.findViewById(R.id.action_bar_right).performClick();
        Intent pay = next(videos, PayActivity.class);
        assertEquals(PayPackagesFragment.class.getName(), pay.getStringExtra("className"));
        assertEquals("vp1", pay.getStringExtra("videoPackageId"));
    }

    private static WebView web(android.app.Activity a) {
        return (WebView) find(a.getWindow().getDecorView(), v -> v instanceof WebView);
    }

    @Test
    public void videoTabPageOpensSearchFilterPlayerCommentsAndPurchase() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idle();
        WebView tab = (WebView) find(main.findViewById(R.id.tab3), v -> v instanceof WebView);
        assertEquals(AppConstants.indexUrl, shadowOf(tab).getLastLoadedUrl());
        VideoHandler page = (VideoHandler) shadowOf(tab).getJavascriptInterface("handler");
        page.gotoSearchPage("防火 间距");
        idle();
        VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class, next(main, VideoSearchActivity.class)).setup().get();
        assertEquals(AppConstants.searchUrl + "?query=%E9%98%B2%E7%81%AB%20%E9%97%B4%E8%B7%9D", shadowOf(web(search)).getLastLoadedUrl());
        page.gotoFilterPage();
        idle();
        VideoFilterActivity filter = Robolectric.buildActivity(VideoFilterActivity.class, next(main, VideoFilterActivity.class)).setup().get();
        assertEquals(AppConstants.filterPageUrl, shadowOf(web(filter)).getLastLoadedUrl());
        page.gotoPlayPage("v2", "pl");
        idle();
        Intent play = next(main, VideoPlayActivity.class);
        assertTrue(play.getBooleanExtra("video_show_comment", false));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals(AppConstants.videoDetailUrl + "v2", shadowOf(web(player)).getLastLoadedUrl());
        assertEquals("v2", next(player, CommentActivity.class).getStringExtra("commentId"));
        // buying: the cart page, then the order handed to the payment tool stays unpaid
        page.gotoPayPage("v1", false);
        idle();
        Intent cart = next(main, VideoPayActivity.class);
        VideoPayActivity pay = Robolectric.buildActivity(VideoPayActivity.class, cart).setup().get();
        assertEquals("https://api2.service.example/9.0.1/index.html#/cart?id=v1&token=" + Utils.getToken(pay),
                shadowOf(web(pay)).getLastLoadedUrl());
        ((JavascriptBridge) shadowOf(web(pay)).getJavascriptInterface("handler")).payForVideo("v1", 1);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        String[] detail = new String[1];
        RemoteApi.getInstance().getVideoDetail(pay, "v1", r -> detail[0] = r, e -> detail[0] = "error");
        waitUntil(() -> detail[0] != null);
        assertTrue(detail[0], detail[0].contains("\"paid\":false"));
    }

    @Test
    public void commentsOnVideoCourseAnswerAndCalculationAreReadAndAdded() throws Exception {
        signIn("13800000002", "abc123");
        Intent[] starts = {
                new Intent().putExtra("commentId", "v2").putExtra("commentType", CommentFragment.TYPE_VIDEO),
                new Intent().putExtra("commentId", "cs1").putExtra("commentType", CommentFragment.TYPE_COURSE),
                new Intent().putExtra("questionId", "q9").putExtra("answerId", "a9").putExtra("commentType", CommentFragment.TYPE_QUESTION),
                new Intent().putExtra("commentId", "calc1").putExtra("commentType", CommentFragment.TYPE_CALCULATE)};
        for (Intent start : starts) {
            CommentActivity c = Robolectric.buildActivity(CommentActivity.class, start).setup().get();
            ListView list = ((PullToRefreshListView) c.findViewById(R.id.comment_ListView)).getRefreshableView();
            EditText text = c.findViewById(R.id.comment_EditText);
            c.findViewById(R.id.comment_Button).performClick();
            assertEquals("不可为空", ShadowToast.getTextOfLatestToast());
            idle(); // ButterKnife takes the next click once the looper has run
            shadowOf(c).setCurrentFocus(text); // the user taps into the field
            text.setText("讲得很清楚");
            c.findViewById(R.id.comment_Button).performClick();
            waitUntil(() -> videoCount(list) == 1);
            assertEquals("", text.getText().toString());
            // a tap on a comment answers its writer
            shadowOf(list).performItemClick(list.getHeaderViewsCount());
            text.setText("同意");
            c.findViewById(R.id.comment_Button).performClick();
            waitUntil(() -> videoCount(list) == 2);
            assertEquals("13800000002", ((CourseComment) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).getToUsername());
        }
        // an answer not listened to cannot be commented on
        CommentActivity closed = Robolectric.buildActivity(CommentActivity.class, new Intent(starts[2])
                .putExtra("isCanComment", false)).setup().get();
        closed.findViewById(R.id.comment_EditText).performClick();
        assertEquals("您需要听过该回答才能评论", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoDownloadKeepsTheWifiRuleThenFetchesTheFileWhileTheQueueShowsIt() throws Exception {
        signIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, new Intent()
                .putExtra("videoListType", VideoListFragment.TYPE_FROM_CATEGORY).putExtra("categoryId", "vc1")).setup().get();
        ListView videos = videoList(list);
        waitUntil(() -> videoCount(videos) == 2);
        View freeVideo = videos.getAdapter().getView(videos.getHeaderViewsCount() + 1, null, videos); // v2, free
        // off WiFi (the test device is on mobile data) nothing downloads while "WiFi only" is on
        freeVideo.findViewById(R.id.download_video_ImageView).performClick();
        waitUntil(() -> "已设置仅在WiFi下载视频，请连接WiFi或在网络设置中更改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(list).getNextStartedService());
        // the video network setting turns the rule off
        NetworkSettingActivity setting = Robolectric.buildActivity(NetworkSettingActivity.class).setup().get();
        ((ToggleButton) setting.findViewById(R.id.network_wifi_ToggleButton)).setChecked(false);
        freeVideo.findViewById(R.id.download_video_ImageView).performClick();
        waitUntil(() -> shadowOf(list).peekNextStartedService() != null);
        // the queue lists it while it downloads
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProcessVideoFragment()).commitNow();
        ListView queue = host.findViewById(R.id.process_video_ListView);
        assertEquals(1, queue.getAdapter().getCount());
        Robolectric.buildService(VideoService.class, shadowOf(list).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> "混凝土强度等级 已经下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(FileUtils2.downloadPath, "video/v2.mp4").length() > 0);
        assertEquals(0, queue.getAdapter().getCount());
    }

    @Test
    public void myVideosPageFromMeAndItsDownloadNeedsMembership() throws Exception {
        signIn("13800000002", "abc123");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.me_video_Linear).performClick();
        MyVideoActivity mine = Robolectric.buildActivity(MyVideoActivity.class, next(me, MyVideoActivity.class)).setup().get();
        WebView page = web(mine);
        assertEquals(AppConstants.myVideoUrl + Utils.getToken(mine), shadowOf(page).getLastLoadedUrl());
        ((VideoHandler) shadowOf(page).getJavascriptInterface("handler")).downloadVideo("v2");
        assertEquals("您不是会员，无法下载视频，请购买会员后再尝试下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knowledgeAsksToSignInAndAudioNeedsMembership() throws Exception {
        KnowledgeTabActivity tab = Robolectric.buildActivity(KnowledgeTabActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.knowledge_filter_ListView)).getRefreshableView();
        waitUntil(() -> word(list, 0) != null);
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        next(tab, LoginActivity.class);
        tab.findViewById(R.id.actionbar_knowledge_Linear).performClick();
        next(tab, LoginActivity.class);
        tab.findViewById(R.id.knowledge_me_Relative).performClick();
        idle();
        next(tab, LoginActivity.class);
        signIn("13800000002", "abc123");
        KnowledgeAudioActivity audio = Robolectric.buildActivity(KnowledgeAudioActivity.class,
                new Intent().putExtra("knowledgeId", "k1")).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(audio, PayVipActivity.class);
    }
}
