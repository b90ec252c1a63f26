/*
 * Drives the exam, training, puzzle, result, schedule, tips and course screens end to end under
 * Robolectric, against the server that AppTestBase starts, signing in first where a flow needs a
 * token. Each test builds an activity with open, pulls the start the app asked for with next, and
 * hands that same intent to the next open, so screens chain with the extras the app really put in
 * them. Server answers arrive on other threads, so waitUntil turns the main looper until a view,
 * adapter or toast reaches the expected state. Results a caller would get back are delivered with
 * receiveResult.
 */
package com.mivetro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter2.ItemLinkAdapter;
import com.mivetro.model.PaperBean;
import com.mivetro.pay.CoursePayFragment;
import com.mivetro.pay.PayActivity;
import com.mivetro.push.AlarmReceiver;
import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exams, training and courses (areas I and J). */
public class ExamJobsTest extends AppTestBase {

    /** ItemTabFragment has no host in the app: a plain nav-bar activity holds it. */
    public static class ItemTabHost extends NavBarActivity {
        /**
         * Gives NavBarActivity its content fragment, so the exam tab's views can be found and
         * clicked inside an ordinary activity.
         */
        @Override
        protected Fragment createFragment() {
            return new ItemTabFragment();
        }
    }


    /**
     * Runs the full create, start and resume lifecycle with the given intent, so the activity's
     * views exist before the caller looks them up.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Takes started intents off the activity's queue, dropping any for other classes, until one
     * targets expected, and fails if the queue runs out. The intents it drops are used up, so a
     * later call cannot find them again.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && !expected.getName().equals(i.getComponent().getClassName()))
            i = shadowOf(a).getNextStartedActivity();
        assertTrue("no start of " + expected.getSimpleName(), i != null);
        return i;
    }

    /**
     * Reads the title shown in the nav bar; the exam screen ends it with "(index/total)", which
     * the tests wait on.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.activity_nav_title)).getText().toString();
    }

    /**
     * The URL the shadow recorded for the view's last loadUrl; the page is not actually fetched or
     * run.
     */
    private static String url(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /**
     * One sequence through grid, paper list, exam, answer and items; each step opens the intent
     * the step before produced, so the steps cannot be reordered.
     */
    @Test
    public void examTabOpensPaperThenQuestionsWithPrevNextAnswerAndItems() throws Exception {
        signIn("13800000001", "123456");
        ItemTabHost host = open(ItemTabHost.class, new Intent());
        host.findViewById(R.id.item_tab_exam).performClick();
        // The category grid is filled only after the exam tab's request is answered, so the test
        // polls until the grid and its adapter exist.
        waitUntil(() -> {
            GridView g = host.findViewById(R.id.exam_category_GridView);
            return g != null && g.getAdapter() != null;
        });
        GridView grid = host.findViewById(R.id.exam_category_GridView);
        assertEquals(2, grid.getAdapter().getCount());
        waitUntil(() -> grid.getChildCount() > 0 // a cell is only its exam's picture
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.exam_item_ImageView)).getDrawable() != null);
        // A null view is enough for this click, and position 0 must lead to the first category,
        // e1.
        grid.performItemClick(null, 0, 0);
        Intent toList = next(host, ExamCategoryListActivity.class);
        assertEquals("e1", toList.getStringExtra("categoryId"));

        ExamCategoryListActivity list = open(ExamCategoryListActivity.class, toList);
        assertEquals("一级注册消防工程师", title(list));
        ExpandableListView papers = list.findViewById(R.id.exam_category_ExpandableListView);
        waitUntil(() -> papers.getExpandableListAdapter() != null);
        // Flat positions in an ExpandableListView count group rows, so once group 0 is expanded,
        // position 0 is its header and position 1 is its first child, the paper p1.
        papers.expandGroup(0);
        papers.performItemClick(null, 1, 0);
        Intent toExam = next(list, ExamActivity.class);
        assertEquals("p1", toExam.getStringExtra("paperId"));

