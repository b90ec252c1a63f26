/*
 * Exercises the consultation web pages and their JavaScript bridge, asking mentors and their
 * inbox, the question plaza, recommended experts, paid question submission, group chat through the
 * chat library's classes, and the company, supplier, product and project screens, each test
 * signing in as the account its flow needs. Screens are chained as the app would chain them: a
 * click records a start on the application's shadow, next pulls that intent while skipping
 * unrelated starts, and open builds the activity from it. Server-backed steps are awaited with
 * waitUntil from AppTestBase, and some outcomes are read back through RemoteApi calls, the chat
 * manager, or reflection into fields the screens keep.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.android.volley.Request;
import com.easemob.chat.*;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.api.RemoteApi;
import com.mivetro.im.*;
import com.mivetro.jsbridge.AtlasJsBridge;
import com.mivetro.jsbridge.NavigationBridge;
import com.mivetro.model.MentorAnswerQuestion;
import com.mivetro.model.UserQuestion;
import com.mivetro.pay.PayActivity;
import com.mivetro.pay.PayFragment;
import com.mivetro.pay.PayQuestionOneMoneyFragment;
import com.mivetro.pay.ToMentorPayFragment;
import com.mivetro.utils.Utils;
import com.mivetro.widget.QuestionListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Areas O and P: web consultation, mentors, inbox, plaza, IM; companies, suppliers, products, projects. */
public class ExpertJobsTest extends AppTestBase {

