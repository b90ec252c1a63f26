/*
 * Shows one tip's HTML and chapter chain, and lets the user step to neighbouring tips, link the
 * tip to a question, or open the book at it. The starting book and item ids come from the intent
 * in onActivityCreated. Later tips arrive as TipEvent posts on EventBus, which the fragment
 * registers for in onCreate and leaves in onDestroy. The previous and next buttons only post a
 * RequestEvent; the tip on screen changes only when a TipEvent reaches onEventMainThread and goes
 * through loadHint.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;
import com.mivetro.model.RequestEvent;
import com.mivetro.model.TipEvent;
import com.mivetro.widget.YTYMWebView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class TipDetailFragment extends NavBarFragment {
    /**
     * bookId and itemId keep the ids from the intent, while the tip being shown is tracked in
     * currentBookId and currentItemId.
     */
    private String bookId, itemId,categoryId,questionId;
    private String currentBookId;
    private String currentItemId;
    @Bind(R.id.webview) YTYMWebView mWebView;
    @Bind(R.id.activity_tipdetail_chapterchain) TextView chainView;
    private TextView rightActionView;
    /**
     * Taken from the first segment of the chapter chain. It stays null, or keeps an earlier tip's
     * value, when a chain has no '>'.
     */
    private String bookName;
    /**
     * Counts loadHint calls so that each response can tell whether it is still the newest.
     */
    private int hintRequestSeq;

    @Override
    protected void onNavBarReady() {
        // The right action bar button opens the current tip in the book reader.
        rightActionView = (TextView) getViewById(R.id.action_bar_right);
        rightActionView.setText("阅读本书");
        rightActionView.setTextSize(15);
        rightActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readBook();
            }
        });
    }

    @Override
    protected String getTitle() {
        return "详细提示";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.activity_tip_detail, null);
        // The root is bound before it is returned, so mWebView and chainView are set by the time
        // onActivityCreated calls loadHint.
        setRootView(viewRoot);
        ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects bookid, itemid, categoryId and questionId extras. categoryId and questionId are
        // used only when relevance links the tip.
        bookId = getActivityIntent().getExtras().getString("bookid");
        itemId = getActivityIntent().getExtras().getString("itemid");
        categoryId = getActivityIntent().getExtras().getString("categoryId");
        questionId = getActivityIntent().getExtras().getString("questionId");
        loadHint(bookId, itemId);
    }

    protected void loadHint(final String bookId, String itemId) {
        // The current ids change before the request is sent, so relevance and readBook act on the
        // requested tip even before its content arrives.
        currentBookId = bookId;
        currentItemId = itemId;
        final int seq = ++hintRequestSeq;

        RemoteApi.getInstance().getItemContent(getContext(), bookId, itemId, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only the newest request may update the screen. If requests 5 and 6 are sent in
                // turn, the response for 5 sees hintRequestSeq at 6 and is ignored.
                if (seq != hintRequestSeq) {
                    return;
                }
                String chapterChain = AppUtils.parseJsonString(s, "chapterChain");
                // For a chain such as "Book > Chapter 2 > Tip", bookName becomes "Book" after
                // trimming.
                if (chapterChain != null && chapterChain.contains(">")) {
                    bookName = chapterChain.split(">")[0].trim();
                }
                chainView.setText(chapterChain);
                mWebView.configure(bookId, null, true,null);
                // Loads the item content as HTML in UTF-8 with an empty base URL.
                mWebView.loadDataWithBaseURL("", AppUtils.parseJsonString(s, "itemContent"), "text/html", "UTF-8", null);
            }
        }, errorListener);
    }

    @OnClick(R.id.activity_tipdetail_btnPrev)
    public void previousTip() {
        // Posts 0 for previous and 1 for next. The fragment does not change tips here; it waits
        // for a TipEvent.
        EventBus.getDefault().post(new RequestEvent(0));
    }

    @OnClick(R.id.activity_tipdetail_relevance)
    public void relevance() {
        // Links the tip currently shown, not the one from the intent, to the question.
        RemoteApi.getInstance().addItemLinkForQuestion(getContext(), categoryId, questionId, currentBookId, currentItemId, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String content = AppUtils.parseJsonString(s, "content");
                // Only a content value of "0" shows the success toast, and any other reply shows
                // nothing. Toasts here and on error are shown only when isActivityValid holds,
                // since a reply can arrive after the screen has gone.
                if ("0".equals(content) && isActivityValid()) {
                    Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isActivityValid()) {
                    Toast.makeText(getActivity(), "添加失败，请重试", Toast.LENGTH_LONG).show();
                    AppUtils.processVolleyError(getActivity(), volleyError);
                }

            }
        });
    }

    public void readBook(){
        Intent intent=new Intent(getActivity(),BookActivity.class);
        intent.putExtra("bookid",currentBookId);
        intent.putExtra("itemid",currentItemId);
        intent.putExtra("bookname", bookName);
        startActivity(intent);
        Map<String, String> map = new HashMap<String, String>();
        // bookName may be null here if no chain containing '>' has loaded.
        map.put("bookName", bookName);
        AppUtils.addStatistics("ReadBook", map);
    }
    @OnClick(R.id.activity_tipdetail_btnNext)
    public void nextTip() {
        EventBus.getDefault().post(new RequestEvent(1));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy. Without this registration, TipEvent posts
        // would never reach onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * EventBus finds this method by its name and calls it on the main thread for each posted
     * TipEvent, so the view updates in loadHint run there.
     */
    public void onEventMainThread(TipEvent event) {
        loadHint(event.bookId, event.itemId);
    }

}
