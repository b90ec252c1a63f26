package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.mivetro.jsbridge.WebJsBridge;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Favorites, bookmarks and notes; offline books and downloads. */
public class FavoritesJobsTest extends AppTestBase {

    private static void signIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginToServer(phone, password, null, false, "0");
        waitUntil(() -> Utils.tokenExists(login));
    }

    /** Opens the Me tab of the main screen, taps the view and answers the activity it starts. */
    private static Intent tapOnMe(int viewId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(MainTabFragment.tagMe);
        waitUntil(() -> main.findViewById(viewId) != null);
        main.findViewById(viewId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void confirm(String title) throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickPopupItem() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) w.getContentView();
        shadowOf(menu).performItemClick(0);
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    @Test
    public void addFavoriteFromPageThenListOpenAndDelete() throws Exception {
        signIn("13800000001", "123456");
        Intent it = new Intent().putExtra("bookid", "1001").putExtra("itemid", "100102");
        BookActivity book = open(BookActivity.class, it);
        YTYMWebView web = (YTYMWebView) book.findViewById(R.id.activity_book_webview);
        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("handler");
        bridge.addFavorite("1001", "100102");
        confirm("添加到收藏?");
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        FavoritesActivity favs = open(FavoritesActivity.class, tapOnMe(R.id.my_favorites_Linear));
        ListView list = (ListView) favs.findViewById(R.id.favorite_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        Intent item = shadowOf(favs).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("1001", item.getStringExtra("bookid"));
        assertEquals("100102", item.getStringExtra("itemid"));
        shadowOf(list).performItemClick(0);
        assertEquals("1001", shadowOf(favs).getNextStartedActivity().getStringExtra("bookid"));
        // long press, pick "删除": the single entry goes at once, and its book header with it
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        pickPopupItem();
        waitUntil(() -> "成功删除收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, favs.findViewById(R.id.favorites_LinearLayout).getVisibility());
    }
}
