/*
 * Shows a book's chapter catalogue as an expandable tree and routes chapter taps to reading,
 * trial, payment or atlas screens. onActivityCreated reads bookid, bookname, bookType and
 * needFinish from the host intent. It then starts two asynchronous requests: lastReadPoint for the
 * last read position and loadData for the catalogue. The catalogue response is turned into
 * TreeNodes by buildTree/addChildren and placed in chapterList through AndroidTreeView.
 * onActivityResult reloads, updates flags or finishes the host depending on request and result
 * codes. The host activity must implement FragmentSelector, and back presses end in back().
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.AnswerItemBean;
import com.mivetro.model.BookChapter;
import com.mivetro.model.Chapter;
import com.mivetro.model.ChapterStatusModel;
import com.mivetro.model.IChapter;
import com.mivetro.model.StatusAnswerItem;
import com.mivetro.pay.PayActivity;
import com.mivetro.utils.Utils;
import com.mivetro.widget.ChapterHolder;

import java.util.ArrayList;

public class ChaptersFragment extends NavBarFragment {

	/**
	 * Request code for BookActivity and AtlasFullLookActivity; a RESULT_OK reply makes
	 * onActivityResult finish the host with RESULT_OK, while any other result clears answerItem.
	 */
	private static final int REQUEST_READ = 100;
	/** 更多项目返回需要刷新状态提示 */
	public static final int RESULT_REFRESH = 10;
	/** 试读 */
	private static final int REQUEST_TRIAL = 200;
	/** 教材 */
	public static final int BOOK_TYPE_TEXTBOOK = 3;

	@Bind(R.id.activity_chapters_list)
	LinearLayout chapterList;
	@Bind(R.id.activity_chapters_progress)
	ProgressBar progressBar;
	/** 书名 */
	@Bind(R.id.activity_chapters_name)
	TextView bookTv;
	/** 输入框 */
	@Bind(R.id.activity_chapters_searchbar)
	AutoCompleteTextView autoCompleteTextView;

	/**
	 * A null bookId makes loadData send no catalogue request at all.
	 */
	private String bookId, bookName;

	/**
	 * Set from lastReadPoint's response and read by gotoSubPage for the book and item ids.
	 */
	private AnswerItemBean answerItem;
	/**
	 * Chooses the catalogue request in loadData (0, 1, 2 or BOOK_TYPE_TEXTBOOK; any other value
	 * sends nothing) and, in gotoSubPage, whether 0 opens BookActivity or any other value opens
	 * AtlasFullLookActivity.
	 */
	private int bookType;

	private TextView readContinueView;

	/**
	 * Catalogue payload from the last accepted loadData response; its canRead and canTrial flags
	 * decide what tapping a type-0 chapter opens.
	 */
	private BookChapter bookChapter;
	/**
	 * When true, tapping a leaf chapter hands its id back to the caller as extra itemid with
	 * RESULT_OK instead of opening another screen.
	 */
	private boolean needFinish = false;
	/**
	 * Kept as a field so onActivityResult can send a new catalogue request through the same
	 * tree-building listener.
	 */
	private Response.Listener<String> chapterListener;

	protected FragmentSelector backHandler;

	/** 搜索本书 */
	private void searchBook() {
		// An empty query only shows a toast; otherwise bookid and bookname are added just when
		// non-empty, and search_type is always 0.
		String query = autoCompleteTextView.getText().toString();
		if (Utils.notEmpty(query)) {
			Intent intent = new Intent(getActivity(), SearchSingleBookActivity.class);
			if (Utils.notEmpty(bookId)) {
				intent.putExtra("bookid", bookId);
			}
			intent.putExtra("search_type", 0);
			if (Utils.notEmpty(bookName)) {
				intent.putExtra("bookname", bookName);
			}
			intent.putExtra("query", query);
			startActivity(intent);
		} else {
			Toast.makeText(getActivity(), "输入内容不可为空", Toast.LENGTH_SHORT).show();
		}
	}

	/** 回车键盘监听 */
	private void setupSearchListener() {
		autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchBook();
				}
				// Returning false leaves the editor action unconsumed, so the default handling
				// still runs after the search starts.
				return false;
			}
		});
	}

	public void back() {
		// 返回供应商详情
		if (getIntent().getBooleanExtra("isBackCompany", false)) {
			Intent intent = new Intent(getActivity(), SupplierDetailActivity.class);
			intent.putExtra("supplierId", getIntent().getStringExtra("supplierId"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			getActivity().finish();
		} else {
			navigateBack();
		}
	}

	public void gotoSubPage() {
		// Uses answerItem for the ids, so it runs only after lastReadPoint has stored a position.
		if (bookType == 0) {
			Intent intent = new Intent(getActivity(), BookActivity.class);
			intent.putExtra("bookid", answerItem.getBookId());
			intent.putExtra("itemid", answerItem.getItemId());
			intent.putExtra("bookname", bookTv.getText());
			intent.putExtra("confirm", getIntent().getIntExtra("confirm", 0));
			intent.putExtra("expectedansweritem",
					getIntent().getStringExtra("expectedansweritem"));
			startActivityForResult(intent, REQUEST_READ);
		} else {
			Intent intent = new Intent(getActivity(), AtlasFullLookActivity.class);
			intent.putExtra("bookid", answerItem.getBookId());
			intent.putExtra("atlasItemId", answerItem.getItemId());
			intent.putExtra("atlasName", bookName);
			intent.putExtra("bookType", bookType);
			startActivityForResult(intent, REQUEST_READ);
		}
	}

	@Override
	protected void bindBackButton() {
		View v = getActionBar().getCustomView();
		ImageButton backButton = (ImageButton) v.findViewById(R.id.activity_nav_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				back();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.actionbar_btn_text;
	}

	@Override
	protected String getTitleText() {
		return "目录";
	}

	@Override
	protected void onNavBarReady() {
		readContinueView = (TextView) getViewById(R.id.action_bar_right);
		// Hidden until lastReadPoint receives a non-null position.
		readContinueView.setVisibility(View.INVISIBLE);
		readContinueView.setText("继续阅读");
		readContinueView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lastReadPoint(true);
			}
		});
	}

	public void lastReadPoint(final boolean isReadContinue) {
		// With isReadContinue false the response only reveals the continue button; with true it
		// also opens the stored position via gotoSubPage.
		RemoteApi.getInstance().getUserCurrentPoint(getActivity(), bookId, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Responses failing this check are dropped, so no state change or message follows.
				if(isActivityAndResponseValid(response)) {
					StatusAnswerItem item = new Gson().fromJson(response, StatusAnswerItem.class);
					// Status 7000 takes the data path; any other code is passed with the server
					// message to Utils.statusValuesCode.
					if (item.getStatusCode() == 7000) {
						answerItem = item.getData();
						if (answerItem != null) {
							if (readContinueView != null) {
								readContinueView.setVisibility(View.VISIBLE);
							}
							if (isReadContinue) {
								if (isActivityValid()) {
									gotoSubPage();
								}
							}
						}
					} else {
						Utils.statusValuesCode(getActivity(), item.getStatusCode(), item.getMsg());
					}
				}
			}
		}, BaseFragment.errorListener);
	}

	public void loadData() {
		// 目录监听
		chapterListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (isActivityAndResponseValid(response)) {
					ChapterStatusModel statusModel = new Gson().fromJson(response, ChapterStatusModel.class);
					if (statusModel.getStatusCode() == 7000) {
						bookChapter = statusModel.getData();
						// A null catalogue root leaves rootNode null, which shows the failure
						// toast below instead of a tree.
						final Chapter root = bookChapter.getCatalogue();// 根结点
						if (root != null && bookTv != null) {
							bookTv.setText(root.getText());
						}
						TreeNode rootNode = null;
						if (root != null) {
							rootNode = buildTree(root);
						}
						// Checked after building the tree but before any toast or view work, since
						// both use the activity.
						if (!isActivityValid())
							return;
						if (rootNode == null) {
							Toast.makeText(getActivity(), "非常抱歉，从服务器端获取数据失败，请稍后重试",
									Toast.LENGTH_LONG).show();
						} else {
							final AndroidTreeView tView = new AndroidTreeView(getActivity(), rootNode);
							tView.setDefaultViewHolder(ChapterHolder.class);
							tView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
								@Override
								public void onClick(TreeNode node, Object value) {
									if (value instanceof IChapter) {
										final IChapter chapter = (IChapter) value;
										// A chapter with children only swaps its indicator icon
										// according to node.isExpanded() and returns, so only
										// leaves open screens or return ids.
										if (chapter.getChildren() != null && chapter.getChildren().size() != 0) {
											ImageView angleNode = (ImageView) node.getViewHolder().getNodeView()
													.findViewById(R.id.chapter_grp_indicator);
											if (angleNode != null) {
												if (!node.isExpanded()) {
													angleNode.setImageResource(R.drawable.chapter_collapse);
												} else {
													angleNode.setImageResource(R.drawable.chapter_expanded);
												}
											}
											return;
										}
										final String ctrlId = chapter.getId();
										if (needFinish) {
											Intent intent = new Intent();
											intent.putExtra("itemid", ctrlId);
											getActivity().setResult(Activity.RESULT_OK, intent);
											getActivity().finish();
										} else {
											// Type-0 chapters open the reader when canRead, else a
											// trial screen when canTrial, else the payment screen
											// under request code 1.
											if (chapter.getType() == 0) {
												if (bookChapter.isCanRead()) {
													Intent intent = new Intent(getActivity(),
															BookActivity.class);
													intent.putExtra("bookid", bookId);
													intent.putExtra("itemid", ctrlId);
													intent.putExtra("bookname", bookTv.getText());
													intent.putExtra("confirm",
															getIntent().getIntExtra("confirm", 0));
													intent.putExtra("expectedansweritem",
															getIntent().getStringExtra(
																	"expectedansweritem"));
													startActivityForResult(intent, REQUEST_READ);
												} else if (bookChapter.isCanTrial()) {// 判断是否需要弹出提示试读
													Toast.makeText(getActivity(), "您现在有试读的机会",
															Toast.LENGTH_SHORT).show();
													Intent intent = new Intent(getActivity(), ItemActivity.class);
													intent.putExtra("bookid", bookId);
													intent.putExtra("itemid", ctrlId);
													intent.putExtra("trialRead", false);
													startActivityForResult(intent, REQUEST_TRIAL);
												} else {
													Intent intent = new Intent(getActivity(), PayActivity.class);
													intent.putExtra("className", BookPayFragment.class.getName());
													intent.putExtra("bookid", bookId);
													startActivityForResult(intent, 1);
												}
											} else {
												Intent intent = new Intent(getActivity(),
														AtlasFullLookActivity.class);
												// Only root's direct children are scanned; a child
												// without a URL still adds its id. Example: children
												// A (url), B (no url), C (url) give urls [A, C] and
												// ids [A, B, C], and tapping C sends atlasIndex 1.
												ArrayList<String> urls = new ArrayList<>();
												ArrayList<String> itemIdList = new ArrayList<>();
												for (IChapter c : root.getChildren()) {
													if (c instanceof Chapter) {
														Chapter ch = (Chapter) c;
														if (ch.getUrl() != null) {
															urls.add(ch.getUrl());
														}
														itemIdList.add(ch.getId());
													}
												}
												// When no top-level child has a URL, PayVipActivity
												// opens under request code 400 instead of the atlas
												// viewer.
												if (urls.size() == 0) {
													Intent intent1 = new Intent(getActivity(), PayVipActivity.class);
													intent1.putExtra("title_activity", "购买会员");
													startActivityForResult(intent1, 400);
												} else {
													intent.putStringArrayListExtra("atlasUrls", urls);
													intent.putStringArrayListExtra("itemIdList", itemIdList);
													intent.putExtra("atlasIndex", urls.indexOf(
															((Chapter) chapter).getUrl()));
													intent.putExtra("bookid", bookId);
													intent.putExtra("bookType", bookType);
													startActivityForResult(intent, REQUEST_READ);
												}
											}
										}
									}
								}
							});
							// The bound views are null-checked because the response may arrive
							// after unbind has cleared them.
							if (chapterList != null) {
								chapterList.removeAllViews();
								View view = tView.getView();
								chapterList.addView(view);
							}
							if(progressBar != null) progressBar.setVisibility(View.GONE);
						}
					} else {
						Utils.statusValuesCode(getActivity(), statusModel.getStatusCode(), statusModel.getMsg());
					}
				}
			}
		};

		if (bookId != null) {
			// Failures go to a listener built around progressBar, while success hides the bar only
			// after the tree is attached.
			Response.ErrorListener listener = createErrorListener(progressBar);
			if (bookType == 0) {
				RemoteApi.getInstance().getBookDetails(getContext(), bookId, chapterListener, listener);
			} else if (bookType == 1) {
				RemoteApi.getInstance().getAtlasCatalog(getContext(), bookId, chapterListener, listener);
			} else if (bookType == 2) {
				RemoteApi.getInstance().getPatentCatalog(getActivity(), bookId, chapterListener, listener);
			} else if (bookType == BOOK_TYPE_TEXTBOOK) {
				RemoteApi.getInstance().getTextBookChapter(getActivity(), bookId, chapterListener, listener);
			}
		}
	}

	@OnClick(R.id.activity_chapters_qiangtiao)
	public void mandatoryItems() {
		// Reached through the debounced click listener set on the qiangtiao view in bind.
		Intent intent = new Intent(getActivity(), ItemListActivity.class);
		intent.putExtra("bookid", bookId);
		intent.putExtra("bookname", bookName);
		startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化控件等信息
		Intent intent = getIntent();
		bookId = intent.getStringExtra("bookid");
		bookName = intent.getStringExtra("bookname");
		bookType = intent.getIntExtra("bookType", 0);
		if (Utils.notEmpty(bookName)) {
			bookTv.setText(bookName);
		}
		needFinish = intent.getBooleanExtra("needFinish", false);

		// lastReadPoint and loadData both start asynchronous requests whose responses may arrive
		// in either order; they write different fields.
		lastReadPoint(false);// 请求最新阅读記錄

		loadData();

		setupSearchListener();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The checks below are independent ifs, so one result can run several of them.
		if (resultCode == RESULT_REFRESH) {
			lastReadPoint(false);
		}
		// Code 400 comes from PayVipActivity: RESULT_OK reloads the catalogue, and any other
		// result finishes the host.
		if (requestCode == 400) {
			if (resultCode == Activity.RESULT_OK) {
				// 点击支付完成，需要重新刷新章节目录数据
				loadData();
			} else {
				getActivity().finish();
			}
		}
		if (requestCode == REQUEST_READ) {
			if (resultCode == Activity.RESULT_OK) {
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			} else {
				answerItem = null;
			}
		}

		if (resultCode == REQUEST_READ){
			if(bookId != null){
				RemoteApi.getInstance().getBookDetails(getContext(), bookId, chapterListener,
						BaseFragment.errorListener);
			}
		}

		// A RESULT_OK from payment (request 1) or trial (REQUEST_TRIAL) sets canRead on the stored
		// catalogue, so the next type-0 tap opens BookActivity without a refetch.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1){
				bookChapter.setCanRead(true);
			}if (requestCode == REQUEST_TRIAL){
				bookChapter.setCanRead(true);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Attaching to an activity that is not a FragmentSelector throws ClassCastException, so
		// the fragment cannot run without that host.
		if (getActivity() instanceof FragmentSelector) {
			backHandler = (FragmentSelector) getActivity();
		} else {
			throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
		}

		// 发送当前选择的Fragment
		backHandler.setSelectedFragment(this);
	}

	public void onBackPressed() {
		back();
	}

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, stored as the root view, and bound so the view
		// fields are filled before onActivityCreated uses them.
		View view = inflater.inflate(R.layout.activity_chapters, null);
		setRootView(view);
		ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * The catalogue root itself gets no node; its children become top-level nodes under an empty
	 * TreeNode.root(), and the root's text is shown separately in bookTv.
	 */
	private TreeNode buildTree(final IChapter root) {
		final TreeNode top = TreeNode.root();
		addChildren(top, root);
		return top;
	}

	/**
	 * Depth-first recursion: each child becomes a node under parent before its own children are
	 * added, and a null child list ends that branch.
	 */
	private void addChildren(TreeNode parent, final IChapter parentItem) {
		if (parentItem.getChildren() != null) {
			for (IChapter item : parentItem.getChildren()) {
				TreeNode node = new TreeNode(item);
				parent.addChild(node);
				addChildren(node, item);
			}
		}
	}
}
