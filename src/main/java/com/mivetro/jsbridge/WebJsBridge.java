/*
 * Exposes item-page actions to JavaScript in a YTYMWebView: bookmarks, favorites, knowledge
 * points, answer checking, notes, similar items, explanations, sharing, teaching videos, the VIP
 * page and saving reading progress. Most entry points first drop repeated calls through
 * isRepeatClick. They then post a Runnable to the web view that starts an activity with bookid and
 * itemid extras, shows a dialog, or sends a RemoteApi request. Those requests parse the JSON reply
 * with Gson: status 7000 takes the success path, and other codes go to AppUtils.statusValuesCode.
 * The activity is captured once as activity3 and is shared with the favorite helper classes.
 */
package com.mivetro.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.mivetro.api.RemoteApi;
import com.mivetro.model.AnswerItemBean;
import com.mivetro.model.StatusCodeContent;
import com.mivetro.model.StatusValueModel;
import com.mivetro.util.AppUtils;
import com.mivetro.widget.YTYMWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaScript bridge for the item page. Interface methods are called on a WebView background
 * thread, so UI and network work is posted through the web view.
 */
public class WebJsBridge extends AtlasJsBridge {

	private Fragment fragment2;
	/**
	 * The fragment's activity, read once in the constructor and never refreshed. It is null if the
	 * fragment was not attached at that moment. It is package-visible so FavoriteDialogTask and
	 * its listeners can reach it.
	 */
	Activity activity3;

	public WebJsBridge(YTYMWebView webView, Fragment fragment) {
		super(webView, fragment);
		fragment2 = fragment;
		activity3 = fragment.getActivity();
	}
	
	/**
	 * Answer dialog, built on the first confirmAnswer call and reused afterward; later calls only
	 * change its message.
	 */
	private AlertDialog dialog;
	/**
	 * Expected answer for confirmAnswer. While it is still null, confirmAnswer shows an error
	 * toast instead of judging the answer.
	 */
	private AnswerItemBean answerItem;
	
	public void setAnswerItemBean(AnswerItemBean answerItem) {
		this.answerItem = answerItem;
	}

	/**
	 * 加入书签
	 * 
	 * @param itemId
	 *            条文标识
	 */
	@JavascriptInterface
	public void addBookmark(final String itemId) {
		if (isRepeatClick(itemId)) {
			return ;
		}

		// bookid is the inherited field; without it or an item id, no request is sent.
		if (itemId == null || bookid == null) {
			return;
		}

        webView.post(new Runnable() {
      			@Override
      			public void run() {
      				Response.Listener<String> listener = new Response.Listener<String>() {
      					@Override
      					public void onResponse(String response) {
      		                // The reply is dropped when no activity was captured. Status 7000
      		                // shows the success toast, and other codes go to statusValuesCode.
      		                if (activity3 == null) {
      		                    return;
      		                }

      		                StatusValueModel statusValuesModel = new com.google.gson.Gson().fromJson(response, StatusValueModel.class);
      		                if (statusValuesModel.getStatusCode() == 7000) {
      		                    Toast.makeText(activity3, "成功添加书签", Toast.LENGTH_SHORT).show();
      		                } else {
      		                    //处理状态码
      		                    AppUtils.statusValuesCode(activity3, statusValuesModel.getStatusCode(), statusValuesModel.getMsg());
      					}
      					}
      				};
      				Response.ErrorListener errorListener = new Response.ErrorListener() {
      					@Override
      					public void onErrorResponse(VolleyError error) {
      						AppUtils.processVolleyError(activity3, error);
      					}
      				};
      				RemoteApi.getInstance().addBookMark(activity3, itemId, bookid, 0, listener, errorListener);
      			}
      		});
      	}

	@JavascriptInterface
	public void addFavorite(final String bookId, final String itemId) {
		// Repeat filtering is keyed on bookId here rather than on itemId, as it is in most other
		// entry points.
		if (isRepeatClick(bookId)) {
			return ;
		}
		// FavoriteDialogTask builds the dialog on the UI thread; the request is only sent after
		// the user confirms.
		webView.post(new FavoriteDialogTask(this, bookId, itemId));
	}

	@JavascriptInterface
	public void addKnowledge(final String bookId, final String itemId) {
		// No repeat filter here, so each call opens a KnowledgeActivity, and the statistic is
		// recorded inside the posted runnable.
		webView.post(new Runnable() {
			@Override
			public void run() {
				AppUtils.addStatistics("bookitem-zsd", null);
				Intent it = new Intent(getActivity(), KnowledgeActivity.class);
				it.putExtra("bookid", bookId);
				it.putExtra("itemid", itemId);
				it.putExtra("knowledgeFrom", KnowledgeFragment.FROM_OTHER);
				activity3.startActivity(it);
			}
		});
	}

