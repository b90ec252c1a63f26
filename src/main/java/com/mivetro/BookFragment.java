/*
 * Shows one book in a web view and offers chapters, mandatory items, search, bookmarks, download
 * and "add to my books" around it. The host intent supplies book id, item id and name.
 * onActivityCreated reads them, wires a JavaScript bridge into the web view and calls readBook.
 * readBook loads a URL built from those values and a token, and asks the server whether to show
 * the mandatory-items button. The host activity must implement FragmentSelector, checked in
 * onAttach. Result codes from the chapter picker, the permission request and calculation pages
 * reload the book, retry the download or open a calculation page.
 */
package com.mivetro;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.jsbridge.WebJsBridge;
import com.mivetro.model.AnswerItemBean;
import com.mivetro.model.BookNameSearchScope;
import com.mivetro.model.ExpertAgreement;
import com.mivetro.model.StatusExist;
import com.mivetro.model.StatusValueModel;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

import java.util.ArrayList;
import java.util.List;

public class BookFragment extends NavBarFragment {

	/**
	 * Set in onAttach from the host activity, which this fragment registers itself with as the
	 * selected fragment.
	 */
	protected FragmentSelector backHandler;
	/**
	 * itemId starts from the intent and is replaced when a picker returns a new item, after which
	 * the book is reloaded.
	 */
	private String bookId, bookName, itemId;
	/**
	 * Created only when both bookid and itemid extras exist; otherwise it stays null, which
	 * onActivityResult checks before reading a calculate id.
	 */
	private WebJsBridge bookWebHandler;

	@Bind(R.id.activity_book_btnMandatory)
	LinearLayout mandatory_Linear;
	@Bind(R.id.book_mandat_Button)
	TextView mandatory_TextView;
	@Bind(R.id.book_mandat_ImageView)
	ImageView mandatory_ImageView;

	@Bind(R.id.activity_book_webview)
	YTYMWebView webView;

	/**
	 * bookid and bookname are added only when non-empty, so the search activity sees them absent
	 * rather than empty.
	 */
	private void startSearch(String query) {
		Intent newIntent = new Intent(getActivity(), SearchSingleBookActivity.class);

		if (Utils.notEmpty(bookId)) {
			newIntent.putExtra("bookid", bookId);
		}
		//默认搜索范围为当前这本书
		newIntent.putExtra("search_type", 0);

		if (Utils.notEmpty(bookName)) {
			newIntent.putExtra("bookname", bookName);
		}
		newIntent.putExtra("query", query);
		startActivity(newIntent);
	}

	/**
	 * The progress dialog opened here is closed by the onPageFinished listener set in
	 * onActivityCreated; the mandatory status is refetched on every reload.
	 */
	private void readBook() {
		showProgressDialog("全文阅读", "正在加载，请稍候。。。");
		String url = buildBookUrl();
		webView.loadUrl(url);
		loadMandatoryStatus();
	}

	/**
	 * Appends bookid, itemid and token as query parameters, then confirm; for example bookid "12",
	 * itemid "3" and confirm 0 give "...book.html?bookid=12&itemid=3&token=<token>&confirm=0".
	 */
	private String buildBookUrl() {
		StringBuilder replaceURL = new StringBuilder();
		replaceURL.append("https://api.bookreader.example/aec/").append("v910/book.html?bookid=").append(bookId).append("&itemid=")
				.append(itemId).append("&token=").append(Utils.getToken(getContext()));
		// Defaults to 0. A 1 survives only when expectedansweritem is non-null and neither the
		// text "null" nor "{}", so confirm 1 with "{}" sends confirm=0. Any other value, such as
		// 2, is sent unchanged.
		int confirm = getActivityIntent().getIntExtra("confirm", 0);
		if (confirm == 1) {
			String expectedItems = getActivityIntent().getStringExtra("expectedansweritem");
			if (expectedItems != null && !"null".equals(expectedItems) && !"{}".equals(expectedItems)) {
				confirm = 1;
			} else {
				confirm = 0;
			}
		}
		replaceURL.append("&confirm=").append(confirm);
		return replaceURL.toString();
	}

