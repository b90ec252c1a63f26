/*
 * Robolectric tests that sign in as different accounts and drive the app's screens for bookmarks,
 * favorites, notes, offline downloads and offline reading. Each screen is built with
 * Robolectric.buildActivity. Results are read from the intents an activity started, from adapter
 * rows, or from toasts and dialogs, which are polled with waitUntil because server calls and
 * downloads finish asynchronously. Most tests add data through a page's JavaScript bridge first,
 * then open a list screen reached from the Me tab to open or delete it. The @Before method runs
 * ahead of every test, so no test sees another's databases, folders or download list.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivetro.api.RemoteApi;
import com.mivetro.db.DBHelper;
import com.mivetro.db.OfflineReadDBHelper;
import com.mivetro.db2.AppDatabase;
import com.mivetro.db2.BookDatabase;
import com.mivetro.jsbridge.OfflineBookJsBridge;
import com.mivetro.jsbridge.WebJsBridge;
import com.mivetro.model.DownLoadModel;
import com.mivetro.model.OfflineBookMarkModel;
import com.mivetro.model.Overview;
import com.mivetro.util.FileUtils2;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favorites, bookmarks and notes; offline books and downloads. */
public class FavoritesJobsTest extends AppTestBase {

    /** The app's databases, folders and downloads are kept in statics: each test's app gets its own. */
    @Before
    public void freshStorage() {
        // Nulling the static handles and paths drops references to the previous test's databases
        // and download folders.
        AppConstants.downloadModelCache.clear(); // the downloading list: a failed or dropped download stays in it
        DBHelper.sDB = null;
        AppDatabase.instance = null;
        OfflineReadDBHelper.sDB = null;
        BookDatabase.instance = null;
        FileUtils2.downloadPath = null;
        FileUtils2.cachePath = null;
    }

    @Test
    public void addBookmarksThenListOpenAndDeleteOneAndWholeBook() throws Exception {
        // Three bookmarks over two books give five rows, so the counts fit one heading row per
        // book plus one row per bookmark. Position 2 is therefore the second mark of book 1001.
        signIn("13800000003", "expert1");
        WebJsBridge page = bookPage("1001", "100101");
        page.addBookmark("100101");
        page.addBookmark("100502");
        bookPage("1002", "100201").addBookmark("100201");
        waitUntil(() -> bookmarksOnServer() == 3);
        toast("成功添加书签");

        BookMarkActivity marks = open(BookMarkActivity.class, new Intent());
        ListView list = (ListView) marks.findViewById(R.id.book_mark_ListView);
        // The list waits for the asynchronous load before any row is clicked.
        waitUntil(() -> list.getAdapter().getCount() == 5);
        shadowOf(list).performItemClick(2);
        Intent read = started(marks, BookActivity.class);
        assertEquals("1001", read.getStringExtra("bookid"));
        assertEquals("100502", read.getStringExtra("itemid"));

        // Deleting position 1, a single mark, needs no confirmation and leaves 4 rows. Position 2
        // is then the heading of book 1002; deleting it asks for confirmation and drops two rows,
        // leaving the server with one bookmark.
        contextDelete(marks, list, 1);
        waitUntil(() -> list.getAdapter().getCount() == 4);
        contextDelete(marks, list, 2);
        confirm("确定删除书签?");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(1, bookmarksOnServer());
    }

