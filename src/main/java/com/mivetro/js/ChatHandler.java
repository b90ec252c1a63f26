/*
 * Bridges chat-page script to native navigation and holds a reusable progress dialog. When built
 * from a Fragment, launches go through the fragment so that onActivityResult reaches it; otherwise
 * they go through the activity. The activity is resolved lazily through getActivity. Although it
 * extends AbstractHandler, none of its methods call isSame, so repeated calls from script are not
 * debounced. Most bridge methods post to the web view so that intents start on the UI thread. The
 * progress helpers check the activity's state before and after hopping to the UI thread.
 */
package com.mivetro.js;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.mivetro.ChaptersActivity;
import com.mivetro.ChatActivity;
import com.mivetro.Constants;
import com.mivetro.ItemActivity;
import com.mivetro.LoginActivity;
import com.mivetro.PayVipActivity;
import com.mivetro.SearchViewActivity;
import com.mivetro.UserFeedBackActivity;
import com.mivetro.WebViewActivity;
import com.mivetro.pay.IPayItem;
import com.mivetro.utils.Utils;

public class ChatHandler extends AbstractHandler  implements Constants {
    /**
     * The progress dialog is created on the first showProgressBar and reused, with its text
     * overwritten on each call.
     */
    private ProgressDialog pBar;
    private IPayItem currentPayItem;
    private Fragment fragment;

    /**
     * This is null when built from a fragment that was not yet attached; getActivity fills it in
     * on first use.
     */
    private Activity activity;
    private WebView wv;

    /**
     * With this constructor fragment stays null, so every launch goes through the activity.
     */
    public ChatHandler(WebView webview, Activity activity) {
        this.wv = webview;
        this.activity = activity;
    }
    public ChatHandler(WebView webview, Fragment fragment) {
        // fragment.getActivity may still be null here, and the lazy lookup in getActivity covers
        // that case.
        this(webview, fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * Returns the cached activity, or else asks the fragment and caches the answer. Once it is
     * non-null it is never looked up again.
     */
    private Activity getActivity(){
        if (activity == null) {
            activity = fragment.getActivity();
        }
        return activity;
    }

    @JavascriptInterface
    public void goBack() {
        // This runs directly on the bridge thread and is not posted to the web view like the other
        // methods.
        getActivity().finish();
    }


    @JavascriptInterface
    public void tousu() {
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), UserFeedBackActivity.class);
                intent.putExtra("title_activity", "投诉与举报");
                // Starts through fragment when built from a Fragment, otherwise through the activity.
                if (fragment != null) {
                    fragment.startActivity(intent);
                } else {
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @JavascriptInterface
    public void gotoChatPage(final String sessionId) {
        wv.post(new Runnable() {
            @Override
            public void run() {
                // Builds the chat URL from the current page: for example, "p/index.html?u=1" with
                // session "abc" becomes "p/chat.html?u=1&sid=abc".
                String url = wv.getOriginalUrl();
                url = url.replace("index.html", "chat.html");
                url += "&sid=" + sessionId;
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("title_activity", "Spec-Chat");
                intent.putExtra("url", url);
                // The result returns to the fragment's (or else the activity's) onActivityResult
                // under request code 100.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 100);
                } else {
                    getActivity().startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * 打开搜索页面
     */
    @JavascriptInterface
    public void gotoSearchPage() {
        wv.post(new Runnable() {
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

    @JavascriptInterface
    public void gotoItemDetailPage(final String bookId, final String itemId) {
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent data = null;
                // 没有条文时直接打开章节页面
                if (itemId == null) {
                    data = new Intent(getActivity(), ChaptersActivity.class);
                    data.putExtra("bookType", 0);
                } else {
                    data = new Intent(getActivity(), ItemActivity.class);
                    data.putExtra("itemid", itemId);
                }

                data.putExtra("bookid", bookId);
                // This always launches through the activity, even when a fragment is present.
                getActivity().startActivity(data);
            }
        });
    }

    /**
     * 打开图书的目录页面
     *
     * @param bookId
     */
    @JavascriptInterface
    public void gotoChaptersPage(final String bookId) {
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent data = null;
                // 直接打开章节页面
                data = new Intent(getActivity(), ChaptersActivity.class);
                data.putExtra("bookType", 0);
                data.putExtra("bookid", bookId);
                getActivity().startActivity(data);
            }
        });
    }

    @JavascriptInterface
    public void gotoLoginPage() {
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent(getActivity(), LoginActivity.class);
                if (fragment != null) {
                    // The login result comes back under REQUEST_CODE_FROM_LOGIN, which is
                    // inherited from Constants.
                    fragment.startActivityForResult(data, REQUEST_CODE_FROM_LOGIN);
                } else {
                    getActivity().startActivityForResult(data, REQUEST_CODE_FROM_LOGIN);
                }
            }
        });
    }

    @JavascriptInterface
    public void gotoVIPPage() {
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), PayVipActivity.class);
                intent.putExtra("title_activity", "购买会员");
                if (fragment != null) {
                    // The purchase screen reports back under request code 400 to the fragment or
                    // the activity.
                    fragment.startActivityForResult(intent, 400);
                } else {
                    getActivity().startActivityForResult(intent, 400);
                }
            }
        });
    }

    @JavascriptInterface
    public void policy() {
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title_activity", "用户协议");
                // The agreement page is a fixed URL shown in the generic web view screen.
                intent.putExtra("url", "https://api.specs.example/aec/chat/policy.html");
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Reports false when the activity is null, finishing, or (on API 17 and later) destroyed.
     */
    protected boolean isActivityValid() {
        Activity activity = getActivity();
        boolean result = true;

        if (activity == null || activity.isFinishing()) {
            result = false;
        }

        // Activity.isDestroyed exists only from API 17, so older devices rely on the finishing
        // check alone.
        if (Build.VERSION.SDK_INT >= 17) {
            if (result && activity.isDestroyed()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * The activity is checked before hopping to the UI thread and again just before show, because
     * it may finish in between.
     */
    public void showProgressBar(final String title, final String message, final boolean cancelable) {
        if (isActivityValid()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pBar == null) {
                        if (getActivity() == null) return;
                        // When this activity is embedded in a parent activity, the dialog is
                        // attached to the parent instead.
                        Activity parentActivity = getActivity().getParent();
                        if (parentActivity == null) {
                            pBar = new ProgressDialog(getActivity());
                        } else {
                            pBar = new ProgressDialog(parentActivity);
                        }
                    }

                    if (pBar != null) {
                        // Title, message, style and cancelability are reapplied on each call
                        // because the same dialog instance is reused.
                        pBar.setTitle(title);
                        pBar.setMessage(message);
                        pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pBar.setCancelable(cancelable);
                        if (isActivityValid()) {
                            pBar.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * This does nothing if the dialog was never created or is not showing.
     */
    public void closeProgressBar() {
        if (isActivityValid()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pBar != null && pBar.isShowing()) {
                        if (isActivityValid()) {
                            // A failure from cancel is logged rather than thrown, so a closing
                            // window cannot crash the caller.
                            try {
                                pBar.cancel();
                            } catch (Exception e) {
                                Utils.logException(e);
                            }
                        }
                    }
                }
            });
        }
    }
}