	private void loadMandatoryStatus() {
		// With status 7000 the button is shown and enabled when the data reports it exists, and
		// hidden with GONE otherwise. Other codes go to Utils.statusValuesCode. Any exception
		// while parsing is logged and swallowed.
		RemoteApi.getInstance().getBookHasMandatory(getContext(), bookId, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					if (!isActivityAndResponseValid(response)) {
						return;
					}
					StatusExist nameSearchResult = new Gson().fromJson(response, StatusExist.class);
					if (null != nameSearchResult) {
						if (nameSearchResult.getStatusCode() == 7000) {
							// Guards against the bound field being cleared before the response
							// arrives.
							if (mandatory_Linear != null) {

								if (nameSearchResult.getData().isExist()) {
									mandatory_Linear.setEnabled(true);
									mandatory_Linear.setVisibility(View.VISIBLE);
								} else {
									mandatory_Linear.setEnabled(false);
									mandatory_Linear.setVisibility(View.GONE);
								}
							}
						} else {
							Utils.statusValuesCode(getActivity(), nameSearchResult.getStatusCode(),
									nameSearchResult.getMsg());
						}
					}
				} catch (Exception e) {
					Utils.logException(e);
				}
			}
		}, errorListener);
	}

	/**
	 * Sends a scope of type 1 whose list holds only the current bookId; status 7000 shows a
	 * success toast, and any other code is passed to Utils.statusValuesCode.
	 */
	@OnClick(R.id.activity_book_btnAddBook)
	public void addToMyBooks() {
		Utils.addStatistics("book-list",null);
		BookNameSearchScope scope = new BookNameSearchScope();
		List<String> stringList=new ArrayList<>();
		stringList.add(bookId);

		scope.setType(1);
		scope.setBookIdList(stringList);

		RemoteApi.getInstance().updateMyBook(getActivity(), true, null, scope, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (!isActivityAndResponseValid(response)) {
					return;
				}
				StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);
				if (statusValueModel.getStatusCode() == 7000) {
					Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_LONG).show();
				} else {
					Utils.statusValuesCode(getActivity(), statusValueModel.getStatusCode(), statusValueModel.getMsg());
				}
			}
		}, errorListener);
	}

	/**
	 * Does nothing when bookId is null. Request code 100 matches onRequestPermissionsResult, which
	 * calls downloadOffline with the same arguments once write permission is granted.
	 */
	@OnClick(R.id.activity_book_download)
	public void downLoadBook() {
		Utils.addStatistics("book-download",null);
		if (bookId != null) {
			Utils.permissionJudge(this,100,new Runnable() {
				@Override
				public void run() {
					downloadOffline(bookId,0);
				}
			});
		}
	}


	/**
	 * post queues the script on the web view's message queue; the page computes the current item
	 * id and hands it to its handler's takeLastPoint.
	 */
	public void getBackCurrentItemId() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:(function(){var id = findCurrentItemId();window.handler.takeLastPoint(id);}())");
			}
		});
	}

	/**
	 * Same pattern as getBackCurrentItemId, but the id goes to the handler's addBookmark.
	 */
	public void getCurrentItemId() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:(function(){var id = findCurrentItemId();window.handler.addBookmark(id);}())");
			}
		});
	}

	@Override
	protected void bindBackButton() {
		// The back button first queues the last-position script, then ends the host with result
		// code 10, but only while the activity is valid.
		ImageButton backButton = (ImageButton) getActionBar().getCustomView().findViewById(R.id.activity_nav_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getBackCurrentItemId();
				if (isActivityValid()) {
					getActivity().setResult(10);
					getActivity().finish();
				}
			}
		});
	}

	@Override
	protected void onNavBarReady() {
		ImageButton rightButton = getToolButton();
		// Without a tool button the search icon and dialog are never wired.
		if (rightButton == null) {
			return;
		}
		rightButton.setImageResource(R.drawable.sousuo_white);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSearchDialog();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The web view is configured and the book loaded only when both bookid and itemid are
		// present. A missing expectedansweritem leaves the bridge's answer item null. Zoom and
		// text size are applied for any non-null intent.
		Intent intent = getActivityIntent();
		if (intent != null) {
			bookId = intent.getStringExtra("bookid");
			itemId = intent.getStringExtra("itemid");// 数据类型是字符串类型
			bookName = intent.getStringExtra("bookname");
			setTitle(bookName);
			if (bookId != null && itemId != null) {
				String json = intent.getStringExtra("expectedansweritem");
				AnswerItemBean item = null;
				if (json != null) {
					item = new Gson().fromJson(json, AnswerItemBean.class);
				}

				bookWebHandler = new WebJsBridge(webView, this);
				bookWebHandler.setBookid(bookId);
				bookWebHandler.setAnswerItemBean(item);
				webView.configure(bookWebHandler, false, new YTYMWebView.IWebListener() {
					@Override
					public void onPageFinished() {
						closeProgressBar();
					}
				});
				readBook();
			}
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setTextSize(Utils.webTextSize(getActivity()));
		
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the chapter picker from showChapters; with RESULT_OK and data, the returned
		// itemid replaces the current one before reloading.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 400 || requestCode == 1) {
				if (data != null) {
					itemId = data.getStringExtra("itemid");// 数据类型是字符串类型
					readBook();
				}
			}
		}
		// Request 101 fetches a calculation URL for the bridge's calculate id and opens it in
		// CalculateWebViewActivity. Both the success and error listeners close the progress
		// dialog.
		if (resultCode == Activity.RESULT_OK && requestCode == 101) {
			if (bookWebHandler != null && Utils.notEmpty(bookWebHandler.getCalculateId())) {
				showProgressDialog("打开计算", "请稍后");
				RemoteApi.getInstance().getCalculationSmallUrl(getActivity(), bookWebHandler.getCalculateId(),
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								closeProgressBar();
								if (!isActivityAndResponseValid(response)) {
									return;
								}
								ExpertAgreement expertAgreement = new Gson().fromJson(response, ExpertAgreement.class);
								if (expertAgreement.getStatusCode() == 7000) {
									Intent i = new Intent(getActivity(), CalculateWebViewActivity.class);
									i.putExtra("url", expertAgreement.getData().getUrl());
									startActivity(i);
								} else {
									Utils.statusValuesCode(getActivity(), expertAgreement.getStatusCode(),
											expertAgreement.getMsg());
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								closeProgressBar();
								Utils.logVolleyError(error);
							}
						});
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 当Fragment被加载到activity的时候会被回调
		if (getActivity() instanceof FragmentSelector) {
			backHandler = (FragmentSelector) getActivity();
		} else {
			throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
		}

		backHandler.setSelectedFragment(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 100) {
			// Only the first permission and its grant result are examined; the download is retried
			// with bookId and 0 when granted, and a dialog explains the refusal otherwise.
			if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					downloadOffline(bookId,0);
				} else {
					Utils.permissionDialog(getActivity(), getActivity().getString(R.string.write_permission_toast));
				}
			}
		}
	}

	@OnClick(R.id.activity_book_bookmark)
	public void recordBookmark() {
		Utils.addStatistics("book-shuqian", null);
		// RESULT_OK is set on the host before the page is asked for the current item id to
		// bookmark.
		getActivity().setResult(Activity.RESULT_OK);
		getCurrentItemId();
	}

	/**
	 * Handles only request 400: RESULT_OK reloads the book while the activity is valid, and any
	 * other result finishes the host. Other request codes are ignored.
	 */
	public void selfOnActivityResult(int requestCode, int resultCode) {
		if (requestCode == 400) {
			if (resultCode == Activity.RESULT_OK) {
				if (isActivityValid()) {
					readBook();
				}
			} else {
				getActivity().finish();
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.actionbar;
	}

	@Override
	protected String getTitleText() {
		return "全文阅读";
	}

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.activity_book, null);
		setRootView(layout);
		// Fills the @Bind fields and click handlers through the BookFragment binder.
		ButterKnife.bind(this, layout);
		return layout;
	}

	@OnClick(R.id.activity_book_btnDir)
	public void showChapters() {
		Utils.addStatistics("book-chapter",null);
		Intent i = new Intent(getActivity(), ChaptersActivity.class);
		i.putExtra("bookid", bookId);
		i.putExtra("bookname", bookName);
		i.putExtra("needFinish", true);
		// Request code 1 routes the chosen item back through onActivityResult.
		startActivityForResult(i, 1);
	}

	@OnClick(R.id.activity_book_btnMandatory)
	public void showMandatoryItems() {
		Utils.addStatistics("book-mand",null);
		Intent i = new Intent(getActivity(), ItemListActivity.class);
		i.putExtra("bookid", bookId);
		i.putExtra("bookname", bookName);
		startActivity(i);
	}

	/**
	 * The typed text starts a search only when Utils.notEmpty accepts it; otherwise a short toast
	 * reports empty input.
	 */
	public void showSearchDialog() {
		final EditText et = new EditText(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("在本书中搜索").setView(et);
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Utils.addStatistics("book-search", null);
				String query = et.getText().toString();
				if (Utils.notEmpty(query)) {
					startSearch(query);
				} else {
					Toast.makeText(getActivity(), "输入内容不可为空", Toast.LENGTH_SHORT).show();
				}
			}
		});

		builder.show();
	}
}
