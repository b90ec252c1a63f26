/*
 * Exposes book-item actions to page script in a web view. Most @JavascriptInterface methods first
 * drop repeats through isSame, then post a Runnable to the web view so that activity launches,
 * dialogs and toasts run on the UI thread and not on the WebView bridge thread. Server actions
 * call ServiceBroker with Volley listeners and parse the JSON reply with Gson. Status 7000 counts
 * as success, and any other code goes to Utils.statusValuesCode. The debounce keeps a single slot,
 * so a second action on the same id within a second is dropped even if it differs from the first.
 * confirmAnswer relies on setAnswerItemBean having been called earlier.
 */
package com.mivetro.js;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivetro.BookVideoActivity;
import com.mivetro.ExplainActivity;
import com.mivetro.ItemNoteActivity;
import com.mivetro.KnowledgeActivity;
import com.mivetro.KnowledgeFragment;
import com.mivetro.R;
import com.mivetro.SimilarItemsActivity;
import com.mivetro.model.AddFavoritesModel;
import com.mivetro.model.AnswerItemBean;
import com.mivetro.model.StatusCodeContent;
import com.mivetro.model.StatusValueModel;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

import java.util.HashMap;
import java.util.Map;

public class BookHandler extends ItemHandler {
    /**
     * The result dialog is built on the first confirmAnswer that has an answer and is reused by
     * every later one.
     */
    private AlertDialog dlg;
    /**
     * This is null until setAnswerItemBean is called, and while it is null confirmAnswer only
     * shows a toast.
     */
    private AnswerItemBean answerItemBean;
    /**
     * The activity is read once in the constructor and never refreshed, so it stays null if the
     * fragment was not attached at that moment (Fragment.getActivity returns null then).
     */
    private Activity activity;
    private Fragment fragment;


