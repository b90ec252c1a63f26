package com.mivetro;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.api.RemoteApi;
import com.mivetro.jsbridge.KnowledgeJsBridge;
import com.mivetro.model.KnowledgeFilterItemModel;
import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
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
}