    /**
     * The application whose shadow records every activity start, whichever activity asked for it;
     * next reads starts from here.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Takes extras as key and value pairs: a String goes in as a string, an Integer as an int, and
     * anything else is cast to a boolean. For example open(X, "expertType", 1, "expertChat",
     * false) puts int 1 and boolean false. An odd count runs past the array's end.
     */
    private <T extends Activity> T open(Class<T> c, Object... extras) {
        Intent i = new Intent(app, c);
        for (int k = 0; k < extras.length; k += 2)
            if (extras[k + 1] instanceof String) i.putExtra((String) extras[k], (String) extras[k + 1]);
            else if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (int) (Integer) extras[k + 1]);
            else i.putExtra((String) extras[k], (boolean) (Boolean) extras[k + 1]);
        return open(c, i);
    }

    /** The next start the app asked for of that class or action (earlier other starts are skipped). */
    private Intent next(String what) {
        // Idles the main looper first, so work the app posted that starts an activity has run
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        do i = shadowOf(app).getNextStartedActivity();
        while (i != null && !what.equals(i.getAction()) && !what.equals(i.getComponent() + ""));
        // Fails with the sought class or action as the message when no such start was recorded.
        assertNotNull(what, i);
        return i;
    }

    /**
     * Builds the same component string that an intent from the app for class c would print, which
     * is what next compares.
     */
    private Intent next(Class<?> c) {
        return next(new Intent(app, c).getComponent() + "");
    }

    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Headers and footers are left out by unwrapping, so the count is the real rows only; with
        // no adapter yet it returns 0, so waitUntil can poll before the list is filled.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? 0 : a.getCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the looper after the click, so handlers and toasts the click posts have run before
        // the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Loads the chat tab's page, follows its session to the chat page, then calls each
     * NavigationBridge method and checks the start it asks for.
     */
    @Test
    public void webConsultationOpensChatPageAndItsBridgeNavigates() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        // The chat tab's fragment is found by the tag MainTabFragment uses for it, and its web
        // view must show the chat URL.
        WebView tab = ((ChatFragment) main.getSupportFragmentManager().findFragmentByTag(MainTabFragment.tagChat)).getWebView();
        assertEquals(AppConstants.chatUrl, shadowOf(tab).getLastLoadedUrl());
        // The page source shows the call the page would make; since no script runs, the test then
        // makes that bridge call itself.
        assertTrue(fetch(AppConstants.chatUrl).contains("handler.gotoChatPage('cs1')")); // the user's session
        ((NavigationBridge) shadowOf(tab).getJavascriptInterface("handler")).gotoChatPage("cs1");
        ChatActivity page = open(ChatActivity.class, next(ChatActivity.class));
        WebView web = ((ChatFragment) page.currentFragment).getWebView();
        // The chat page's URL is the tab's URL with index.html swapped for chat.html and the
        // session appended as &sid=cs1.
        assertEquals(AppConstants.chatUrl.replace("index.html", "chat.html") + "&sid=cs1", shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("handler.gotoItemDetailPage('1001','100501')"));
        assertEquals("Spec-Chat", text(page, R.id.activity_nav_title));
        NavigationBridge bridge = (NavigationBridge) shadowOf(web).getJavascriptInterface("handler");
        bridge.gotoSearchPage();
        next(SearchViewActivity.class);
        bridge.gotoItemDetailPage("1001", "100501");
        assertEquals("100501", next(ItemActivity.class).getStringExtra("itemid"));
        // With no item id, the bridge opens the book's chapters instead of an item.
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
        // goBack finishes the chat page.
        assertTrue(page.isFinishing());
    }

    /**
     * Opens the mentor list for question q1 and taps its only mentor. Depending on whether the
     * user still has a free question, this leads to the ask dialog or to payment.
     */
    private TeacherListActivity teachers() throws Exception {
        TeacherListActivity a = open(TeacherListActivity.class, "categoryId", "e1", "questionId", "q1",
                "question", "防火间距怎么算", "bookname", "建筑设计防火规范");
        waitUntil(() -> rows((ListView) a.findViewById(R.id.teacherlist_listview)) == 1);
        ((ListView) a.findViewById(R.id.teacherlist_listview)).performItemClick(null, 0, 0);
        return a;
    }

    /**
     * Fills the latest dialog's question field, presses its positive button, and idles so the
     * dialog's handlers run.
     */
    private static void ask(String question) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ask_text)).setText(question);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One user spends the free question, sends a follow-up, is sent to payment afterwards, and has
     * a follow-up from an older chat refused; the mentor then sees the follow-up in the inbox.
     */
    @Test
    public void askMentorFreeOnceThenPayAndTheConversationReachesTheMentor() throws Exception {
        signIn("13800000002", "abc123");
        TeacherListActivity list = teachers();
        ask("");
        assertEquals("请写下您的问题", toast());
        // A fresh list is opened, and its dialog is used for the real question.
        list = teachers();
        ask("楼梯间怎么设");
        assertTrue(list.isFinishing());
        Intent toChat = next(MentorActivity.class);
        MentorActivity chat = open(MentorActivity.class, toChat);
        // Waits until the chat fragment's firstMessageId field is set, which the test treats as
        // the chat being ready to take a follow-up.
        waitUntil(() -> ReflectionHelpers.getField(chat.currentFragment, "firstMessageId") != null);
        send(chat, "还有疏散宽度");
        // Whether the follow-up went through is read from the log lines under the tag oldUserSend.
        waitUntil(() -> ShadowLog.getLogsForTag("oldUserSend").stream().anyMatch(l -> "追问发送成功".equals(l.msg)));
        EMConversation conv = EMChatManager.getInstance().getConversation("13800000003");
        // The conversation is keyed by the mentor's id; its first message is the book name and the
        // question joined in a fixed template, and the follow-up makes two messages.
        assertEquals("题目 : 建筑设计防火规范  \n\n您的问题 : 楼梯间怎么设", conv.getAllMessages().get(0).getText());
        assertEquals(2, conv.getAllMessages().size());
        assertEquals("ext_mentor", conv.getExtField());

        // no free question is left: the tap hands off to pay for this mentor
        teachers();
        // With the free question used, the tap goes to payment for this mentor, and the mentor's
        // id travels in the MentorId extra.
        Intent pay = next(PayActivity.class);
        assertEquals(ToMentorPayFragment.class.getName(), pay.getStringExtra("className"));
        assertEquals("13800000003", pay.getStringExtra("MentorId"));
        // a chat opened from a list shown before the free question was used: refused, the chat stays
        MentorActivity late = open(MentorActivity.class, toChat);
        // The older intent opens a chat whose firstMessageId reads "1"; its follow-up must log a
        // failure.
        waitUntil(() -> "1".equals(ReflectionHelpers.getField(late.currentFragment, "firstMessageId")));
        send(late, "再问一句"); // its follow-up is refused too, as the chat reads it
        waitUntil(() -> ShadowLog.getLogsForTag("oldUserSend").stream().anyMatch(l -> "追问发送失败".equals(l.msg)));

        signIn("13800000003", "expert1");
        String[] inbox = new String[1];
        // Reads page 0 of the mentor's inbox for e1, twenty rows, with the same call the app uses,
        // and waits until it holds the follow-up.
        RemoteApi.getInstance().MentorQuestion(app, "e1", false, 0, 20, r -> inbox[0] = r, null);
        waitUntil(() -> inbox[0] != null && inbox[0].contains("还有疏散宽度"));
    }

    /** A question to the mentor as the mentor chat puts it. */
    private void question(String category, String text, String contentId) throws Exception {
        // Posts the question as the mentor chat would; no error callback is given, so a failed
        // post only shows as waitUntil's timeout.
        String[] r = new String[1];
        RemoteApi.getInstance().newUserChat(app, category, "q", text, contentId, "TEXT", "13800000003", "13800000003",
                x -> r[0] = x, null);
        waitUntil(() -> r[0] != null);
    }

    private static ListView pulled(View root) {
        // Both the inbox pages and the plaza lists keep their rows in a pull-to-refresh list with
        // this id.
        return ((PullToRefreshListView) root.findViewById(R.id.at_me_pulllist)).getRefreshableView();
    }

    /** The position of the question in a mentor's inbox page, or -1. */
    private static int find(Fragment page, String question) {
        // Looks up each real row at adapter position k plus 1, one past the list's first row, and
        // returns k. Callers add 1 again to click it: a question in the first row gives 0 and is
        // clicked at position 1.
        ListView list = pulled(page.getView());
        for (int k = 0; k < rows(list); k++)
            if (question.equals(((MentorAnswerQuestion) list.getItemAtPosition(k + 1)).getUserQAQuestionContent())) return k;
        return -1;
    }

    /**
     * One user asks in its own category, e3; the mentor opens it from the open-questions tab,
     * answers it, and finds it moved to the answered tab.
     */
    @Test
    public void mentorAnswersAQuestionFromTheInbox() throws Exception {
        signIn("13800000001", "123456");
        String q = "消防电梯要几台";
        question("e3", q, "m1"); // a category of its own: answering it empties the open list
        signIn("13800000003", "expert1");
        // The controller is kept, so the inbox can later be paused and resumed to reload.
        ActivityController<AtMeQuestionActivity> c = Robolectric.buildActivity(AtMeQuestionActivity.class,
                new Intent(app, AtMeQuestionActivity.class).putExtra("categoryId", "e3")).setup();
        AtMeFragment tabs = (AtMeFragment) c.get().currentFragment;
        Fragment open = tabs.questionFragment;
        waitUntil(() -> find(open, q) >= 0);
        pulled(open.getView()).performItemClick(null, find(open, q) + 1, 0);
        Intent start = next(MentorAnswerActivity.class);
        assertEquals("m1", start.getStringExtra("questionContentId"));
        MentorAnswerActivity answer = open(MentorAnswerActivity.class, start);
        // Pressing answer with an empty field only raises a toast.
        click(answer, R.id.mentor_answer_button);
        assertEquals("您还没有写下正确答案呢", toast());
        type(answer, R.id.answer_text, "高层每个防火分区至少一台");
        click(answer, R.id.mentor_answer_button);
        waitUntil(answer::isFinishing);
        assertEquals("回答成功", toast());

        // back in the inbox the open list holds only its loading rows; the answered tab holds the question
        answered(Request.Method.GET, "/e3/questioncontent?answered=false", () -> c.pause().resume());
        // getCount includes the list's two loading rows, so 2 means no open question is left.
        assertEquals(2, pulled(open.getView()).getCount());
        // The second button switches to the answered tab, whose fragment must list the question.
        click(c.get(), R.id.btn_two);
        waitUntil(() -> find(tabs.noFragment, q) >= 0);
    }

    /** PlazaListFragment has no host in the app: a plain nav-bar activity holds it. */
    public static class PlazaListHost extends NavBarActivity {
        /**
         * Gives NavBarActivity the plaza list fragment to host, so its tabs can be tested in an
         * ordinary activity.
         */
        @Override
        protected Fragment createFragment() {
            return new PlazaListFragment();
        }
    }

    private static ListView plazaList(Activity a) {
        // Searches the whole window, so the list is found whether the activity or a fragment holds
        // it.
        return pulled(a.getWindow().getDecorView());
    }

    /**
     * Lists the user's own plaza question, finds it by search, and checks that the public tab and
     * the public listing depend on the user's consent.
     */
    @Test
    public void plazaListsOwnQuestionsSearchesThemAndOpensPublicTabOnceAgreed() throws Exception {
        signIn("13800000004", "diamond4");
        question("e1", "自动喷淋间距多少", "m2");
        PlazaActivity plaza = open(PlazaActivity.class, "categoryId", "e1");
        waitUntil(() -> rows(plazaList(plaza)) == 1);
        plaza.findViewById(R.id.activity_nav_tool).performClick();
        // The tool button starts another plaza screen with searchEnabled set, instead of searching
        // in place.
        Intent searching = next(PlazaActivity.class);
        assertTrue(searching.getBooleanExtra("searchEnabled", false));
        PlazaActivity search = open(PlazaActivity.class, searching);
        AutoCompleteTextView bar = (AutoCompleteTextView) search.findViewById(R.id.activity_searchview_searchbar);
        bar.setText("喷淋");
        // Action 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key, which starts the
        // search.
        bar.onEditorAction(3);
        waitUntil(() -> rows(plazaList(search)) == 1);

        // the public list: not before the asker chose, then by name, or (asking anonymously) without it
        assertEquals("[]", publicPlaza("喷淋"));
        // the public tab opens once the user agreed to show answers publicly
        PlazaListHost tabs = answered(Request.Method.GET, "publicuserqa?categoryid=e1", () -> open(PlazaListHost.class, "categoryId", "e1"));
        waitUntil(() -> rows(plazaList(tabs)) == 1);
        assertFalse(tabs.findViewById(R.id.btn_two).isEnabled());
        // As the checks after each call show, a third argument of true lists the asker's nickname
        // publicly, and false lists the asker as anonymous.
        QuestionListView.argee(app, "e1", true, true);
        waitUntil(() -> "设置成功".equals(toast()));
        PlazaListHost agreed = answered(Request.Method.GET, "publicuserqa?categoryid=e1", () -> open(PlazaListHost.class, "categoryId", "e1"));
        assertTrue(agreed.findViewById(R.id.btn_two).isEnabled());
        assertTrue(publicPlaza("喷淋").contains("\"nickname\":\"赵工\""));
        // Clears the first success toast, so the next wait can only pass on the toast from the
        // second choice.
        ShadowToast.reset();
        QuestionListView.argee(app, "e1", false, true);
        waitUntil(() -> "设置成功".equals(toast()));
        assertTrue(publicPlaza("喷淋").contains("\"nickname\":\"匿名用户\""));
    }

    /** The public plaza's questions holding the keyword, as PlazaFragment asks for them. */
    private String publicPlaza(String keyword) throws Exception {
        String[] answer = new String[1];
        // Page 0, five rows, in e1, with the keyword, through the same call the plaza screen uses.
        RemoteApi.getInstance().plazaQuestionSearch(app, "e1", false, 0, 5, keyword, r -> answer[0] = r, null);
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Opens the expert screen from its three sources: no expertType, type 1 by account name, and
     * type 2 by group, where the group has no expert.
     */
    @Test
    public void recommendedExpertDetailsFromEachSource() throws Exception {
        RecommendExpertActivity a = open(RecommendExpertActivity.class);
        waitUntil(() -> text(a, R.id.expert_name_TextView).equals("姓名 ：王教授"));
        assertEquals("简介 ：防火设计专家", text(a, R.id.expert_introduction_TextView));
        RecommendExpertActivity b = open(RecommendExpertActivity.class, "expertType", 1, "expertName", "13800000003",
                "expertChat", false);
        waitUntil(() -> text(b, R.id.expert_detail_TextView).equals("从事建筑防火设计三十年。"));
        assertEquals("专家简介", text(b, R.id.activity_nav_title));
        RecommendExpertActivity c = open(RecommendExpertActivity.class, "expertType", 2, "groupId", "g9");
        waitUntil(() -> "该群暂无专家".equals(toast()));
        // For a group with no expert, a toast is raised and the name field stays empty.
        assertEquals("", text(c, R.id.expert_name_TextView));
    }

    /**
     * A question needs text; it then goes to a one-off payment, and an unpaid order leaves the
     * question screen open with a toast.
     */
    @Test
    public void submitQuestionNeedsTextThenGoesThroughPrePayment() throws Exception {
        signIn("13800000002", "abc123");
        SubmitQuestionActivity a = open(SubmitQuestionActivity.class);
        click(a, R.id.action_bar_right);
        assertEquals("请写下您的问题", toast());
        ((EditText) ((NavBarFragment) a.currentFragment).getView()).setText("疏散距离如何计算");
        click(a, R.id.action_bar_right);
        Intent toPay = next(PayActivity.class);
        assertEquals(PayQuestionOneMoneyFragment.class.getName(), toPay.getStringExtra("className"));
        // The question travels to payment as a serializable extra that carries its content.
        assertEquals("疏散距离如何计算", ((UserQuestion) toPay.getSerializableExtra("serializable")).getContent());
        PayActivity pay = open(PayActivity.class, toPay);
        waitUntil(() -> text(pay, R.id.product_price).length() > 0); // the question's order
        // had the payment confirmation answered "ok": the question is posted with its order, which stays unpaid
        PayFragment f = (PayFragment) pay.currentFragment;
        // Sends message 1 to the pay fragment's handler, which the test uses in place of a
        // confirmed payment.
        f.myHandler.sendMessage(android.os.Message.obtain(f.myHandler, 1));
        waitUntil(pay::isFinishing);
        // Returns the pay screen's own result intent to the question screen, which then checks the
        // order and finds it unpaid.
        shadowOf(a).receiveResult(toPay, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        waitUntil(() -> "提问需先支付".equals(toast()));
        assertFalse(a.isFinishing());
    }

    /** The views of the IM stand-in's screens: title bar, list and input menu, in this order. */
    private static View part(Activity a, int k) {
        // The fragment's root holds the title bar, the list and the input row as children 0, 1 and
        // 2.
        return ((ViewGroup) ((NavBarActivity) a).currentFragment.getView()).getChildAt(k);
    }

    private static void send(Activity a, String text) {
        // In the input row, child 0 is the text field and child 1 is the send button.
        ViewGroup input = (ViewGroup) part(a, 2);
        ((EditText) input.getChildAt(0)).setText(text);
        input.getChildAt(1).performClick();
    }

    /**
     * A group message is received, opened from the session list, answered, and its members are
     * shown; then a feedback message is checked for its flag.
     */
    @Test
    public void groupMessageArrivesThenConversationMembersAndAdvice() throws Exception {
        // The group is created locally with two members, so the chat title and the member count
        // can be checked without a server.
        EMGroupManager.getInstance().createOrUpdateLocalGroup(
                new EMGroup("g1", "防火设计群", Arrays.asList("13800000001", "13800000003")));
        EMMessage in = new EMMessage("13800000003", "g1", "大家好");
        in.setChatType(EMMessage.ChatType.GroupChat);
        // Storing the message in its conversation lets the receiver find it by the msgid the
        // broadcast carries.
        EMChatManager.getInstance().sendMessage(in);
        app.sendBroadcast(new Intent(app, NewMessageBroadcastReceiver.class).putExtra("msgid", in.getMsgId())
                .putExtra("from", "13800000003"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the broadcast, the receiver must have set the new-message flag in the app's
        // preferences.
        assertTrue(app.getSharedPreferences(Constants.NAME_SP, 0).getBoolean(Constants.KEY_HAS_NEW_MY_MESSAGE, false));

        SessionsListActivity sessions = open(SessionsListActivity.class);
        ListView list = (ListView) part(sessions, 1);
        // The session list's adapter holds conversation ids, so the group's row is found by its
        // id.
        int g1 = ((ArrayAdapter<String>) list.getAdapter()).getPosition("g1");
        list.performItemClick(null, g1, 0);
        com.mivetro.im.ChatActivity chat = open(com.mivetro.im.ChatActivity.class, next(com.mivetro.im.ChatActivity.class));
        ViewGroup bar = (ViewGroup) part(chat, 0);
        // The title bar's second child shows the group's name once the chat has loaded it.
        waitUntil(() -> "防火设计群".equals(((TextView) bar.getChildAt(1)).getText().toString()));
        send(chat, "收到");
        assertEquals(EMMessage.ChatType.GroupChat, EMChatManager.getInstance().getConversation("g1").getLastMessage().getChatType());
        bar.getChildAt(2).performClick();
        MembersActivity members = open(MembersActivity.class, next(MembersActivity.class));
        // The action bar's right view shows the member count, 2.
        assertEquals("2", text(members, R.id.action_bar_right));
        ((ListView) members.findViewById(R.id.activity_ytym_list)).performItemClick(null, 1, 0);
        assertEquals("13800000003", next(ProfileActivity.class).getStringExtra("userName"));

        AdviceActivity advice = open(AdviceActivity.class, "userId", "admin");
        send(advice, "希望增加夜间模式");
        // A message sent from the feedback screen carries the attribute is_feedback set to "1".
        assertEquals("1", EMChatManager.getInstance().getConversation("admin").getLastMessage().getStringAttribute("is_feedback"));
    }

    /**
     * Picks an existing company for the profile, then adds a new one with a cropped logo, checking
     * the blank-name and duplicate-name refusals first.
     */
    @Test
    public void chooseACompanyOrCreateOneWithALogo() throws Exception {
        signIn("13800000002", "abc123");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileUpdateActivity profile = open(ProfileUpdateActivity.class);
        // The company row gets its click listener only after the profile has loaded, so the test
        // waits for it.
        waitUntil(() -> profile.findViewById(R.id.company_LinearLayout).hasOnClickListeners());
        click(profile, R.id.company_LinearLayout);
        Intent toList = next(CompanyListActivity.class);
        CompanyListActivity list = open(CompanyListActivity.class, toList);
        ListView companies = (ListView) list.findViewById(R.id.company_ListView);
        waitUntil(() -> rows(companies) >= 2);
        // A real row view is passed with position 1, so the click sees the row the list would
        // give; that row is the second company.
        companies.performItemClick(companies.getAdapter().getView(1, null, companies), 1, 1);
        waitUntil(list::isFinishing);
        // Hands the list's result back to the profile, which then shows the chosen company's name.
        shadowOf(profile).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("北方消防工程公司", text(profile, R.id.profile_company));
        click(profile, R.id.profile_company);
        assertEquals("c2", next(CompanyDetailActivity.class).getStringExtra("companyId"));

        CompanyListActivity list2 = open(CompanyListActivity.class);
        type(list2, R.id.company_search_EditText, "新城设计所");
        click(list2, R.id.activity_nav_tool);
        // The typed search text goes to the add screen as its company name.
        Intent add = next(AddCompanyActivity.class);
        AddCompanyActivity a = open(AddCompanyActivity.class, add);
        assertEquals("新城设计所", text(a, R.id.company_name_EditText));
        click(a, R.id.company_logo);
        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("actionSheet");
        ((ViewGroup) ((ViewGroup) sheet.getDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The picker and then the crop start are answered in turn; the crop returns a 40 by 40
        // bitmap in its data extra.
        shadowOf(a).receiveResult(next(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        shadowOf(a).receiveResult(next("com.android.camera.action.CROP"), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        // The logo is ready once the screen's logoPath field is set.
        waitUntil(() -> ReflectionHelpers.getField(a.currentFragment, "logoPath") != null);
        // A name of only spaces counts as empty.
        type(a, R.id.company_name_EditText, "  ");
        click(a, R.id.action_bar_right);
        assertEquals("公司名称不能为空", toast());
        type(a, R.id.company_name_EditText, "北方消防工程公司"); // there already: the server refuses it
        click(a, R.id.action_bar_right);
        waitUntil(() -> "该公司已存在".equals(toast()));
        // After the refusal, the screen's progress dialog must no longer show.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(a, R.id.company_name_EditText, "新城设计所");
        click(a, R.id.action_bar_right);
        waitUntil(a::isFinishing);
        shadowOf(list2).receiveResult(add, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertTrue(list2.isFinishing());
        // Once the new company is saved, the list finishes and returns the extra addCompany set to
        // "addCompany".
        assertEquals("addCompany", shadowOf(list2).getResultIntent().getStringExtra("addCompany"));
    }

    /**
     * Shows a company's jobs and members, keeps the members across a rotation, refuses an edit of
     * a removed company, then saves an edit.
     */
    @Test
    public void companyPageShowsJobsAndMembersAndTakesAChangeRequest() throws Exception {
        signIn("13800000001", "123456");
        CompanyDetailActivity page = open(CompanyDetailActivity.class, "companyId", "c1", "isShowInvite", true);
        waitUntil(() -> text(page, R.id.company_name_TextView).equals("华东建筑设计院"));
        click(page, R.id.company_announcement_LinearLayout);
        JobListActivity jobs = open(JobListActivity.class, next(JobListActivity.class));
        waitUntil(() -> rows((ListView) jobs.findViewById(R.id.job_ListView)) == 2);
        click(page, R.id.action_bar_right);
        // The controller is kept, so the members screen can be recreated as on a rotation.
        ActivityController<CompanyMemberActivity> members = Robolectric.buildActivity(CompanyMemberActivity.class, next(CompanyMemberActivity.class)).setup();
        ListView people = ((PullToRefreshListView) members.get().findViewById(R.id.company_member_PullList)).getRefreshableView();
        waitUntil(() -> rows(people) >= 2);
        people.performItemClick(null, 1, 0);
        assertEquals("13800000001", next(ProfileActivity.class).getStringExtra("userName"));
        int shown = rows(people);
        members.recreate(); // the phone is turned: the members stay, and are not asked for (and added) again
        // inFlight only inspects the queue, so this checks that recreating sent no new member
        // request.
        assertFalse(inFlight("/users?page"));
        assertEquals(shown, rows(((PullToRefreshListView) members.get().findViewById(R.id.company_member_PullList)).getRefreshableView()));

        click(page, R.id.company_help_TextView);
        Intent edit = next(AddCompanyActivity.class);
        AddCompanyActivity gone = open(AddCompanyActivity.class, new Intent(edit).putExtra("companyId", "c9")); // removed meanwhile
        click(gone, R.id.action_bar_right);
        // The refusal toast names the resource and the id that were not found.
        waitUntil(() -> "没有找到: companies c9".equals(toast()));
        // A refused edit leaves the form open.
        assertFalse(gone.isFinishing());
        AddCompanyActivity a = open(AddCompanyActivity.class, edit);
        // The edit form opens filled with the company's stored fields.
        assertEquals("https://www.appsite.example", text(a, R.id.company_url_EditText));
        type(a, R.id.company_phone_EditText, "021-11111111");
        click(a, R.id.action_bar_right);
        waitUntil(a::isFinishing);
        assertEquals("修改公司信息成功", toast());
    }

    /**
     * From a supplier page, opens its company, a product by way of the product grid, a patent book
     * and its video list.
     */
    @Test
    public void supplierPageOpensItsListsProductCompanyBooksAndVideos() throws Exception {
        signIn("13800000002", "abc123");
        SupplierDetailActivity sup = open(SupplierDetailActivity.class, "supplierId", "s1");
        ListView nodes = (ListView) sup.findViewById(R.id.supplier_detail_ListView);
        // The supplier page lists five sections.
        waitUntil(() -> rows(nodes) == 5);
        assertEquals("北方消防工程公司", text(sup, R.id.supplier_name_TextView));
        click(sup, R.id.supplier_todetail);
        assertEquals("c2", next(CompanyDetailActivity.class).getStringExtra("companyId"));
        // getView positions go through the list's own adapter, so they count any header row that
        // rows leaves out.
        nodes.getAdapter().getView(1, null, nodes).findViewById(R.id.supplier_item_Relative).performClick();
        GridViewLoadMoreActivity more = open(GridViewLoadMoreActivity.class, next(GridViewLoadMoreActivity.class));
        GridView grid = (GridView) more.findViewById(R.id.gridview_loadmore_VideoGridView);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        ProductDetailActivity product = open(ProductDetailActivity.class, next(ProductDetailActivity.class));
        waitUntil(() -> text(product, R.id.product_detail_name_TextView).equals("防火卷帘"));
        // Opened from a supplier, the product shows its detail text, and its description page is
        // loaded by URL.
        assertTrue(product.findViewById(R.id.product_detail_TextView).isShown());
        String description = shadowOf((WebView) product.findViewById(R.id.product_detail_WebView)).getLastLoadedUrl();
        assertEquals("https://www.vendor.example/products/sp1.html", description);
        assertTrue(fetch(description).contains("防火卷帘"));

        ((GridView) nodes.getAdapter().getView(4, null, nodes).findViewById(R.id.supplier_item_GridView))
                .performItemClick(null, 0, 0);
        Intent patent = next(ChaptersActivity.class);
        // The patent section's grid opens chapters with bookType 2.
        assertEquals(2, patent.getIntExtra("bookType", 0));
        nodes.getAdapter().getView(5, null, nodes).findViewById(R.id.supplier_item_Relative).performClick();
        assertEquals("s1", next(VideoListActivity.class).getStringExtra("supplierId"));
    }

    /**
     * Searches the supplier's monographs, then follows an atlas link in a law item to a product
     * whose supplier name links to the supplier.
     */
    @Test
    public void monographSearchAndProductFromAnAtlasLinksItsSupplier() throws Exception {
        signIn("13800000002", "abc123");
        // moreType 1 makes the load-more screen list monographs.
        GridViewLoadMoreActivity more = open(GridViewLoadMoreActivity.class, "supplierId", "s1", "moreType", 1);
        GridView grid = (GridView) more.findViewById(R.id.gridview_loadmore_VideoGridView);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        click(more, R.id.activity_nav_tool);
        // Searching with an empty bar only raises a toast.
        assertEquals("内容不能为空", toast());
        type(more, R.id.activity_searchview_searchbar, "混凝土");
        click(more, R.id.activity_nav_tool);
        waitUntil(() -> shadowOf(more).peekNextStartedActivity() != null);
        // The search is handed to the search result screen with book 1002 in its scope list.
        assertTrue(next(SearchResultActivity.class).getStringExtra("scopeList").contains("1002"));

        // an item's atlas link lists the atlas items and the products of that name; a product opens without prices
        ItemActivity item = open(ItemActivity.class, "bookid", "1002", "itemid", "100203");
        WebView page = (WebView) item.findViewById(R.id.activity_item_webview);
        // The item page registers its bridge only after loading, so the test waits for the
        // handler.
        waitUntil(() -> shadowOf(page).getJavascriptInterface("handler") != null);
        ((AtlasJsBridge) shadowOf(page).getJavascriptInterface("handler")).openAtlas("防火");
        waitUntil(() -> shadowOf(item).peekNextStartedActivity() != null);
        ListView rows = (ListView) open(AtlasItemActivity.class, next(AtlasItemActivity.class)).findViewById(R.id.atlas_item_listview);
        assertEquals(2, rows.getAdapter().getCount());
        // The atlas list shows two rows, and row 1 opens product sp1.
        shadowOf(rows).performItemClick(1);
        Intent toProduct = next(ProductDetailActivity.class);
        assertEquals("sp1", toProduct.getStringExtra("productId"));
        ProductDetailActivity product = open(ProductDetailActivity.class, toProduct);
        TextView supplier = (TextView) product.findViewById(R.id.product_supplier_name_TextView);
        waitUntil(() -> supplier.getText().toString().equals("北方消防工程公司"));
        // Opened this way, the product hides its detail text and contact phone.
        assertFalse(product.findViewById(R.id.product_detail_TextView).isShown());
        assertFalse(product.findViewById(R.id.product_contact_phone).isShown());
        ((ClickableSpan[]) ((Spanned) supplier.getText()).getSpans(0, 1, ClickableSpan.class))[0].onClick(supplier);
        assertEquals("s1", next(SupplierDetailActivity.class).getStringExtra("supplierId"));
    }

    /**
     * A new project needs a name and then an address; once both are given it is saved and its id
     * is returned to the caller.
     */
    @Test
    public void newCalculationProjectNeedsANameThenReturnsItsId() throws Exception {
        signIn("13800000001", "123456");
        AddProjectActivity a = open(AddProjectActivity.class);
        click(a, R.id.action_bar_right);
        assertEquals("工程名不可为空", toast());
        type(a, R.id.project_name_EditText, "商业综合体");
        click(a, R.id.action_bar_right);
        // The name is checked before the address, so the address toast only appears once a name is
        // typed.
        assertEquals("地址不能为空", toast());
        type(a, R.id.project_address_EditText, "浦东新区");
        click(a, R.id.action_bar_right);
        waitUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The caller gets the new project's id in the projectId extra of an OK result.
        String id = shadowOf(a).getResultIntent().getStringExtra("projectId");
        // the location sent is the typed address (as the stand-in keeps the user's projects)
        Object run = System.getProperties().get("stubserver.running");
        java.lang.reflect.Field f = run.getClass().getDeclaredFields()[0];
        f.setAccessible(true);
        Object store = ReflectionHelpers.getField(f.get(run), "store");
        Object user = store.getClass().getMethod("userByLogin", String.class).invoke(store, "13800000001");
        String projects = String.valueOf(store.getClass().getMethod("mine", user.getClass(), String.class).invoke(store, user, "projects"));
        // The stored project must hold the returned id, the name, and the typed address as its
        // location.
        assertTrue(projects, projects.contains("\"id\":\"" + id + "\",\"name\":\"商业综合体\",\"location\":\"浦东新区\""));
    }
}
