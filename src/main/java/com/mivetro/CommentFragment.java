/*
 * Shows a paged list of comments for one of four kinds of target (video, course, question answer,
 * calculation result) and lets the user post new comments or reply to one. The kind comes from the
 * activity intent's commentType extra and is read again at every call; it picks which RemoteApi
 * method loads or submits and how each response is parsed. After setupUI binds the views,
 * onActivityCreated runs initData, initView and loadData in that order. dataListener appends each
 * page to the shared comments list, while a successful submit, a login result or
 * selfOnActivityResult clears it and reloads from page 0. A reply sets replyTo, which hideInput
 * clears when the keyboard closes.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter2.CourseCommentAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.CalculateCommentModel;
import com.mivetro.model.CourseComment;
import com.mivetro.model.QuestionComment;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends NavBarFragment implements View.OnLayoutChangeListener {

    /** 视频 */
    public static final int TYPE_VIDEO = 0;
    /** 章节，课程讨论 */
    public static final int TYPE_COURSE = 1;
    /** 回答的评论 */
    public static final int TYPE_QUESTION = 2;
    /** 计算结果讨论 */
    public static final int TYPE_CALCULATE = 3;

    @Bind(R.id.comment_ListView)
    PullToRefreshListView comment_PullToRefreshListView;
    @Bind(R.id.comment_EditText)
    EditText comment_EditText;
    @Bind(R.id.comment_Relative)
    RelativeLayout comment_Relative;
    @Bind(R.id.comment_head_Relative)
    RelativeLayout commentHead_Relative;

    /**
     * The same instance is handed to CourseCommentAdapter, so it is changed in place and
     * notifyDataSetChanged follows every change.
     */
    private List<CourseComment> comments = new ArrayList<CourseComment>();

    /**
     * Zero-based page sent with every load; pull-to-refresh increments it and every full reload
     * resets it to 0 first.
     */
    private int pageIndex = 0;
    /**
     * Set when a page comes back empty or unparsed; it only changes the pull label text, and
     * nothing sets it back to false.
     */
    private boolean noMoreData = false;

    private CourseCommentAdapter adapter;
    protected FragmentSelector backHandler;

    // 初始化必须从 intent 里面获取的参数
    private String commentId;

    // 回复指定用户(username)/或者没有
    private String replyTo;

    // 是否可以评论
    private boolean canComment;

    /**
     * Updated from header layout changes in onLayoutChange; selectComment uses it to decide
     * whether to toggle the keyboard and whether to show the reply hint.
     */
    private boolean keyboardVisible = false;

    // 不能评论计算结果时的toast
    public void calculateToast() {
        Toast.makeText(getActivity(), "请使用之后再评论", Toast.LENGTH_SHORT).show();
    }

    // 隐藏输入法
    public void closeInputMethod() {
        // Uses the window token of the activity's currently focused view, so some view must have
        // focus when this is called.
        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    Response.Listener<String> commentListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String json) {

            // When isActivityAndResponseValid rejects the state or body, no toast, clearing or
            // reload happens.
            if (!isActivityAndResponseValid(json)) {
                return;
            }

            // 如果是回答的评论
            if (commentType() == TYPE_QUESTION || commentType() == TYPE_CALCULATE) {
                // Question and calculation submits are judged by statusCode 7000; the calculation
                // branch also sets RESULT_OK on the host activity.
                final int statusCode = Utils.parseJsonInt(json, "statusCode");
                if (statusCode == 7000) {
                    if (commentType() == TYPE_QUESTION) {
                        Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                    } else {
                        getActivity().setResult(Activity.RESULT_OK);
                        Toast.makeText(getActivity(), "评论提交成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any other status code goes with the server's msg to Utils.statusValuesCode.
                    Utils.statusValuesCode(getActivity(), statusCode, Utils.parseJsonString(json, "msg"));
                }
            } else {
                // Video and course submits are not checked for a status code here; only the point
                // gain is reported.
                commentSucceed(json);
            }

            if (comment_EditText != null) {
                comment_EditText.setText("");
                closeInputMethod();
            }

            // Clearing first matters because dataListener only appends; without it, page 0 would
            // be added again after the old rows.
            comments.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pageIndex = 0;
            loadData();
        }
    };

    public void commentSucceed(String json) {
        // A toast appears only for a positive gain; 0 or less gives no feedback.
        int gainPoint = Utils.updateUserPoint(getActivity(), json);
        if (gainPoint > 0) {
            Toast.makeText(getActivity(), "评论成功" + " 积分+" + gainPoint, Toast.LENGTH_SHORT).show();
        }
    }

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            Utils.processVolleyError(getActivity(), error);
        }
    };

    public int commentType() {
        // A missing extra means TYPE_VIDEO.
        return getActivityIntent().getIntExtra("commentType", TYPE_VIDEO);
    }

    Response.Listener<String> dataListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {

            if (!isActivityAndResponseValid(response)) {
                return;
            }

            // Stays null when parsing yields nothing or the status is not 7000, which the end of
            // this method treats as no more data.
            List<CourseComment> datas = null;

            // 回答的评论
            if (commentType() == TYPE_QUESTION) {
                QuestionComment commentObj = new Gson().fromJson(
                        response,
                        QuestionComment.class);
                if (commentObj.getStatusCode() == 7000) {
                    datas = commentObj.getData();
                } else {
                    Utils.statusValuesCode(getActivity(), commentObj.getStatusCode(), commentObj.getMsg(), false);
                }
            } else if (commentType() == TYPE_VIDEO || commentType() == TYPE_COURSE) {
                datas = new Gson().fromJson(
                        response,
                        new TypeToken<ArrayList<CourseComment>>() {

                        }.getType());
            } else if (commentType() == TYPE_CALCULATE) {
                CalculateCommentModel commentModel = new Gson().fromJson(
                        response,
                        CalculateCommentModel.class);
                // The calculation response also says whether the user may comment; this overrides
                // the intent extra and resets the edit text's focusability on every page load.
                if (commentModel != null) {
                    // 置edittext的focusable
                    if (commentModel.getData() != null) {
                        canComment = commentModel.getData().isCanComment();
                        initEditText(canComment);
                    }
                    if (commentModel.getStatusCode() == 7000) {
                        datas = commentModel.getData().getComments();
                    } else {
                        Utils.statusValuesCode(getActivity(),
                                commentModel.getStatusCode(),
                                commentModel.getMsg(),
                                false);
                    }
                }
            }

            // An empty page marks the end; for example, if page 3 returns [], noMoreData is set
            // but pageIndex stays 3, so the next pull asks for page 4.
            if (datas != null && datas.size() > 0) {
                comments.addAll(datas);

                // 更新ui
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                noMoreData = true;
            }

            // Runs for every response that passed the validity check, empty or not, so the pull
            // indicator stops.
            if (comment_PullToRefreshListView != null) {
                comment_PullToRefreshListView.onRefreshComplete();
            }
        }
    };

    public void initCanComment() {
        // Missing extra defaults to true, so commenting is allowed unless the caller says
        // otherwise.
        canComment = getActivityIntent().getBooleanExtra("isCanComment", true);
    }

    public void loadQuestionComment() {
        // 需要问题和回答的id才能加载
        String questionId = getActivityIntent().getStringExtra("questionId");
        String answerId = getActivityIntent().getStringExtra("answerId");
        if (Utils.notEmpty(questionId) && Utils.notEmpty(answerId)) {
            // Loads report errors through BaseFragment.errorListener, whereas submits use this
            // fragment's errorListener.
            RemoteApi.getInstance().getQuestionComment(getActivity(), questionId, answerId, pageIndex, dataListener, BaseFragment.errorListener);
        }
    }

    public void loadCalculateComment() {
        RemoteApi.getInstance().getCalculateCommentList(getActivity(), commentId, pageIndex, dataListener, BaseFragment.errorListener);
    }

    public void loadVideoCompany() {
        RemoteApi.getInstance().getVideoCommentList(getActivity(), commentId, pageIndex, dataListener, BaseFragment.errorListener);
    }

    public void loadCourseCompany() {
        RemoteApi.getInstance().getAllCoursesComment(getActivity(), commentId, pageIndex, dataListener, BaseFragment.errorListener);
    }


    /**
     * A non-focusable EditText still gets clicks, which lets the click listener set in initView
     * show the not-allowed toast.
     */
    public void initEditText(boolean focusable) {
        if (focusable) {
            comment_EditText.setFocusable(true);
            comment_EditText.setFocusableInTouchMode(true);
        } else {
            comment_EditText.setFocusable(false);
            comment_EditText.setFocusableInTouchMode(false);
        }
    }

    public void initData() {
        // Must run before loadData, which skips video, course and calculation loads while
        // commentId is empty.
        commentId = getActivityIntent().getStringExtra("commentId");
        initCanComment();
    }

    public void initView() {
        // Header layout changes serve as the keyboard signal in onLayoutChange.
        commentHead_Relative.addOnLayoutChangeListener(this);
        initListView();
        // Focusability starts from the intent extra; for calculation comments dataListener may
        // change it later.
        initEditText(getActivityIntent().getBooleanExtra("isCanComment", true));
        comment_EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video and course types show no toast here even when commenting is off.
                if (!canComment) {
                    if (commentType() == TYPE_CALCULATE) {
                        calculateToast();
                    }
                    if (commentType() == TYPE_QUESTION) {
                        questionToast();
                    }
                }
            }
        });
    }

    public void questionToast() {
        Toast.makeText(getActivity(), "您需要听过该回答才能评论", Toast.LENGTH_SHORT).show();
    }

    public void loadData() {
        // Video, course and calculation loads need a non-empty commentId; question loads check
        // their own ids. Callers set pageIndex first: 0 for a reload, or incremented for the next
        // page.
        if (Utils.notEmpty(commentId)) {
            if (commentType() == TYPE_VIDEO) {
                loadVideoCompany();
            }
            if (commentType() == TYPE_COURSE) {
                loadCourseCompany();
            }
            if (commentType() == TYPE_CALCULATE) {
                loadCalculateComment();
            }
        }
        if (commentType() == TYPE_QUESTION) {
            loadQuestionComment();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initData supplies commentId and canComment, initView creates the adapter,
        // and only then does loadData request the first page.
        initData();
        initView();
        loadData();
    }

    @Override
    protected String getTitleText() {
        return "评论";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached by the caller of setupUI.
        View root = inflater.inflate(R.layout.activity_comment, null, false);
        setRootView(root);
        // Fills the @Bind fields and wires the send button through the generated binder; setupUI
        // runs before onActivityCreated, so initView finds these views set.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 110 (login) with RESULT_OK reloads the list from page 0.
        if (requestCode == Constants.REQUEST_CODE_FROM_LOGIN && resultCode == Activity.RESULT_OK) {
            comments.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pageIndex = 0;
            loadData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement FragmentSelector; this fragment registers itself with it, and
        // any other host makes attachment fail with ClassCastException.
        if (getActivity() instanceof FragmentSelector) {
            backHandler = (FragmentSelector) getActivity();
            backHandler.setSelectedFragment(this);
        } else {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layouts where either bottom is 0 are ignored. A header bottom moving down, say from 400
        // to 900, is read as the keyboard closing and also drops the reply target through
        // hideInput; moving up marks the keyboard open.
        if (bottom != 0 && oldBottom != 0 && bottom != oldBottom) {
            if (bottom > oldBottom) {
                // hide
                hideInput();
                keyboardVisible = false;
            } else if (bottom < oldBottom) {
                // show
                keyboardVisible = true;
            }
        }
    }

    public void hideInput() {
        comment_EditText.setHint("输入您想评论的内容");
        // Later submits then pass a null replyTo.
        replyTo = null;
    }

    /**
     * replyTo is set at once, but the scroll and hint wait 500 ms for the keyboard; the hint only
     * changes if onLayoutChange has seen the keyboard open by then.
     */
    public void selectComment(String username, final String nickname, final int position) {
        replyTo = username;
        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!keyboardVisible) {
            // Toggled only when believed closed, since toggling an open keyboard would close it.
            in.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // 等输入法弹出后再滚动列表
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // 这里的延时回调内部一定要判断Fragment是否已经加载到Activity上了
                if (!isActivityValid()) {
                    return;
                }

                // Places the tapped row comment_Relative's height below the top of the list.
                final int decorHeight = comment_Relative.getHeight();
                comment_PullToRefreshListView.getRefreshableView().setSelectionFromTop(
                        position,
                        decorHeight);
                if (keyboardVisible) {
                    comment_EditText.setHint("想对" + nickname + "说什么");
                }
            }
        }, 500);
    }

    @OnClick(R.id.comment_Button)
    public void submitComment() {

        // Without a token the user is sent to login and the typed text stays in the field.
        if (!Utils.tokenExists(getActivity())) {
            startLoginActivity();
            return;
        }

        // Only exactly empty text is refused; whitespace-only text is still sent.
        if (comment_EditText.getText() != null && !comment_EditText.getText().toString().equals("")) {
            final String content = comment_EditText.getText().toString();

            // *** 保存评论
            // 视频评论(=0)
            if (commentType() == TYPE_VIDEO) {
                // The four branches are exclusive because commentType returns one value; every
                // submit reports through commentListener, and errors go to
                // Utils.processVolleyError via errorListener.
                RemoteApi.getInstance().submitVideoComment(
                        getActivity(),
                        commentId,
                        content,
                        replyTo,
                        commentListener,
                        errorListener);
            }

            // 课程评论 (= 1)
            if (commentType() == TYPE_COURSE) {
                RemoteApi.getInstance().addCourseComment(
                        getActivity(),
                        commentId,
                        content,
                        replyTo,
                        commentListener,
                        errorListener);
            }

            // answer的评论
            if (commentType() == TYPE_QUESTION) {
                // Question submits use questionId and answerId from the intent instead of
                // commentId.
                String questionId = getActivityIntent().getStringExtra("questionId");
                String answerId = getActivityIntent().getStringExtra("answerId");
                RemoteApi.getInstance().submitQuestionComment(
                        getActivity(),
                        questionId,
                        answerId,
                        content,
                        replyTo,
                        commentListener,
                        errorListener);
            }

            // 计算讨论评论
            if (commentType() == TYPE_CALCULATE) {
                RemoteApi.getInstance().submitCalculateComment(
                        getActivity(),
                        commentId,
                        content,
                        replyTo,
                        commentListener,
                        errorListener);
            }

        } else {
            Toast.makeText(getActivity(), "不可为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化ListView.
     */
    protected void initListView() {

        // 初始化列表数据列表
        if (comment_PullToRefreshListView != null) {
            // 设置点击响应事件
            comment_PullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Tapping a row needs a token; with one, it either starts a reply to that
                    // row's author or shows the type's not-allowed toast.
                    if (Utils.tokenExists(getActivity())) {
                        // 可以评论时回复该条评论
                        if (canComment) {
                            if (comments != null) {
                                selectComment(comments.get((int) id).getFromUsername(),
                                        comments.get((int) id).getFromUserNickname(),
                                        (int) id);
                            }
                        } else {
                            if (commentType() == TYPE_QUESTION) {
                                questionToast();
                            }
                            if (commentType() == TYPE_CALCULATE) {
                                calculateToast();
                            }
                        }
                    } else {
                        startLoginActivity();
                    }
                }
            });

            // 设置下拉刷新时文字的显示
            comment_PullToRefreshListView
                    .setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

                        @Override
                        public void onPullEvent(
                                PullToRefreshBase<ListView> refreshView,
                                PullToRefreshBase.State state,
                                PullToRefreshBase.Mode direction) {
                            String label;
                            // Labels change only in the PULL_TO_REFRESH state; other states keep
                            // whatever was set before.
                            if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                                refreshView.getLoadingLayoutProxy()
                                        .setPullLabel("拖动继续加载");
                                refreshView.getLoadingLayoutProxy()
                                        .setReleaseLabel("松开加载");
                                refreshView.getLoadingLayoutProxy()
                                        .setRefreshingLabel("正在玩命加载。。。");
                                if (noMoreData) {
                                    refreshView.getLoadingLayoutProxy()
                                            .setLastUpdatedLabel("没有新数据");
                                } else {
                                    // Shows the current time when more data may still come; once
                                    // noMoreData is set the fixed message is shown instead.
                                    label = DateUtils.formatDateTime(
                                            getContext(),
                                            System.currentTimeMillis(),
                                            DateUtils.FORMAT_SHOW_TIME
                                                    | DateUtils.FORMAT_SHOW_DATE
                                                    | DateUtils.FORMAT_ABBREV_ALL);
                                    refreshView.getLoadingLayoutProxy()
                                            .setLastUpdatedLabel("搜索到新数据 : " + label);
                                }
                            }
                        }
                    });

            // 设置刷新时加载下一页
            comment_PullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Incremented before loading, so the first pull after the initial load asks
                    // for page 1 and dataListener appends it.
                    pageIndex++;
                    loadData();
                }
            });

            // Created only when the list view was bound; otherwise adapter stays null, which is
            // why every caller checks it first.
            adapter = new CourseCommentAdapter(comments, getActivity(), R.layout.course_comment_item);
            comment_PullToRefreshListView.getRefreshableView().setAdapter(adapter);
        }
    }

    public void selfOnActivityResult(int requestCode, int resultCode) {
        // Only request code 400 with RESULT_OK reloads; the validity check comes first so a
        // detached fragment does not touch the list.
        if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            if (!isActivityValid()) {
                return;
            }
            comments.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pageIndex = 0;
            loadData();
        }
    }
}
