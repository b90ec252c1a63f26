/*
 * Shows a mandatory book as a web page and handles its toolbar: chapter list, adding to the user's
 * books, bookmarking, offline download and a keyword search from the nav bar button. On activity
 * creation, initView reads the book ids from the activity intent and configures the web view with
 * a WebJsBridge, then loadData loads a URL built from those ids and the user token. A chapter
 * choice returning under request code 1 or 400 replaces itemId and bookId and reloads the page.
 * The hosting activity must implement FragmentSelector, and onAttach enforces this.
 */
package com.mivetro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.jsbridge.AtlasJsBridge;
import com.mivetro.jsbridge.WebJsBridge;
import com.mivetro.model.BookNameSearchScope;
import com.mivetro.model.StatusValueModel;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

import java.util.ArrayList;
import java.util.List;

public class MandatoryHtmlFragment extends NavBarFragment {

    /**
     * Read from the "bookid" intent extra and replaced by a chapter result; while it is null, the
     * download button does nothing.
     */
    private String bookId;
    private String bookName;
    private String mandatoryBookId;
    private String itemId;

    /**
     * The host activity cast in onAttach; this fragment registers itself there as the selected
     * fragment.
     */
    protected FragmentSelector backHandlerHost;

    @Bind(R.id.mandatory_html_WebView)
    YTYMWebView webView;

