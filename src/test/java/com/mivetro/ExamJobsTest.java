package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exams, training and courses (areas I and J). */
public class ExamJobsTest extends AppTestBase {

    /** ItemTabFragment has no host in the app: a plain nav-bar activity holds it. */
    public static class ItemTabHost extends NavBarActivity {
        @Override
        protected Fragment createFragment() {
            return new ItemTabFragment();
        }
    }

    private static void signIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginToServer(phone, password, null, false, "0");
        waitUntil(() -> Utils.tokenExists(login));
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && !expected.getName().equals(i.getComponent().getClassName()))
            i = shadowOf(a).getNextStartedActivity();
        assertTrue("no start of " + expected.getSimpleName(), i != null);
        return i;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.activity_nav_title)).getText().toString();
    }

    private static String url(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void examTabOpensPaperThenQuestionsWithPrevNextAnswerAndItems() throws Exception {
        signIn("13800000001", "123456");
        ItemTabHost host = open(ItemTabHost.class, new Intent());
        host.findViewById(R.id.item_tab_exam).performClick();
        waitUntil(() -> {
            GridView g = host.findViewById(R.id.exam_category_GridView);
            return g != null && g.getAdapter() != null;
        });
        GridView grid = host.findViewById(R.id.exam_category_GridView);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent toList = next(host, ExamCategoryListActivity.class);
        assertEquals("e1", toList.getStringExtra("categoryId"));

        ExamCategoryListActivity list = open(ExamCategoryListActivity.class, toList);
        assertEquals("一级注册消防工程师", title(list));
        ExpandableListView papers = list.findViewById(R.id.exam_category_ExpandableListView);
        waitUntil(() -> papers.getExpandableListAdapter() != null);
        papers.expandGroup(0);
        papers.performItemClick(null, 1, 0);
        Intent toExam = next(list, ExamActivity.class);
        assertEquals("p1", toExam.getStringExtra("paperId"));

        ExamActivity exam = open(ExamActivity.class, toExam);
        waitUntil(() -> title(exam).endsWith("(1/2)"));
        assertTrue(url(exam, R.id.exam_WebView).contains("/questions/q1/page"));
        exam.findViewById(R.id.exam_next_ImageView).performClick();
        waitUntil(() -> title(exam).endsWith("(2/2)"));
        exam.findViewById(R.id.exam_last_ImageView).performClick();
        waitUntil(() -> title(exam).endsWith("(1/2)"));

        exam.findViewById(R.id.exam_answer_Linear).performClick();
        ExamAnswerActivity answer = open(ExamAnswerActivity.class, next(exam, ExamAnswerActivity.class));
        WebView answerView = answer.findViewById(R.id.exam_answer_webView);
        waitUntil(() -> shadowOf(answerView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(answerView).getLastLoadDataWithBaseURL().data.contains("正确答案：B"));

        exam.findViewById(R.id.exam_item_Linear).performClick();
        ExamItemActivity items = open(ExamItemActivity.class, next(exam, ExamItemActivity.class));
        assertTrue(url(items, R.id.exam_item_WebView).contains("question_items.html?id=q1&token="));
    }
}