    /**
     * Passes the web view and fragment to ItemHandler, which supplies wv, bookid, getActivity,
     * getContext and startActivity used below.
     */
    public BookHandler(YTYMWebView wv, Fragment fragment) {
        super(wv, fragment);
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    // 设置正确答案的条文
    public void setAnswerItemBean(AnswerItemBean answerItemBean) {
        this.answerItemBean = answerItemBean;
    }

    /**
     * 显示条文的释义
     * @param bookId
     * @param itemId
     */
    @JavascriptInterface
    public void openExplain(String bookId, String itemId) {
        // The debounce is keyed on itemId, so a second tap on the same item within a second opens
        // nothing.
        if (isSame(itemId)) {
            return;
        }

        // Bridge methods run on a WebView background thread, and posting to the view moves
        // startActivity onto the UI thread.
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent(activity, ExplainActivity.class);
                data.putExtra("bookid", bookId);
                data.putExtra("itemid", itemId);
                activity.startActivity(data);
            }
        });
    }

    /**
     * 相关考点问题
     * @param bookId
     * @param itemId
     */
    @JavascriptInterface
    public void gotoSimilar(String bookId, final String itemId) {
        if (isSame(itemId)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                // This launch goes through the inherited getActivity and startActivity, not
                // through the cached activity field.
                Intent similarIntent = new Intent(getActivity(), SimilarItemsActivity.class);
                similarIntent.putExtra("bookid", bookId);
                similarIntent.putExtra("itemid", itemId);
                startActivity(similarIntent);

                // 统计相关考点页面
                Map<String, String> map = new HashMap<>();
                map.put("chapter","");
                Utils.addStatistics("SimilarItem", map);
            }
        });
    }

    /**
     * 展示条文视频页面
     * @param bookId
     * @param itemId
     */
    @JavascriptInterface
    public void showTeachingVideo(String bookId, String itemId) {
        if (isSame(itemId)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, BookVideoActivity.class);
                intent.putExtra("bookid", bookId);
                intent.putExtra("itemid", itemId);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 查找笔记
     * @param bookId
     * @param itemId
     */
    @JavascriptInterface
    public void findNote(String bookId, final String itemId) {
        if (isSame(itemId)) {
            return;
        }
        // 统计查找笔记
        Utils.addStatistics("bookitem-note", null);
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ItemNoteActivity.class);
                intent.putExtra("bookid", bookId);
                intent.putExtra("itemid", itemId);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 判断所选条文是否为正确答案，并弹出结果对话框
     * @param currentItemId
     */
    @JavascriptInterface
    public void confirmAnswer(final String currentItemId) {
        if (isSame(currentItemId)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {

                // The check runs inside the Runnable, so a bean set just before the post is still
                // seen.
                if (answerItemBean == null) {
                    Toast.makeText(activity, "无法得到正确条文", Toast.LENGTH_LONG).show();
                    return;
                }
                // The item ids must match as exact strings; result selects which of the two
                // messages is shown.
                boolean result = currentItemId.equals(answerItemBean.getItemId());
                final String msg = result == true ? "翻对了！" : "翻错了！";

                // The dialog and its button wiring are created only once. Builder buttons given a
                // null listener would close the dialog on any click, so real listeners are
                // attached to the button views in onShow, the point at which AlertDialog.getButton
                // returns them.
                if (dlg == null) {
                    dlg = new AlertDialog.Builder(activity)
                            .setTitle("考点")
                            .setPositiveButton("查看正确答案", null)
                            .setNeutralButton("继续翻", null)
                            .setNegativeButton("回到考题", null)
                            .create();

                    dlg.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // The positive button leaves the dialog open and swaps the message for
                            // the answer's location, for example "BookA>Chapter 2>Section 3".
                            Button button = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String bookName = answerItemBean.getBookName();
                                    String chapterTitle = answerItemBean.getChapterTitle();
                                    String sectionTitle = answerItemBean.getSectionTitle();
                                    // 显示正确答案所在位置
                                    dlg.setMessage(bookName + ">" + chapterTitle+ ">" + sectionTitle);
                                }
                            });

                            // The negative button closes the dialog and ends the hosting activity
                            // with RESULT_OK, which returns control to whatever started it.
                            button = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dlg.dismiss();
                                    if (activity instanceof Activity) {
                                        if (activity != null) {
                                            activity.setResult(Activity.RESULT_OK);
                                            activity.finish();
                                        }
                                    }
                                }
                            });

                            // The neutral button only closes the dialog, so the user can keep
                            // browsing this page.
                            button = dlg.getButton(AlertDialog.BUTTON_NEUTRAL);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dlg.dismiss();
                                }
                            });
                        }
                    });
                }
                // The message is reset on every call because the positive button may have replaced
                // it with the answer location on an earlier showing.
                dlg.setMessage(msg);
                dlg.show();
            }
        });
    }

    /**
     * 添加书签
     * @param id
     */
    @JavascriptInterface
    public void addBookmark(String id) {
        // The debounce runs before the null checks, so even a null id overwrites the stored value.
        if (isSame(id)) {
            return;
        }
        // Both the page-supplied id and the inherited bookid are required, and if either is
        // missing nothing is sent.
        if (id == null || bookid == null) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                ServiceBroker.getInstance().addBookMark(activity, id, bookid, 0,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The activity field can be null for a fragment that was detached
                                // at construction, and then the reply is ignored.
                                if (activity == null) return;

                                // Gson returns null for an empty body, which the next line guards
                                // against.
                                StatusValueModel model = new Gson().fromJson(response, StatusValueModel.class);
                                if (model == null) return;
                                // On 7000 a short toast confirms the bookmark, and any other code
                                // goes to the shared status handler together with the server
                                // message.
                                if (model.getStatusCode() == 7000) {
                                    Toast.makeText(activity, "成功添加书签", Toast.LENGTH_SHORT).show();
                                } else {
                                    Utils.statusValuesCode(activity, model.getStatusCode(), model.getMsg());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network and HTTP errors are left to the shared Volley error
                                // handler.
                                Utils.processVolleyError(activity, error);
                            }
                        });
            }
        });
    }
    /**
     * 记录当前位置
     * @param id
     */
    @JavascriptInterface
    public void takeLastPoint(String id) {
        // The same debounce and null rules apply as for addBookmark, keyed on the item id.
        if (isSame(id)) {
            return;
        }

        if (id == null || bookid == null) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {

                // A new bean serves only as the request payload and carries the current book and
                // item.
                AnswerItemBean answerItem = new AnswerItemBean();
                answerItem.setBookId(bookid);
                answerItem.setItemId(id);
                // 将当前位置记录到服务器上
                ServiceBroker.getInstance().
                        saveCurrentBookPoints(activity, answerItem,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // An empty reply is ignored. Otherwise only a status other
                                        // than 7000 produces feedback, so a successful save stays
                                        // silent.
                                        if (Utils.notEmpty(response)) {
                                            if (activity == null) return;
                                            StatusValueModel model = new Gson().fromJson(response, StatusValueModel.class);
                                            if (model.getStatusCode() != 7000) {
                                                Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                                            }
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Utils.processVolleyError(activity, error);
                                    }
                                });
            }
        });
    }

    /**
     * 添加到收藏
     * @param bookId
     * @param itemId
     */
    @JavascriptInterface
    public void addFavorite(final String bookId, final String itemId){
        // The debounce here is keyed on bookId, so adding a different item from the same book
        // within a second is dropped.
        if (isSame(bookId)) {
            return;
        }
        wv.post(new Runnable() {
            @Override
            public void run() {
                // A new confirmation dialog is built on every call. Nothing is sent to the server
                // until the user presses the positive button.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle("添加到收藏?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null book or item id skips the request, but the dialog is still
                        // dismissed below.
                        if (bookId != null && itemId != null) {
                            ServiceBroker.getInstance().addToFavorites(activity, bookId, itemId,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            if (Utils.notEmpty(response)) {
                                                if (activity == null) return;
                                                AddFavoritesModel addFavoritesModel = new Gson().fromJson(response, AddFavoritesModel.class);
                                                if (addFavoritesModel != null) {
                                                    if (addFavoritesModel.getStatusCode() == 7000) {
                                                        // On success the toast text comes from the server's
                                                        // data message, and an empty message shows nothing.
                                                        String toastMessage = addFavoritesModel.getData().getMessage();

                                                        if (Utils.notEmpty(toastMessage)) {
                                                            Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Utils.statusValuesCode(getActivity(), addFavoritesModel.getStatusCode(), addFavoritesModel.getMsg());
                                                    }
                                                }
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        // Request failures are only logged, so the user gets no
                                        // error toast here.
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Utils.logException(error);
                                        }
                                    });
                        }

                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * There is no debounce. The call reuses the status-code path of Utils.statusValuesCode with
     * code 7001 and an empty message.
     */
    @JavascriptInterface
    public void showVIPPage() {
        wv.post(new Runnable() {
            @Override
            public void run() {
                Utils.statusValuesCode(getActivity(), 7001, "");
            }
        });
    }

    /**
     * 添加知识点
     */
    @JavascriptInterface
    public void addKnowledge(final String bookId, final String itemId) {
        // There is no debounce, so repeated taps can open several knowledge screens. The statistic
        // is recorded on the UI thread inside the Runnable.
        wv.post(new Runnable() {
            @Override
            public void run() {
                // 统计添加知识点
                Utils.addStatistics("bookitem-zsd", null);
                Intent intent = new Intent(getActivity(), KnowledgeActivity.class);

                intent.putExtra("bookid", bookId);
                intent.putExtra("itemid", itemId);
                // The extra tells KnowledgeActivity that it was opened with
                // KnowledgeFragment.FROM_OTHER.
                intent.putExtra("knowledgeFrom", KnowledgeFragment.FROM_OTHER);
                activity.startActivity(intent);

            }
        });
    }
    @JavascriptInterface
    public void shareItem(final String bookId, final String itemId) {
        // This is keyed on bookId like addFavorite, so sharing another item of the same book
        // within a second is dropped.
        if (isSame(bookId)) {
            return;
        }
        wv.post(new Runnable() {
            @Override
            public void run() {
                // 统计分享条文
                Utils.addStatistics("bookitem-share", null);
                // The share link is built by the server for this book and item, and the share
                // panel opens only after the reply arrives.
                ServiceBroker.getInstance().getShareItemURL(getContext(), bookId, itemId,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (Utils.notEmpty(response)) {
                                // The activity may have finished while the request was in flight,
                                // and then no share panel is opened.
                                if (activity == null || activity.isFinishing()) return;
                                StatusCodeContent model = new Gson().fromJson(response, StatusCodeContent.class);
                                if (model != null) {
                                    if (model.getStatusCode() == 7000) {
                                        String targetURL = model.getData().getUrl();
                                        // The server returns a relative path, and it is prefixed
                                        // with a fixed host to form the full link.
                                        targetURL = "https://api.specs.example" + targetURL;
                                        String title = "来自示例应用的分享";
                                        String content = model.getData().getDescription();
                                        // The five platforms listed here are the only ones offered
                                        // in the share panel.
                                        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,
                                            SHARE_MEDIA.WEIXIN_CIRCLE,
                                            SHARE_MEDIA.SINA,
                                            SHARE_MEDIA.QQ,
                                            SHARE_MEDIA.QZONE};

                                        UMWeb  web = new UMWeb(targetURL);
                                        web.setTitle(title);
                                        web.setDescription(content);
                                        // The thumbnail comes from the bundled app icon drawable.
                                        web.setThumb(new UMImage(getActivity(), R.drawable.appicon108));

                                        // Start and result callbacks are empty, so only failure
                                        // and cancel show a toast.
                                        new ShareAction(getActivity()).setDisplayList(displaylist).withText(content).withMedia(web).setListenerList(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                if  (getActivity() != null) {
                                                    Toast.makeText(getActivity(), "分享失败.", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                if (getActivity() != null) {
                                                    Toast.makeText(getActivity(), "取消分享.", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }).open();
                                    } else {
                                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                                    }
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error is logged and a retry toast is shown unless the activity
                            // field is null.
                            Utils.logVolleyError(error);
                            if (activity != null) {
                                Toast.makeText(getContext(), "生成分享链接失败，请重试", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            }
        });
    }
}