	@JavascriptInterface
	public void confirmAnswer(final String answer) {
		if (isRepeatClick(answer)) {
			return ;
		}

		webView.post(new Runnable() {
			@Override
			public void run() {
				// setAnswerItemBean must have been called before the answer can be judged.
				if (answerItem == null) {
					Toast.makeText(activity3, "无法得到正确条文", Toast.LENGTH_LONG).show();
					return;
				}

				// The answer counts as correct only when it equals the expected item id exactly.
				// For example, answer 42 against item id 42 picks the first message. answer must
				// be non-null.
				String msg = answer.equals(answerItem.getItemId())
						? "翻对了！"
						: "翻错了！";
				// The buttons get null listeners here and are wired in onShow, because listeners
				// set on the fetched Button keep the dialog open after a click, while builder
				// listeners dismiss it.
				if (dialog == null) {
					dialog = new AlertDialog.Builder(activity3)
							.setTitle("考点")
							.setPositiveButton("查看正确答案", null)
							.setNeutralButton("继续翻", null)
							.setNegativeButton("回到考题", null)
							.create();
					// onShow runs on every show, so the button listeners are set again each time
					// the reused dialog appears.
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialogInterface) {
							// Shows the book > chapter > section path in place of the result
							// message and leaves the dialog open. answerItem is read at click
							// time, so the path reflects the latest setAnswerItemBean.
							dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											String bookName = answerItem.getBookName();
											String chapterTitle = answerItem.getChapterTitle();
											String sectionTitle = answerItem.getSectionTitle();
											dialog.setMessage(bookName + ">" + chapterTitle + ">" + sectionTitle);
										}
							});
						
							// Dismisses the dialog, then finishes the host activity with
							// RESULT_OK.
							dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.dismiss();
									if (activity3 instanceof Activity && activity3 != null) {
										activity3.setResult(Activity.RESULT_OK);
										activity3.finish();
									}
								}
							});
							
							// The neutral button only dismisses the dialog, leaving the page open.
							dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.dismiss();
								}
							});
						}
					});
				}

				// The message is set on every call because the dialog is reused; this overwrites
				// any location text shown by the positive button earlier.
				dialog.setMessage(msg);
				dialog.show();
			}
		});
	}

	@JavascriptInterface
	public void findNote(final String bookId, final String itemId) {
		if (isRepeatClick(itemId)) {
			return ;
		}
		
		// The statistic is recorded on the calling thread before posting, unlike addKnowledge,
		// which records it inside the runnable.
		AppUtils.addStatistics("bookitem-note", null);
		webView.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity3, ItemNoteActivity.class);
				intent.putExtra("bookid", bookId);
				intent.putExtra("itemid", itemId);
				activity3.startActivity(intent);
			}
		});
	}

	@JavascriptInterface
	public void gotoSimilar(final String bookId, final String itemId) {
		if (isRepeatClick(itemId)) {
			return ;
		}
		
		webView.post(new Runnable() {
			@Override
			public void run() {
				// Unlike the other entry points, this uses the inherited startActivity rather than
				// activity3.startActivity.
				Intent it = new Intent(getActivity(), SimilarItemsActivity.class);
				it.putExtra("bookid", bookId);
				it.putExtra("itemid", itemId);
				startActivity(it);
				
				Map<String, String> m = new HashMap<String, String>();
				// The chapter attribute is always sent empty.
				m.put("chapter", "");
				AppUtils.addStatistics("SimilarItem", m);
			}
		});
	}

	@JavascriptInterface
	public void openExplain(final String bookId, final String itemId) {
		if (isRepeatClick(itemId)) {
			return ;
		}
		
		webView.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity3, ExplainActivity.class);
				intent.putExtra("bookid", bookId);
				intent.putExtra("itemid", itemId);
				activity3.startActivity(intent);
			}
		});
	}
	
    @JavascriptInterface
    public void shareItem(final String bookId, final String itemId) {

		// Keyed on bookId, like addFavorite.
		if (isRepeatClick(bookId)) {
			return ;
		}
		
        webView.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.addStatistics("bookitem-share", null);
                // Asks the server for a share link first; the share sheet opens only from the
                // success callback.
                RemoteApi.getInstance().getShareItemURL(
                        getContext(), bookId, itemId,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Dropped when the body is empty or the activity is missing or
                                // finishing, so no share sheet opens over a closing screen.
                                if (!AppUtils.notEmpty(response) || activity3 == null || activity3.isFinishing()) {
                                    return;
                                }

                                StatusCodeContent theContent = new com.google.gson.Gson().fromJson
                                        (response, StatusCodeContent.class);
                                if (theContent != null) {
                                    if (theContent.getStatusCode() == 7000) {
                                        // The server's url field is appended directly to the fixed
                                        // host prefix, with no separator added between them.
                                        String linkURL = "https://api2.example" + theContent.getData().getUrl();
                                        String shareText = theContent.getData().getDescription();
                                        // The share sheet offers exactly these five platforms.
                                        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
                                                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                                                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
                                        };
                                        UMWeb web = new UMWeb(linkURL);
                                        web.setTitle("来自示例应用的分享");
                                        web.setDescription(shareText);
                                        // The app icon resource is used as the link thumbnail.
                                        web.setThumb(new UMImage(getActivity(), R.drawable.appicon108));
                                        new ShareAction(getActivity()).setDisplayList(displaylist)
                                                .withText(shareText)
                                                .withMedia(web)
                                                .setListenerList(new UMShareListener() {
                                                    @Override
                                                    public void onResult(SHARE_MEDIA share_media) {
                                                    }
                                                    @Override
                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                        if (getActivity() != null) {
                                                            Toast.makeText(getActivity(), "分享失败.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onStart(SHARE_MEDIA share_media) {

                                                    }

                                                    @Override
                                                    public void onCancel(SHARE_MEDIA share_media) {
                                                        if (getActivity() != null) {
                                                            Toast.makeText(getActivity(), "取消分享.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }).open();
                                    } else {
                                        AppUtils.statusValuesCode(getActivity(), theContent.getStatusCode()
                                                , theContent.getMsg());
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The error is always logged; a long toast is shown only while an
                                // activity was captured.
                                AppUtils.logVolleyError(error);
                                if (activity3 != null) {
                                    Toast.makeText(getContext(), "生成分享链接失败，请重试", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });
    }

	@JavascriptInterface
	public void showTeachingVideo(final String bookId, final String itemId) {
		// Repeat filtering is keyed on itemId, as in findNote, gotoSimilar and openExplain.
		if (isRepeatClick(itemId)) {
			return ;
		}
		
		webView.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity3, BookVideoActivity.class);
				intent.putExtra("bookid", bookId);
				intent.putExtra("itemid", itemId);
				activity3.startActivity(intent);
			}
		});
	}

	@JavascriptInterface
	public void showVIPPage() {
		// No repeat filter here. It calls statusValuesCode with the fixed code 7001 and an empty
		// message, so whatever that handler does for 7001 happens here.
		webView.post(new Runnable() {
			@Override
			public void run() {
				AppUtils.statusValuesCode(getActivity(), 7001, "");
			}
		});
	}

	/**
	 * 把最后一次浏览的页面作为书的当前进度的数据方法
	 *
	 * @param itemId
	 *            当前页面的条文标识
	 */
	@JavascriptInterface
	public void takeLastPoint(final String itemId) {

		if (isRepeatClick(itemId)) {
			return ;
		}

		// Nothing is sent unless both the item id and the inherited bookid are present.
		if(itemId == null || bookid == null)
			return ;

      	webView.post(new Runnable() {
      			@Override
      			public void run() {

         			Response.Listener<String> listener = new Response.Listener<String>() {
      					@Override
      					public void onResponse(String response) {
      		                if (!AppUtils.notEmpty(response) || activity3 == null) {
      		                    return;
      		                }
      		                StatusValueModel valueModel = new com.google.gson.Gson().fromJson(response, StatusValueModel.class);
      		                // Status 7000 is handled silently; only other codes reach
      		                // statusValuesCode.
      		                if (valueModel.getStatusCode() != 7000) {
      		                	AppUtils.statusValuesCode(getActivity(), valueModel.getStatusCode(), valueModel.getMsg());
      		                }
      					}
      				};

      				Response.ErrorListener errorListener = new Response.ErrorListener() {
      					@Override
      					public void onErrorResponse(VolleyError error) {
      						AppUtils.processVolleyError(activity3, error);
      					}
      				};

      				// A fresh AnswerItemBean carries just the two ids to saveCurrentBookPoints.
      				// This local shadows the answerItem field and leaves it unchanged.
      				AnswerItemBean answerItem = new AnswerItemBean();
      				answerItem.setBookId(bookid) ;
      				answerItem.setItemId(itemId);

      				RemoteApi.getInstance().saveCurrentBookPoints(activity3, answerItem, listener, errorListener);
      			}
      		});
	}
}
