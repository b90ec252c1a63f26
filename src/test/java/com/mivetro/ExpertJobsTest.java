package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.mivetro.api.RemoteApi;
import com.mivetro.im.MentorActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.jsbridge.NavigationBridge;
import com.mivetro.model.MentorAnswerQuestion;
import com.mivetro.pay.PayActivity;
import com.mivetro.pay.ToMentorPayFragment;
import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Areas O and P: web consultation, mentors, inbox, plaza, IM; companies, suppliers, products, projects. */
public class ExpertJobsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void signIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String before = Utils.getToken(login);
        login.loginToServer(phone, password, null, false, "0");
        waitUntil(() -> Utils.tokenExists(login) && !Utils.getToken(login).equals(before));
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(app, c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return open(c, i);
    }

    /** The next start of that class the app asked for (earlier starts of others are skipped). */
    private Intent next(Class<?> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(app).getNextStartedActivity();
        while (i != null && !expected.getName().equals(i.getComponent().getClassName()))
            i = shadowOf(app).getNextStartedActivity();
        assertNotNull("no start of " + expected.getSimpleName(), i);
        return i;
    }

    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? 0 : a.getCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void webConsultationOpensChatPageAndItsBridgeNavigates() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainTabFragment.tagChat) != null);
        ChatFragment tab = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag(MainTabFragment.tagChat);
        assertEquals(AppConstants.chatUrl, shadowOf(tab.getWebView()).getLastLoadedUrl());
        ((NavigationBridge) shadowOf(tab.getWebView()).getJavascriptInterface("handler")).gotoChatPage("s1");
        Intent chat = next(ChatActivity.class);
        assertEquals(AppConstants.chatUrl.replace("index.html", "chat.html") + "&sid=s1", chat.getStringExtra("url"));

        ChatActivity page = open(ChatActivity.class, chat);
        WebView web = ((ChatFragment) page.currentFragment).getWebView();
        assertEquals(chat.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertEquals("Spec-Chat", text(page, R.id.activity_nav_title));
        NavigationBridge bridge = (NavigationBridge) shadowOf(web).getJavascriptInterface("handler");
        bridge.gotoSearchPage();
        next(SearchViewActivity.class);
        bridge.gotoItemDetailPage("1001", "i1");
        Intent item = next(ItemActivity.class);
        assertEquals("i1", item.getStringExtra("itemid"));
        assertEquals("1001", item.getStringExtra("bookid"));
        bridge.gotoItemDetailPage("1001", null);
        assertEquals("1001", next(ChaptersActivity.class).getStringExtra("bookid"));
        bridge.gotoChaptersPage("1002");
        assertEquals(0, next(ChaptersActivity.class).getIntExtra("bookType", -1));
        bridge.gotoLoginPage();
        next(LoginActivity.class);
        bridge.gotoVIPPage();
        assertEquals("购买会员", next(PayVipActivity.class).getStringExtra("title_activity"));
        bridge.policy();
        assertEquals("https://api2.service.example/aec/chat/policy.html", next(WebViewActivity.class).getStringExtra("url"));
        bridge.tousu();
        assertEquals("投诉与举报", next(UserFeedBackActivity.class).getStringExtra("title_activity"));
        bridge.goBack();
        assertTrue(page.isFinishing());
    }

    private TeacherListActivity teachers() throws Exception {
        TeacherListActivity a = open(TeacherListActivity.class, "categoryId", "e1", "questionId", "q1",
                "question", "防火间距怎么算", "bookname", "建筑设计防火规范");
        waitUntil(() -> rows((ListView) a.findViewById(R.id.teacherlist_listview)) == 1);
        ((ListView) a.findViewById(R.id.teacherlist_listview)).performItemClick(null, 0, 0);
        return a;
    }

    private static void ask(String question) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ask_text)).setText(question);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void askMentorFreeOnceThenPayAndTheConversationReachesTheMentor() throws Exception {
        signIn("13800000002", "abc123");
        TeacherListActivity list = teachers();
        ask("");
        assertEquals("请写下您的问题", ShadowToast.getTextOfLatestToast());
        list = teachers();
        ask("楼梯间怎么设");
        assertTrue(list.isFinishing());
        Intent start = next(MentorActivity.class);
        assertEquals("13800000003", start.getStringExtra("userName"));
        MentorActivity chat = open(MentorActivity.class, start);
        Fragment f = chat.currentFragment;
        waitUntil(() -> ReflectionHelpers.getField(f, "firstMessageId") != null);
        LinearLayout input = ReflectionHelpers.getField(f, "inputMenu");
        ((EditText) input.getChildAt(0)).setText("还有疏散宽度");
        input.getChildAt(1).performClick();
        EMConversation conv = EMChatManager.getInstance().getConversation("13800000003");
        assertEquals("题目 : 建筑设计防火规范  \n\n您的问题 : 楼梯间怎么设", conv.getAllMessages().get(0).getText());
        assertEquals(2, conv.getAllMessages().size());
        assertEquals("ext_mentor", conv.getExtField());

        // no free question is left: the tap hands off to pay for this mentor
        teachers();
        Intent pay = next(PayActivity.class);
        assertEquals(ToMentorPayFragment.class.getName(), pay.getStringExtra("className"));
        assertEquals("13800000003", pay.getStringExtra("MentorId"));

        signIn("13800000003", "expert1");
        String[] inbox = new String[1];
        RemoteApi.getInstance().MentorQuestion(app, "e1", false, 0, 20, r -> inbox[0] = r, null);
        waitUntil(() -> inbox[0] != null && inbox[0].contains("还有疏散宽度"));
    }

    /** The position of the question in a mentor's inbox page, or -1. */
    private static int find(Fragment page, String question) {
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.at_me_pulllist)).getRefreshableView();
        for (int k = 0; k < rows(list); k++)
            if (question.equals(((MentorAnswerQuestion) list.getItemAtPosition(k + 1)).getUserQAQuestionContent())) return k;
        return -1;
    }

    @Test
    public void mentorAnswersAQuestionFromTheInbox() throws Exception {
        signIn("13800000001", "123456");
        String[] asked = new String[1];
        RemoteApi.getInstance().newUserChat(app, "e1", "q2", "消防电梯要几台", "m1", "TEXT", "13800000003",
                "13800000003", r -> asked[0] = r, null);
        waitUntil(() -> asked[0] != null);
        signIn("13800000003", "expert1");
        AtMeQuestionActivity inbox = open(AtMeQuestionActivity.class, "categoryId", "e1");
        Fragment open = ((AtMeFragment) inbox.currentFragment).questionFragment;
        waitUntil(() -> find(open, "消防电梯要几台") >= 0);
        ((PullToRefreshListView) open.getView().findViewById(R.id.at_me_pulllist)).getRefreshableView()
                .performItemClick(null, find(open, "消防电梯要几台") + 1, 0);
        Intent start = next(MentorAnswerActivity.class);
        assertEquals("m1", start.getStringExtra("questionContentId"));
        MentorAnswerActivity answer = open(MentorAnswerActivity.class, start);
        click(answer, R.id.mentor_answer_button);
        assertEquals("您还没有写下正确答案呢", ShadowToast.getTextOfLatestToast());
        ((EditText) answer.findViewById(R.id.answer_text)).setText("高层每个防火分区至少一台");
        click(answer, R.id.mentor_answer_button);
        waitUntil(answer::isFinishing);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());

        AtMeQuestionActivity again = open(AtMeQuestionActivity.class, "categoryId", "e1");
        AtMeFragment tabs = (AtMeFragment) again.currentFragment;
        click(again, R.id.btn_two);
        assertEquals(1, tabs.viewPager.getCurrentItem());
        waitUntil(() -> find(tabs.noFragment, "消防电梯要几台") >= 0);
        assertEquals(-1, find(tabs.questionFragment, "消防电梯要几台"));
    }
}