    @Test
    public void writeNoteFromPageThenEditItAndListAllNotes() throws Exception {
        signIn("13800000003", "expert1");
        WebJsBridge page = bookPage("1002", "100203");
        page.findNote("1002", "100203");
        // findNote starts the note screen from the page's activity, so the test polls until that
        // intent exists before taking it.
        waitUntil(() -> shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        Intent noteIntent = shadowOf(page.getActivity()).getNextStartedActivity();
        ItemNoteActivity note = open(ItemNoteActivity.class, noteIntent);
        EditText text = (EditText) note.findViewById(R.id.item_note_EditText);
        // The load dialog must close first, so the empty text is checked only after the note has
        // been fetched.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text.getText().toString());
        text.setText("柱配筋见图");
        note.findViewById(R.id.action_bar_right).performClick();
        toast("提交成功");
        assertTrue(note.isFinishing());

        // Reopening with the same intent shows the saved text and an amend time, which proves the
        // note reached the server.
        ItemNoteActivity again = open(ItemNoteActivity.class, noteIntent);
        EditText edit = (EditText) again.findViewById(R.id.item_note_EditText);
        waitUntil(() -> "柱配筋见图".equals(edit.getText().toString()));
        assertTrue(((TextView) again.findViewById(R.id.note_amend_time_TextView)).getText().toString().startsWith("最近更改时间"));

        NoteListActivity notes = open(NoteListActivity.class, tapOnMe(R.id.me_notes_Linear));
        ListView list = (ListView) notes.findViewById(R.id.note_ListView);
        // One note yields two rows, and position 1 is the note row that opens its item.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        Intent item = started(notes, ItemActivity.class);
        assertEquals("1002", item.getStringExtra("bookid"));
        assertEquals("100203", item.getStringExtra("itemid"));
    }

    @Test
    public void downloadBookFromServerListWatchProgressThenSeeItDownloaded() throws Exception {
        signIn("13800000001", "123456");
        // The download needs the storage permission granted before it starts.
        allowStorage();
        DownloadActivity downloads = open(DownloadActivity.class, tapOnMe(R.id.me_download_Linear));
        downloads.findViewById(R.id.download_cloud_Relative).performClick();
        ListView server = (ListView) downloads.findViewById(R.id.server_book_ListView);
        waitUntil(() -> server.getAdapter() != null);
        assertEquals(3, server.getAdapter().getCount()); // each norm or atlas a member may read: the kinds kept offline
        shadowOf(server).performItemClick(1);
        // The downloading tab holds one row until the completion toast, then empties.
        downloads.findViewById(R.id.common_downloading_Relative).performClick();
        ListView loading = (ListView) downloads.findViewById(R.id.downloading_ListView);
        waitUntil(() -> loading.getAdapter().getCount() == 1);
        toast("混凝土结构设计规范 已经下载完成");
        assertEquals(0, loading.getAdapter().getCount());

        downloads.findViewById(R.id.common_download_Relative).performClick();
        ExpandableListView local = (ExpandableListView) downloads.findViewById(R.id.commont_download_ListView);
        assertNotNull(rowOf(local, "1002"));
        // Group views are built fresh from the adapter, so group 0's title can be read without
        // scrolling.
        TextView group = (TextView) local.getExpandableListAdapter().getGroupView(0, true, null, local).findViewById(R.id.favorite_item_name);
        assertEquals("建筑结构", group.getText().toString()); // its category
    }

    @Test
    public void newerVersionOfDownloadedBookShowsUpdateAndUpdatingClearsIt() throws Exception {
        signIn("13800000001", "123456");
        allowStorage();
        // The stored version 1 is older than the server's, so the downloaded row shows its update
        // button.
        Overview kept = new Overview(); // this atlas was downloaded at version 1 before
        kept.setId("2001");
        kept.setType(1);
        BookDatabase.getInstance().insertBook(kept, 1);
        View update = downloadedRow(tapOnMe(R.id.me_download_Linear), "2001").findViewById(R.id.download_item_Button);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        toast("建筑防火设计图示 已经下载完成");
        // A plain intent reopens the download screen, where the finished update has hidden the
        // button.
        update = downloadedRow(new Intent(), "2001").findViewById(R.id.download_item_Button);
        assertEquals(View.GONE, update.getVisibility());
    }

    @Test
    public void readDownloadedBookOfflineWithBookmarkAndExplanation() throws Exception {
        signIn("13800000003", "expert1");
        allowStorage();
        Activity chapters = downloadThenOpenChapters("1001", 0, "建筑设计防火规范");
        coldStart(); // the book is read after the app has started again
        // The chapters screen from before the restart is still used, so its tree must work with
        // storage reopened.
        tapText(chapters, "1 总则");
        tapText(chapters, "1.0.1");
        OfflineBookActivity book = open(OfflineBookActivity.class, shadowOf(chapters).getNextStartedActivity());
        YTYMWebView web = (YTYMWebView) book.findViewById(R.id.activity_offline_book_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page is a local file under the download folder, with the book and item passed in the
        // query.
        assertTrue(page, page.endsWith("downloadBook/1001/index.html?bookid=1001&itemid=100101"));
        assertTrue(page, new File(Uri.parse(page).getPath()).isFile());

        OfflineBookJsBridge bridge = (OfflineBookJsBridge) shadowOf(web).getJavascriptInterface("handler");
        bridge.addBookmark("100101");
        // Offline bookmarking toasts at once, so no polling is needed.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        bridge.findItems("1001", "100102", 1);
        waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // findItems answers by evaluating a fillInItems call whose data carries the item text and
        // the explanation id ending in "e".
        assertTrue(js, js.contains("fillInItems(") && js.contains("为了预防建筑火灾") && js.contains("100101e"));
        bridge.openExplain("1001", "100101e");
        waitUntil(() -> shadowOf(book).peekNextStartedActivity() != null);
        OfflineExplainActivity explain = open(OfflineExplainActivity.class, shadowOf(book).getNextStartedActivity());
        // The explanation screen heads its text with the book name and chapter.
        assertEquals("建筑设计防火规范 > 1 总则",
                ((TextView) explain.findViewById(R.id.activity_offline_explain_chapter)).getText().toString());
        YTYMWebView text = (YTYMWebView) explain.findViewById(R.id.activity_offline_content_YTYMWebView);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("本条规定了制定本规范的目的"));
    }

    @Test
    public void readDownloadedAtlasOfflineAndBookmarkAPage() throws Exception {
        signIn("13800000003", "expert1");
        allowStorage();
        Activity chapters = downloadThenOpenChapters("2001", 1, "建筑防火设计图示");
        tapText(chapters, "图5.5.8 安全出口数量");
        Intent it = shadowOf(chapters).getNextStartedActivity();
        // Tapping a figure passes its step in the intent, and the ViewPager's two pages match that
        // step value of 2.
        assertEquals(2, it.getIntExtra("atlasStep", 0));
        OfflineAtlasActivity atlas = open(OfflineAtlasActivity.class, it);
        ViewPager pages = (ViewPager) atlas.findViewById(R.id.offline_atlas_ViewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(((ImageView) pages.getChildAt(1).findViewById(R.id.atlas_imageview)).getDrawable() != null);
        atlas.findViewById(R.id.action_bar_right).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineBookmarksOpenTheirItemAndDeletingTheDownloadDropsThem() throws Exception {
        // The existing comment's level 3 member is the account that may read offline.
        signIn("13800000004", "diamond4"); // a paid (level 3) member may open offline books
        allowStorage();
        Utils.downloadOffline(RuntimeEnvironment.getApplication(), "1002", 0);
        toast("混凝土结构设计规范 已经下载完成");
        Intent it = new Intent().putExtra("bookid", "1002").putExtra("itemid", "100201").putExtra("bookname", "混凝土结构设计规范");
        OfflineBookActivity book = open(OfflineBookActivity.class, it);
        YTYMWebView web = (YTYMWebView) book.findViewById(R.id.activity_offline_book_webview);
        ((OfflineBookJsBridge) shadowOf(web).getJavascriptInterface("handler")).addBookmark("100203");

        DownloadActivity downloads = open(DownloadActivity.class, tapOnMe(R.id.me_download_Linear));
        // The row is fetched before the bookmark screen opens, because the later long click needs
        // it.
        View row = rowOf((ExpandableListView) downloads.findViewById(R.id.commont_download_ListView), "1002");
        downloads.findViewById(R.id.activity_nav_tool).performClick();
        OfflineBookMarkActivity marks = open(OfflineBookMarkActivity.class, shadowOf(downloads).getNextStartedActivity());
        ListView list = (ListView) marks.findViewById(R.id.book_mark_ListView);
        shadowOf(list).performItemClick(markRow(list, "100203"));
        Intent read = started(marks, OfflineBookActivity.class);
        assertEquals("100203", read.getStringExtra("itemid"));

        // The long click must return true so the release is not also taken as a tap that opens the
        // book.
        assertTrue("consumed, so its release opens no book", shadowOf(row).getOnLongClickListener().onLongClick(row));
        // The popup's first entry deletes the download, which removes its database record, its
        // folder and its offline bookmarks.
        pickPopupItem();
        assertTrue(!BookDatabase.getInstance().exists("1002"));
        assertTrue(!new File(FileUtils2.downloadPath, "downloadBook/1002").exists());
        marks = open(OfflineBookMarkActivity.class, new Intent());
        assertEquals(-1, markRow((ListView) marks.findViewById(R.id.book_mark_ListView), "100203"));
    }

    @Test
    public void nonMemberGetsOnlyFreeBooksAndCannotReadOffline() throws Exception {
        signIn("13800000002", "abc123");
        allowStorage();
        ServerBookActivity server = open(ServerBookActivity.class, new Intent());
        ListView list = (ListView) server.findViewById(R.id.server_book_ListView);
        waitUntil(() -> list.getAdapter() != null);
        // Only one row is offered, so the paid norm 1001 is refused below.
        assertEquals(1, list.getAdapter().getCount()); // the free norm (the free patent is not kept offline)
        Utils.downloadOffline(server, "1001", 0);
        toast("请开通会员或购买本书后下载");
        // The failed download stays in the shared cache with its failure state, which is why
        // @Before clears that cache.
        assertEquals("下载失败", AppConstants.downloadModelCache.get("1001").getState());
        shadowOf(list).performItemClick(0);
        toast("混凝土结构设计规范 已经下载完成");
        // Row 0 is the free norm, and it downloads even without membership.
        View row = downloadedRow(tapOnMe(R.id.me_download_Linear), "1002");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // the membership offer
        assertEquals("开通会员", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        row.performClick();
        // A tap on a downloaded book starts nothing for a non-member, so reading offline is
        // blocked.
        assertNull(shadowOf((Activity) row.getContext()).getNextStartedActivity());
    }

    @Test
    public void blankOrOverlongNoteIsNotSent() throws Exception {
        signIn("13800000002", "abc123");
        ItemNoteActivity note = open(ItemNoteActivity.class, new Intent().putExtra("bookid", "1002").putExtra("itemid", "100202"));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        EditText text = (EditText) note.findViewById(R.id.item_note_EditText);
        // A lone space counts as blank.
        text.setText(" ");
        note.findViewById(R.id.action_bar_right).performClick();
        assertEquals("请输入笔记后提交", ShadowToast.getTextOfLatestToast());
        // An array of 501 NUL characters, each replaced, gives 501 characters, one over the limit
        // of 500.
        text.setText(new String(new char[501]).replace('\0', '注'));
        note.findViewById(R.id.action_bar_right).performClick();
        assertEquals("字数超过500", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Scans the offline bookmark adapter by id and returns the row index, or -1 when no row
     * matches.
     */
    private static int markRow(ListView list, String id) {
        for (int k = 0; k < list.getAdapter().getCount(); k++)
            if (id.equals(((OfflineBookMarkModel) list.getAdapter().getItem(k)).getId())) return k;
        return -1;
    }

    private static void allowStorage() {
        // Grants the permission through the shadow application, so the app's runtime permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static View downloadedRow(Intent toDownloads, String bookId) throws Exception {
        // The intent chooses how the download screen is reached: from the Me tab or as a plain
        // launch.
        DownloadActivity downloads = open(DownloadActivity.class, toDownloads);
        return rowOf((ExpandableListView) downloads.findViewById(R.id.commont_download_ListView), bookId);
    }

    /**
     * Waits for the adapter, then searches every child of every group for the book id and returns
     * that child's view, or null. The view is inflated fresh with a null convertView, so clicks on
     * it reach whatever listeners the adapter set.
     */
    private static View rowOf(ExpandableListView local, String bookId) throws Exception {
        waitUntil(() -> local.getExpandableListAdapter() != null);
        ExpandableListAdapter books = local.getExpandableListAdapter();
        for (int g = 0; g < books.getGroupCount(); g++)
            for (int c = 0; c < books.getChildrenCount(g); c++)
                if (bookId.equals(((Overview) books.getChild(g, c)).getId()))
                    return books.getChildView(g, c, true, null, local);
        return null;
    }

    private static Activity downloadThenOpenChapters(String bookId, int type, String name) throws Exception {
        // Starts the download directly, so the test does not go through the server list.
        Utils.downloadOffline(RuntimeEnvironment.getApplication(), bookId, type);
        // The cache entry is taken before the download finishes, so its name can be watched as it
        // fills in.
        DownLoadModel downloading = AppConstants.downloadModelCache.get(bookId); // the 下载中 row
        toast(name + " 已经下载完成");
        waitUntil(() -> name.equals(downloading.getBookName())); // named from the download list, not by its id
        View row = downloadedRow(tapOnMe(R.id.me_download_Linear), bookId);
        row.performClick();
        Intent it = shadowOf((Activity) row.getContext()).getNextStartedActivity();
        Activity chapters = open(DownloadChaptersActivity.class, it);
        // The chapter tree is ready only once its load dialog has closed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return chapters;
    }

    /** Taps the tree node showing the text. */
    private static void tapText(Activity a, String text) {
        // Collects views whose text contains the given text, then uses the first one.
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static int bookmarksOnServer() throws Exception {
        // A one-element array lets the lambdas store the reply. An error stores "", which makes
        // the count 0, because "".split gives one piece.
        String[] r = new String[1];
        RemoteApi.getInstance().getBookMarkList(RuntimeEnvironment.getApplication(), null, s -> r[0] = s, e -> r[0] = "");
        waitUntil(() -> r[0] != null);
        // Counts the empty children arrays in the reply: a reply with three of them splits into
        // four pieces, giving 3.
        return r[0].split("\"children\":\\[]").length - 1;
    }


    /** Opens the Me tab of the main screen, taps the view and answers the activity it starts. */
    private static Intent tapOnMe(int viewId) throws Exception {
        // Each call builds a new main screen, so no earlier tap's intent is still queued.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(MainTabFragment.tagMe);
        // The Me tab's views appear only after its fragment is created, so the test polls for
        // them.
        waitUntil(() -> main.findViewById(viewId) != null);
        main.findViewById(viewId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void toast(String text) throws Exception {
        // Matches only the latest toast, so a test expecting the same text twice resets
        // ShadowToast between the two waits.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void confirm(String title) throws Exception {
        // Requiring a showing dialog with the title keeps an earlier, already answered dialog from
        // matching.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())); // not one answered before
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickPopupItem() {
        // The latest popup window's content is a list, and its row 0 is the action taken.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) w.getContentView()).performItemClick(0);
    }

    private static Intent started(Activity from, Class<?> c) {
        // Takes the next started intent and checks that it targets the expected activity.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), it.getComponent().getClassName());
        return it;
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views and loads begin
        // before it returns.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The bridge of the book page, as BookActivity opens it at an item. */
    private static WebJsBridge bookPage(String bookId, String itemId) {
        // BookActivity reads the book and item ids from these extras.
        Intent it = new Intent().putExtra("bookid", bookId).putExtra("itemid", itemId);
        BookActivity book = open(BookActivity.class, it);
        YTYMWebView web = (YTYMWebView) book.findViewById(R.id.activity_book_webview);
        // The page registers its bridge under the name "handler".
        return (WebJsBridge) shadowOf(web).getJavascriptInterface("handler");
    }

    /** Picks "删除" (id 0) from the context menu of a list row. */
    private static void contextDelete(Activity host, ListView list, int position) {
        // The menu item's info carries the row position as both its position and its id.
        RoboMenuItem delete = new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, position);
            }
        };
        // With FEATURE_CONTEXT_MENU, Activity routes the item to onContextItemSelected, the same
        // path a real context menu uses.
        host.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, delete);
    }

    @Test
    public void addFavoriteFromPageThenListOpenAndDelete() throws Exception {
        signIn("13800000003", "expert1");
        bookPage("1001", "100102").addFavorite("1001", "100102");
        confirm("添加到收藏?");
        toast("收藏成功");
        // Resetting clears the first "收藏成功", so the second wait sees a new toast.
        ShadowToast.reset();
        bookPage("3001", "300101").addFavorite("3001", "300101"); // a patent's item, read as text
        confirm("添加到收藏?");
        toast("收藏成功");

        FavoritesActivity favs = open(FavoritesActivity.class, tapOnMe(R.id.my_favorites_Linear));
        ListView list = (ListView) favs.findViewById(R.id.favorite_list);
        // Two favorites in two books give four rows, which fits one heading row per book. Row 0
        // opens the book, while row 1 opens the item.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        shadowOf(list).performItemClick(1);
        Intent item = started(favs, ItemActivity.class);
        assertEquals("1001", item.getStringExtra("bookid"));
        assertEquals("100102", item.getStringExtra("itemid"));
        shadowOf(list).performItemClick(0);
        assertEquals("1001", shadowOf(favs).getNextStartedActivity().getStringExtra("bookid"));
        // The long click on row 1 removes that favorite along with its book row, leaving 2.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        pickPopupItem();
        toast("成功删除收藏");
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("300101", started(favs, ItemActivity.class).getStringExtra("itemid"));
        ShadowToast.reset();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        pickPopupItem();
        toast("成功删除收藏");
        assertEquals(0, list.getAdapter().getCount());
        // Once the list is empty, the empty-state layout is shown.
        assertEquals(View.VISIBLE, favs.findViewById(R.id.favorites_LinearLayout).getVisibility());
    }
}
