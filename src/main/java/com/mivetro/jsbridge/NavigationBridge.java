/*
 * Lets a WebView page drive app navigation: going back and opening chapters, chat, item, login,
 * search, VIP, policy and feedback screens. It also keeps a progress dialog that other code can
 * show and close. The bridge can be built on an activity or a fragment; when a fragment is
 * present, screens are started through it so results reach the fragment. Most page calls post to
 * the WebView so Intents are built on the UI thread, and the dialog methods use runOnUiThread
 * after an isActivityAlive check. The ProgressDialog is created once and reused across show and
 * close calls.
 */
package com.mivetro.jsbridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.mivetro.Constants;
import com.mivetro.AppConstants;
import com.mivetro.ChaptersActivity;
import com.mivetro.ChatActivity;
import com.mivetro.ItemActivity;
import com.mivetro.LoginActivity;
import com.mivetro.PayVipActivity;
import com.mivetro.SearchViewActivity;
import com.mivetro.UserFeedBackActivity;
import com.mivetro.WebViewActivity;
import com.mivetro.pay.PayItemInfo;
import com.mivetro.util.AppUtils;

public class NavigationBridge extends RepeatClickFilter implements AppConstants {

    private Activity activity;
    private Fragment fragment;
    private WebView webView;
    private ProgressDialog progressDialog;
    private PayItemInfo payManager;

    public NavigationBridge(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public NavigationBridge(WebView webView, Fragment fragment) {
        // fragment.getActivity() may be null if the fragment is not attached yet; getActivity then
        // asks the fragment again later.
        this(webView, fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * Returns the cached activity, filling the cache from the fragment on first use when
     * construction got none.
     */
    private Activity getActivity() {
        if (activity == null)
            activity = fragment.getActivity();
        return activity;
    }

    public void closeProgressBar() {
        if (!isActivityAlive()) return;
        // The do/while(true) is a single pass in which each break only exits early, so the dialog
        // is cancelled at most once per call.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                do {
                    // Nothing to do when no dialog was ever created, when it is hidden, or when
                    // the activity died between posting and running.
                    if (progressDialog == null || !progressDialog.isShowing() || !isActivityAlive()) {
                        break;
                    }

                    try {
                        // Any exception from cancel is logged and swallowed.
                        progressDialog.cancel();
                    } catch (Exception exc) {
                        AppUtils.logException(exc);
                    }

                    break;

                } while (true);
            }
        });
    }

    @JavascriptInterface
    public void goBack() {
        // Runs directly on the bridge thread without posting, and finishes the activity
        // getActivity returns.
        getActivity().finish();
    }

    @JavascriptInterface
    public void gotoChaptersPage(final String bookId) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                intent.putExtra("bookType", 0);
                intent.putExtra("bookid", bookId);
                getActivity().startActivity(intent);
            }

        });
    }

    @JavascriptInterface
    public void gotoChatPage(final String sid) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // WebView methods need the UI thread, hence the post. The chat url is derived from
                // the page's original url: .../index.html?u=1 with sid 42 becomes
                // .../chat.html?u=1&sid=42. Appending with & expects the url to already carry a
                // query part.
                String url = webView.getOriginalUrl();
                url = url.replace("index.html", "chat.html");
                url += "&sid=" + sid;
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("title_activity", "Spec-Chat");
                intent.putExtra("url", url);
                // Request code 100 goes to the fragment when there is one, so its onActivityResult
                // receives the chat result.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 100);
                } else {
                    getActivity().startActivityForResult(intent, 100);
                }
            }
        });
    }

    @JavascriptInterface
    public void gotoItemDetailPage(final String bookId, final String itemId) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                Intent intent;
                // A null item id opens the book's chapter list with bookType 0; otherwise the item
                // screen opens. Both receive the bookid.
                if (itemId == null) {
                    intent = new Intent(getActivity(), ChaptersActivity.class);
                    intent.putExtra("bookType", 0);
                } else {
                    intent = new Intent(getActivity(), ItemActivity.class);
                    intent.putExtra("itemid", itemId);
                }

                intent.putExtra("bookid", bookId);
                getActivity().startActivity(intent);
            }

        });
    }

    @JavascriptInterface
    public void gotoLoginPage() {
        webView.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                if (fragment != null) {
                    // Started for a result with REQUEST_CODE_FROM_LOGIN, so the caller can react
                    // once login finishes.
                    fragment.startActivityForResult(intent, Constants.REQUEST_CODE_FROM_LOGIN);
                } else {
                    getActivity().startActivityForResult(intent, Constants.REQUEST_CODE_FROM_LOGIN);
                }
            }

        });
    }

    @JavascriptInterface
    public void gotoSearchPage() {
        webView.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), SearchViewActivity.class);
                if (fragment != null) {
                    fragment.startActivity(intent);
                } else {
                    getActivity().startActivity(intent);
                }
            }

        });
    }

    // entry into vip ui
    @JavascriptInterface
    public void gotoVIPPage() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), PayVipActivity.class);
                intent.putExtra("title_activity", "购买会员");
                if (fragment != null) {
                    // Request code 400 identifies the return from the VIP purchase screen.
                    fragment.startActivityForResult(intent, 400);
                } else {
                    getActivity().startActivityForResult(intent, 400);
                }
            }
        });
    }

    @JavascriptInterface
    public void policy() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Opens the user agreement page from a fixed url in the generic web screen.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title_activity", "用户协议");
                intent.putExtra("url", "https://api2.service.example/aec/chat/policy.html");
                getActivity().startActivity(intent);
            }
        });
    }

    public void showProgressBar(final String title, final String message, final boolean cancelable) {
        if (!isActivityAlive()) return;
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The dialog is built only once. If the activity is embedded in a parent activity,
                // the parent hosts it; otherwise the activity itself does.
                if (progressDialog == null) {
                    if (getActivity() == null) {
                        return;
                    }
                    Activity parent = getActivity().getParent();
                    if (parent == null) {
                        progressDialog = new ProgressDialog(getActivity());
                    } else {
                        progressDialog = new ProgressDialog(parent);
                    }
                }

                // Title, message and cancelability are applied again on every call, so a reused
                // dialog shows the latest values.
                if (progressDialog != null) {
                    progressDialog.setTitle(title);
                    progressDialog.setMessage(message);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(cancelable);

                    // Checked again because the runnable may run after the activity began
                    // finishing.
                    if (isActivityAlive()) {
                        progressDialog.show();
                    }
                }
            }

        });
    }

    @JavascriptInterface
    public void tousu() {
        webView.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), UserFeedBackActivity.class);
                // Opens the complaint and report feedback screen without requesting a result.
                intent.putExtra("title_activity", "投诉与举报");
                if (fragment != null) {
                    fragment.startActivity(intent);
                } else {
                    getActivity().startActivity(intent);
                }
            }

        });
    }

    protected boolean isActivityAlive() {
        // Alive means non-null and not finishing; the do/while blocks are single passes used only
        // for early exit.
        boolean alive = false;
        Activity act = getActivity();
        do {
            if (act == null || act.isFinishing()) {
                break;
            }

            alive = true;
            break;
        } while (true);

        // isDestroyed exists only from API 17, so older devices rely on the finishing check alone.
        if (Build.VERSION.SDK_INT >= 17) {
            do {
                if (!alive) {
                    break;
                }

                if (act.isDestroyed()) {
                    alive = false;
                }
                break;
            } while (true);
        }

        return alive;
    }

}