    @OnClick(R.id.activity_book_btnAddBook)
    public void addToMyBooks() {
        // Sends a type 1 scope whose id list holds only the current bookId; a status code of 7000
        // is the only reply shown as success, and every other code goes to Utils.statusValuesCode.
        BookNameSearchScope scope = new BookNameSearchScope();
        List<String> booksId = new ArrayList<>();
        booksId.add(bookId);
        scope.setType(1);
        scope.setBookIdList(booksId);

        RemoteApi.getInstance().updateMyBook(getActivity(), true, null, scope,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (isActivityAndResponseValid(response)) {
                            Gson gson = new Gson();
                            StatusValueModel result = gson.fromJson(response, StatusValueModel.class);
                            if (result.getStatusCode() == 7000) {
                                Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_LONG).show();
                            } else {
                                Utils.statusValuesCode(getActivity(), result.getStatusCode(), result.getMsg());
                            }
                        }
                    }
                }, BaseFragment.errorListener);
    }

    @OnClick(R.id.activity_book_bookmark)
    public void recordBookmark() {
        // The activity result is set to OK before the page is asked for the item id, so the caller
        // sees OK even if the script call adds nothing.
        getActivity().setResult(Activity.RESULT_OK);
        getCurrentItemId();
    }

    @OnClick(R.id.activity_book_btnDir)
    public void showChapters() {
        Intent intent = new Intent(getActivity(), MandatoryCatalogActivity.class);
        intent.putExtra("mandatoryBookId", mandatoryBookId);
        intent.putExtra("bookname", bookName);
        intent.putExtra("needFinish", true);
        // Request code 1 is one of the two codes onActivityResult reloads on.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.activity_book_download)
    public void downLoadBook() {
        // Request code 100 is the one onRequestPermissionsResult checks to retry downloadOffline
        // once storage permission is granted.
        if (null != bookId)
            Utils.permissionJudge(this, 100, new Runnable() {
                @Override
                public void run() {
                    downloadOffline(bookId, 0);
                }
            });
    }

    public String getUrl() {
        // String concatenation turns a null id into the text "null", so with no item id the query
        // holds "itemid=null".
        return "https://api.example/aec/mandatory_book.html?mbookid=" + mandatoryBookId + "&bookid=" + bookId
                + "&itemid=" + itemId + "&token=" + Utils.getToken(getContext());
    }

    public void showSearchDialog() {
        final EditText dialogEt = new EditText(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("输入您想要搜索的关键词").setView(dialogEt).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button closes the dialog either way; empty input only shows a toast
                // and starts no search.
                String queryText = dialogEt.getText().toString();
                if (Utils.notEmpty(queryText)) {
                    startSingleBookSearch(queryText);
                } else {
                    Toast.makeText(getActivity(), "输入内容不可为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.show();

    }

    private void startSingleBookSearch(String queryText) {
        Intent searchIntent = new Intent(getActivity(), SearchSingleBookActivity.class);
        // Book id and name are added only when non-empty, while search_type is always 0, so the
        // search screen can run without book details.
        if (Utils.notEmpty(bookId)) {
            searchIntent.putExtra("bookid", bookId);
        }
        searchIntent.putExtra("search_type", 0);
        if (Utils.notEmpty(bookName)) {
            searchIntent.putExtra("bookname", bookName);
        }
        searchIntent.putExtra("query", queryText);
        startActivity(searchIntent);
    }

    public void initView() {
        // Must run after the ButterKnife bind in setupUI, since it configures the bound web view.
        Intent intent = getActivityIntent();
        bookId = intent.getStringExtra("bookid");
        mandatoryBookId = intent.getStringExtra("mandatoryBookId");
        itemId = intent.getStringExtra("itemid");

        bookName = intent.getStringExtra("bookname");
        if (Utils.notEmpty(bookName)) {
            setTitle(bookName);
        }
        // The bridge receives the bookId current at this point; setBookid is not called again when
        // a chapter result changes bookId.
        WebJsBridge webJsBridge = new WebJsBridge(webView, this);
        webJsBridge.setBookid(bookId);
        webView.configure(webJsBridge, false, null);
    }

    public void loadData() {
        webView.loadUrl(getUrl());
    }

    public void getCurrentItemId() {
        // Posting to the web view queues the script behind pending view work; the script calls the
        // page's findCurrentItemId and passes the id to the handler object's addBookmark.
        webView.post(new Runnable() {

            @Override
            public void run() {
                webView.loadUrl("javascript:(function(){var id = findCurrentItemId();window.handler.addBookmark(id);}())");
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: loadData builds its URL from the ids that initView reads.
        initView();
        loadData();
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar;
    }

    @Override
    protected void onNavBarReady() {
        // The tool button is set up here because this callback comes once the nav bar exists.
        setupNavBarActions();
    }

    /** The tool button searches the page through showSearchDialog. */
    private void setupNavBarActions() {
        ImageButton rightButton = getToolButton();
        rightButton.setImageResource(R.drawable.sousuo_white);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Codes 1 and 400 share one branch; any other result code, or a null data intent,
            // leaves the page unchanged.
            switch (requestCode) {
                case 1://选目录界面
                case 400:
                    if (null != data) {
                        itemId = data.getStringExtra("itemid");
                        bookId = data.getStringExtra("bookid");
                        loadData();//重新加载
                    }
                    break;
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws when the activity lacks FragmentSelector, so the fragment fails at attach time
        // rather than later.
        if (getActivity() instanceof FragmentSelector) {
            backHandlerHost = (FragmentSelector) getActivity();
            backHandlerHost.setSelectedFragment(this);
        } else {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // No parent is passed to the inflater; ButterKnife.bind then fills webView and the click
        // handlers through the generated binder.
        View rootView = inflater.inflate(R.layout.activity_mandatory_html, null, false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is examined, and only for request code 100 from
        // downLoadBook.
        if (requestCode == 100 && permissions.length > 0
                && permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadOffline(bookId, 0);
            } else {
                Utils.permissionDialog(getActivity(), getActivity().getString(R.string.write_permission_toast));
            }
        }
    }

    /**
     * Handles request 400 for the host: OK reloads the page, and any other result closes the
     * activity; when the activity is not valid, nothing happens.
     */
    public void selfOnActivityResult(int requestCode, int resultCode) {
        if (isActivityValid()) {
            if (requestCode == 400) {
                if (resultCode == Activity.RESULT_OK) {
                    loadData();
                } else {
                    getActivity().finish();
                }
            }
        }
    }
}