        ExamActivity exam = open(ExamActivity.class, toExam);
        // The title reads (1/2) once the paper's two questions are loaded, and the web view shows
        // the first question's page.
        waitUntil(() -> title(exam).endsWith("(1/2)"));
        assertTrue(url(exam, R.id.exam_WebView).contains("/questions/q1/page"));
        exam.findViewById(R.id.exam_next_ImageView).performClick();
        waitUntil(() -> title(exam).endsWith("(2/2)"));
        exam.findViewById(R.id.exam_next_ImageView).performClick();
        // Pressing next on the last question leaves the title at (2/2) and only shows the
        // no-more-questions toast.
        waitUntil(() -> "没有更多考题".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(title(exam).endsWith("(2/2)"));
        // Clears the earlier toast, so the wait below can only pass on a new one raised by
        // pressing previous on the first question.
        ShadowToast.reset();
        exam.findViewById(R.id.exam_last_ImageView).performClick();
        waitUntil(() -> title(exam).endsWith("(1/2)"));
        exam.findViewById(R.id.exam_last_ImageView).performClick();
        waitUntil(() -> "没有更多考题".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(title(exam).endsWith("(1/2)"));

        exam.findViewById(R.id.exam_answer_Linear).performClick();
        ExamAnswerActivity answer = open(ExamAnswerActivity.class, next(exam, ExamAnswerActivity.class));
        WebView answerView = answer.findViewById(R.id.exam_answer_webView);
        waitUntil(() -> shadowOf(answerView).getLastLoadDataWithBaseURL() != null);
        // The answer screen loads its HTML by loadDataWithBaseURL, not by a URL, so its data is
        // checked for the correct letter, B.
        assertTrue(shadowOf(answerView).getLastLoadDataWithBaseURL().data.contains("正确答案：B"));

        exam.findViewById(R.id.exam_item_Linear).performClick();
        ExamItemActivity items = open(ExamItemActivity.class, next(exam, ExamItemActivity.class));
        // The items page URL carries the question id and the signed-in token as query parameters.
        assertTrue(url(items, R.id.exam_item_WebView).contains("question_items.html?id=q1&token="));
    }

    /**
     * Without a token, tapping an exam and the training hub's button both lead to the login screen
     * instead of their content.
     */
    @Test
    public void withoutSignInExamTabAndTrainHubOpenLogin() throws Exception {
        ItemTabHost host = open(ItemTabHost.class, new Intent());
        host.findViewById(R.id.item_tab_exam).performClick();
        waitUntil(() -> {
            GridView g = host.findViewById(R.id.exam_category_GridView);
            return g != null && g.getAdapter() != null;
        });
        ((GridView) host.findViewById(R.id.exam_category_GridView)).performItemClick(null, 1, 1);
        // The cell at position 1 is used here; without a token the tap yields a LoginActivity
        // start.
        next(host, LoginActivity.class);

        TrainActivity train = open(TrainActivity.class, new Intent());
        // Without a token the hub shows its empty text, and its button leads to login.
        assertEquals(View.VISIBLE, train.findViewById(R.id.train_empty_text).getVisibility());
        train.findViewById(R.id.train_button).performClick();
        next(train, LoginActivity.class);
    }

    /** Answers a question as the question page's script does (PUT /aec/useranswers/ with the token). */
    private static void answerAsPage(String questionId, String letter) throws Exception {
        // Sends the answer straight to the server instead of through a screen, so that results and
        // wrong-answer lists already hold it when the screen under test loads. The token comes
        // from the app's storage, so signIn must run first.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.backend.example/aec/useranswers/").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Auth-Token", Utils.getToken(RuntimeEnvironment.getApplication()));
        c.getOutputStream().write(("{\"questionId\":\"" + questionId + "\",\"answer\":\"" + letter + "\"}").getBytes("UTF-8"));
        // Reading the response code sends the request, and requiring 200 means the answer is
        // stored before the caller goes on.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Adds a category through the categories screen, then checks that the hub lists its papers and
     * that question search finds one hit.
     */
    @Test
    public void trainHubAddsCategoryInDialogThenListsItsPapers() throws Exception {
        signIn("13800000002", "abc123");
        TrainActivity train = open(TrainActivity.class, new Intent());
        ExpandableListView papers = train.findViewById(R.id.expandablelistview);
        waitUntil(() -> papers.getVisibility() == View.GONE); // the first answer: no papers yet, the guide instead
        assertEquals(View.VISIBLE, train.findViewById(R.id.train_button).getVisibility());
        // The nav bar's tool button opens the categories screen; its intent is kept so the result
        // can be returned to the hub.
        train.findViewById(R.id.activity_nav_tool).performClick();
        Intent toCats = next(train, ExamCategoriesActivity.class);
        ExamCategoriesActivity cats = open(ExamCategoriesActivity.class, toCats);
        ListView list = cats.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        // Tapping a category opens a dialog that lists its sub-categories.
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView sub = dialog.findViewById(R.id.listview);
        waitUntil(() -> sub.getAdapter() != null);
        // Builds row 0 straight from the dialog list's adapter and clicks its title, instead of
        // relying on rows the list has laid out.
        sub.getAdapter().getView(0, null, sub).findViewById(R.id.title).performClick();
        // The positive button saves the choice; the categories screen then shows its toast and
        // finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(cats::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The hub only learns of the new category through this result; the paper list turns
        // visible after the hub loads again.
        shadowOf(train).receiveResult(toCats, Activity.RESULT_OK, null);
        waitUntil(() -> papers.getVisibility() == View.VISIBLE);
        assertEquals(1, papers.getExpandableListAdapter().getGroupCount());
        assertEquals("一级注册结构工程师", ((PaperBean) papers.getExpandableListAdapter().getGroup(0)).getText());

        train.findViewById(R.id.activity_nav_search_tool).performClick();
        SearchQuestionActivity search = open(SearchQuestionActivity.class, next(train, SearchQuestionActivity.class));
        search.findViewById(R.id.activity_nav_tool).performClick();
        // Searching with an empty bar only raises a toast.
        assertEquals("输入内容不可为空", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.activity_searchview_searchbar)).setText("混凝土");
        search.findViewById(R.id.activity_nav_tool).performClick();
        ListView hits = ((PullToRefreshListView) search.findViewById(R.id.activity_search_topic_list)).getRefreshableView();
        // Header and footer rows are subtracted from the count, so it equals the number of real
        // hits.
        waitUntil(() -> hits.getCount() - hits.getHeaderViewsCount() - hits.getFooterViewsCount() == 1);
        // Positions count header rows, so the single hit is clicked at position 1; its intent
        // names question q3.
        hits.performItemClick(null, 1, 0);
        assertEquals("q3", next(search, ExamActivity.class).getStringExtra("questionId"));
    }

    /**
     * The puzzle page's list, note, answer and question actions are driven through the web view's
     * JavaScript handler, as the page script would call it.
     */
    @Test
    public void puzzlePageBridgeOpensAnswerNoteAndQuestion() throws Exception {
        signIn("13800000001", "123456");
        // q2 is answered in exam e1 and q3 in exam e2, so the list fetched below must show q2's
        // question and not q3's.
        answerAsPage("q2", "C");
        answerAsPage("q3", "A"); // a wrong answer in another exam
        PuzzleActivity puzzle = open(PuzzleActivity.class, new Intent().putExtra("categoryId", "e1"));
        String token = Utils.getToken(puzzle);
        // The puzzle URL is built from the current token and the categoryId extra.
        assertEquals("https://app.example/aec/userpuzzlelist.html?t=" + token + "&c=e1", url(puzzle, R.id.activity_puzzle_webview));
        // The web view runs no script, so the list's HTML is read from the server directly.
        String list = fetch(url(puzzle, R.id.activity_puzzle_webview));
        assertTrue(list.contains("制定《建筑设计防火规范》的目的") && !list.contains("混凝土强度等级")); // this exam's only
        WebView web = puzzle.findViewById(R.id.activity_puzzle_webview);
        // The object the activity registered under the name handler; calling its methods stands
        // for the page's script.
        PuzzleFragment.JsHandler page = (PuzzleFragment.JsHandler) shadowOf(web).getJavascriptInterface("handler");

        page.checkNote("q2");
        Intent toNote = next(puzzle, NoteActivity.class);
        // checkNote opens the note screen on tab index 2.
        assertEquals(2, toNote.getIntExtra("tabindex", 0));
        NoteActivity note = open(NoteActivity.class, toNote);
        EditText text = note.findViewById(R.id.note_mefragment_edittext);
        text.setText("两个安全出口");
        note.findViewById(R.id.note_mefragment_button).performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening with the same intent must show the saved text, which proves the note reached
        // the server and was read back.
        NoteActivity again = open(NoteActivity.class, toNote);
        waitUntil(() -> "两个安全出口".equals(((EditText) again.findViewById(R.id.note_mefragment_edittext)).getText().toString()));
        shadowOf(puzzle).receiveResult(toNote, Activity.RESULT_CANCELED, null);
        // Even a cancelled result makes the puzzle screen load a JavaScript URL that refreshes
        // q2's status in e1.
        assertTrue(url(puzzle, R.id.activity_puzzle_webview).contains("refreshQuestionStatus('e1', 'q2')"));

        page.checkAnswer("A", "依据第1.0.1条。");
        // Called twice on purpose: only one answer screen may start, which the null check after
        // the open confirms.
        page.checkAnswer("A", "依据第1.0.1条。");
        AnswerActivity answer = open(AnswerActivity.class, next(puzzle, AnswerActivity.class));
        assertEquals(null, shadowOf(puzzle).getNextStartedActivity());
        // The answer HTML is the correct-answer label and letter, then two p tags, then the
        // explanation, exactly as passed to checkAnswer.
        assertEquals("正确答案：A<p><p>依据第1.0.1条。", shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

        // gotoQuestion opens the exam at q2, the second of the paper's two questions, hence (2/2).
        page.gotoQuestion("q2");
        ExamActivity exam = open(ExamActivity.class, next(puzzle, ExamActivity.class));
        waitUntil(() -> title(exam).endsWith("(2/2)"));
    }

    @Test
    public void resultTabsCountAnswersAndOpenTheQuestion() throws Exception {
        signIn("13800000003", "expert1");
        // q3 with answer A is the wrong answer in e2, so the wrong tab must count one and the
        // right tab none.
        answerAsPage("q3", "A");
        ExamResultActivity result = open(ExamResultActivity.class,
                new Intent().putExtra("flag", "p2").putExtra("name", "结构").putExtra("categoryId", "e2"));
        TabLayout tabs = result.findViewById(R.id.tab_layout);
        // Tabs are added only after the counts arrive, so the test waits for all three.
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("对 [0]", tabs.getTabAt(0).getText().toString());
        assertEquals("错 [1]", tabs.getTabAt(1).getText().toString());
        ((android.support.v4.view.ViewPager) result.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The pager builds the wrong-answers page lazily, so wrongPage stays null until it has a
        // view; then its list must hold the one question.
        waitUntil(() -> wrongPage(result) != null && wrongPage(result).mListView.getAdapter().getCount() == 1);
        wrongPage(result).mListView.performItemClick(null, 0, 0);
        assertEquals("q3", next(result, ExamActivity.class).getStringExtra("questionId"));
    }

    /**
     * Looks through each top-level fragment's child fragments for the ResultFragment whose tab
     * field is 2 and whose view exists; that page is pager index 1. It returns null until the
     * pager has built that page.
     */
    private static ResultFragment wrongPage(ExamResultActivity a) {
        for (Fragment host : a.getSupportFragmentManager().getFragments())
            for (Fragment f : host.getChildFragmentManager().getFragments())
                if (f instanceof ResultFragment && ((ResultFragment) f).tab == 2 && f.getView() != null) return (ResultFragment) f;
        return null;
    }

    /**
     * Checks the study plan's progress figures, the study time stored per category, the daily
     * alarm it schedules and removes, and the jump to the next question.
     */
    @Test
    public void scheduleShowsProgressSetsStudyTimeAndGoesToNextQuestion() throws Exception {
        signIn("13800000002", "abc123");
        ScheduleManageActivity plan = open(ScheduleManageActivity.class,
                new Intent().putExtra("categoryId", "e2").putExtra("categoryName", "一级注册结构工程师"));
        // The test takes the apply toggle turning disabled as the sign that the plan has loaded.
        waitUntil(() -> !plan.findViewById(R.id.apply_time_ToggleButton).isEnabled());
        assertEquals("0", ((TextView) plan.findViewById(R.id.currentRatio_TextView)).getText().toString());
        // A plan with no dates shows no target ratio.
        assertEquals(View.GONE, plan.findViewById(R.id.targetRatio_Linear).getVisibility()); // no dates, no target

        plan.findViewById(R.id.time_TextView).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked 7 and 30 show as "7:30", and the hour is stored in the preferences file named
        // after the category, e2, under hourOfDay.
        assertEquals("7:30", ((TextView) plan.findViewById(R.id.time_TextView)).getText().toString());
        assertEquals(7, plan.getSharedPreferences("e2", 0).getInt("hourOfDay", 0));
        assertTrue(((android.widget.ToggleButton) plan.findViewById(R.id.everyday_remind_ToggleButton)).isChecked());
        // Setting a time turns daily reminders on, which schedules exactly one AlarmReceiver
        // alarm; the toggle's click then cancels it.
        assertEquals(1, reminders(plan));
        plan.findViewById(R.id.everyday_remind_ToggleButton).performClick();
        assertEquals(0, reminders(plan));
        // A second screen opened with the same intent shows the stored time and schedules no
        // alarm, so both the time and the off state were kept.
        ScheduleManageActivity again = open(ScheduleManageActivity.class, plan.getIntent());
        waitUntil(() -> !again.findViewById(R.id.apply_time_ToggleButton).isEnabled());
        assertEquals("7:30", ((TextView) again.findViewById(R.id.time_TextView)).getText().toString());
        assertEquals(0, reminders(again));

        plan.findViewById(R.id.gotoexam).performClick();
        // The next question is known only after a server answer, so the test waits for any start
        // before taking it.
        waitUntil(() -> shadowOf(plan).peekNextStartedActivity() != null);
        assertEquals("q3", next(plan, ExamActivity.class).getStringExtra("questionId"));
    }

    /**
     * Counts the scheduled alarms whose pending intent targets AlarmReceiver, so alarms of other
     * kinds are not counted.
     */
    private static int reminders(Activity a) {
        int n = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) n++;
        return n;
    }

    /**
     * Links a law item found by a tip search to question q1, opens its book, then removes the link
     * from the note screen.
     */
    @Test
    public void tipsLinkAnItemToTheQuestionAndOpenTheBook() throws Exception {
        signIn("13800000003", "expert1");
        TipsActivity tips = open(TipsActivity.class, new Intent().putExtra("query", "安全出口")
                .putExtra("categoryId", "e1").putExtra("questionId", "q1"));
        ListView list = ((PullToRefreshListView) tips.findViewById(R.id.tipsfragment_listview)).getRefreshableView();
        // The count includes the list's header and footer rows, so more than two means at least
        // one tip arrived.
        waitUntil(() -> list.getCount() > 2);
        list.performItemClick(null, 1, 0);
        Intent toDetail = next(tips, TipDetailActivity.class);
        TipDetailActivity detail = open(TipDetailActivity.class, toDetail);
        // The chapter chain is filled only once the item's detail has loaded, so the test waits
        // for it before linking.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.activity_tipdetail_chapterchain)).length() > 0);
        detail.findViewById(R.id.activity_tipdetail_relevance).performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.action_bar_right).performClick();
        // The book screen must get the same bookid the tip list put into the detail intent.
        assertEquals(toDetail.getStringExtra("bookid"), next(detail, BookActivity.class).getStringExtra("bookid"));

        // With a categoryId and a questionId, the note screen lists the items linked to that
        // question; exactly the one just linked.
        NoteActivity note = open(NoteActivity.class, new Intent().putExtra("categoryId", "e1").putExtra("questionId", "q1"));
        ListView links = ((PullToRefreshListView) note.findViewById(R.id.favorite_list)).getRefreshableView();
        waitUntil(() -> links.getAdapter() != null && links.getAdapter().getCount() - links.getHeaderViewsCount() - links.getFooterViewsCount() == 1);
        // The list wraps its adapter to add header and footer rows, so the item adapter is
        // unwrapped before it is used.
        ItemLinkAdapter linked = (ItemLinkAdapter) ((HeaderViewListAdapter) links.getAdapter()).getWrappedAdapter();
        linked.deleteItem(linked.getItem(0)); // its context menu's 删除
        waitUntil(() -> "成功删除关联条文".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, links.getAdapter().getCount() - links.getHeaderViewsCount() - links.getFooterViewsCount());
    }

    /**
     * Goes from the training hub through the course list, the enrolment page and the profile form
     * to payment, then returns OK results back down the chain.
     */
    @Test
    public void courseEnrolmentCompletesProfileThenHandsOnToPay() throws Exception {
        signIn("13800000003", "expert1");
        TrainActivity train = open(TrainActivity.class, new Intent());
        train.findViewById(R.id.activity_nav_learn).performClick();
        CourseActivity courses = open(CourseActivity.class, next(train, CourseActivity.class));
        ListView list = courses.findViewById(R.id.course_listView);
        waitUntil(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        Intent toEnroll = next(courses, EnrollActivity.class);
        assertEquals("cs1", toEnroll.getStringExtra("courseId"));
        EnrollActivity enroll = open(EnrollActivity.class, toEnroll);
        // The enrolment page loads the course's own HTML page, named after its id, cs1.
        assertEquals("http://www.course-site.example/course/cs1.html", url(enroll, R.id.activity_enroll_webview));
        enroll.findViewById(R.id.activity_enroll_submit).performClick();
        Intent toProfile = next(enroll, ProfileUpdateActivity.class);
        ProfileUpdateActivity profile = open(ProfileUpdateActivity.class, toProfile);
        EditText name = profile.findViewById(R.id.profile_nick);
        // The profile form is filled from the server, so the test waits for the name before
        // clearing it.
        waitUntil(() -> "王教授".equals(name.getText().toString()));
        name.setText("");
        profile.findViewById(R.id.course_profile_prepay).performClick();
        // Clearing the name and pressing prepay only raises the empty-name toast; no start
        // follows.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("王教授");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        profile.findViewById(R.id.course_profile_prepay).performClick();
        // The pay start follows a server answer, so the test waits for any start before taking it.
        waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent toPay = next(profile, PayActivity.class);
        // PayActivity is told by the className extra which fragment to show, here the course
        // payment fragment, with the course id alongside.
        assertEquals(CoursePayFragment.class.getName(), toPay.getStringExtra("className"));
        assertEquals("cs1", toPay.getStringExtra("courseId"));
        shadowOf(profile).receiveResult(toPay, Activity.RESULT_OK, null);
        // An OK result from payment finishes the profile form, and an OK from the profile finishes
        // the enrolment screen.
        assertTrue(profile.isFinishing());
        shadowOf(enroll).receiveResult(toProfile, Activity.RESULT_OK, null);
        assertTrue(enroll.isFinishing());
    }
}
