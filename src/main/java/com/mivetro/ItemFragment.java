/*
 * Shows one item of a book. The book id, item id and query come from the host activity's intent,
 * RemoteApi fetches the item, the chapter chain is rendered in a TextView and the item's HTML is
 * loaded into a web view through AtlasJsBridge. The fetched Item is the state shared by the page
 * buttons, popup menu, share button and purchase checks, so most actions return early while it is
 * null. Previous/next navigation walks an optional 'itemids' list from the intent, or otherwise
 * asks the server for the previous item or follows the item's next id. Login, purchase and
 * calculation screens report back through onActivityResult.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.jsbridge.AtlasJsBridge;
import com.mivetro.model.AddFavoritesModel;
import com.mivetro.model.ExpertAgreement;
import com.mivetro.model.IBinder;
import com.mivetro.model.Item;
import com.mivetro.model.StatusCodeContent;
import com.mivetro.model.StatusItemModel;
import com.mivetro.pay.PayActivity;
import com.mivetro.util.AppUtils;
import com.mivetro.util.CommonUtils;
import com.mivetro.widget.MyHorizontalScrollView;
import com.mivetro.widget.YTYMWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ItemFragment extends NavBarFragment{

    /**
     * Host activity intent, cached when the title is computed.
     */
    private Intent itent;

    /**
     * The title depends on the 'marker' extra. Only "ItemList", with a context attached, selects
     * the item title; any other value, including a missing extra, selects the article-item title.
     * The marker stored here is read again by showMandatoryItems.
     */
    @Override
    protected String getTitleText()
    {
        itent = getActivityIntent();
        marker = itent.getStringExtra("marker");
        if ((getContext() != null)&&(marker!=null)&&(marker.equals("ItemList"))) {
               return getResources().getString(R.string.title_activity_item);
        }else
        return getResources().getString(R.string.title_activity_article_item);
    }

    /**
     * Request code given to AppUtils.permissionJudge in downloadBook and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;

	@Bind(R.id.activity_item_chapter)
	protected TextView tv = null;

	@Bind(R.id.activity_item_webview)
	protected YTYMWebView wv = null;

	@Bind(R.id.activity_item_popup)
	ImageButton popBtn;

    @Bind(R.id.item_bottom_button_border)
    View bottomBorder_View;

	@Bind(R.id.item_explain_border)
	ImageView itemExplainBorder_ImageView;

	@Bind(R.id.pop_item_explain)
	LinearLayout explain_LinearLayout;

    @Bind(R.id.pop_item_mandatory)
    LinearLayout mandatory_LinearLayout;

	@Bind(R.id.popup_linear)
	LinearLayout popup_linear;

    @Bind(R.id.last_ImageView)
    ImageView last_ImageView;

    @Bind(R.id.next_ImageView)
    ImageView next_ImageView;

    @Bind(R.id.advertise_horizontalScrollView)
    MyHorizontalScrollView advertise_HorizontalScrollView;

    private static final String CONTENT_TYPE_HTML = "text/html";
    private static final String ENCODING_UTF8 = "UTF-8";
    private AlertDialog alertDialog;
	/**
	 * Filled from the intent in getTitleText.
	 */
	private String marker = null;
    /**
     * Set in onAttach from the host, which must implement FragmentSelector.
     */
    protected FragmentSelector hostActivity;

	/**
	 * Currently displayed item. It is null until a fetch returns one, and each successful fetch or
	 * previous-item response replaces it.
	 */
	Item item;

	/**
	 * Chapter path of the current item, rendered as HTML. Its first segment before '>' becomes
	 * bookName.
	 */
	private String chapterChain;

	/**
	 * Search query forwarded to every item fetch. loadItem turns a missing or empty query into the
	 * empty string.
	 */
	private String query;
	/**
	 * Optional ordered item ids from the 'itemids' extra, loaded lazily by hasItemIds. When
	 * present, previous/next move through this list instead of asking the server.
	 */
	ArrayList<String> itemIds;

	/**
	 * Bridge rebuilt by each showItem call. Request code 101 in onActivityResult reads its
	 * calculate id.
	 */
	private AtlasJsBridge webClient;

    /**
     * Reuses the nav bar's tool button as the share button.
     */
    @Override
    protected void onNavBarReady() {
        super.onNavBarReady();
        ImageButton button = getToolButton();
        button.setImageResource(R.drawable.item_share);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareItem();
            }
        });
    }

    /**
     * Reports the current item's canRead flag. Callers must ensure item is non-null first, as
     * needBuyBook does.
     */
    public boolean isRead()
    {
        if ((item.isCanRead()))
        {
           return true;
        }
            return false;
    }

    /**
     * The first listener opens PayActivity hosting BookPayFragment for the current bookId with
     * request code 1; onActivityResult then marks the item readable. The second listener finishes
     * the host activity.
     */
    public void showBuyBooksDialog() {
        String[] itemName = {"您已用完试读机会,如需继续在线阅读，请购买此电子书!", "购买", "返回"};
        CommonUtils.showDialog(this.getActivity(), itemName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("className",BookPayFragment.class.getName());
                 intent.putExtra("bookid",bookId);
                startActivityForResult(intent,1);

            }
        },new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }

    /**
     * Shown by fetchItem when the item is not readable but trial is allowed. The first listener
     * does nothing, and the second starts the same purchase flow as showBuyBooksDialog with
     * request code 1.
     */
    public void showTrialDialog() {
        String[] itemName = {"试读本书", "试读", "购买"};
        CommonUtils.showDialog(this.getActivity(), itemName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        },new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("className",BookPayFragment.class.getName());
                intent.putExtra("bookid",bookId);
                startActivityForResult(intent,1);

            }
        });
    }

    /**
     * Gate called before most actions; true tells the caller to stop. A null item blocks with no
     * dialog, and a readable item passes. An unreadable item shows the buy dialog and blocks, e.g.
     * with canRead false readBook returns before starting BookActivity.
     */
    public boolean needBuyBook(){
        if (item == null){
            return true;
        }
        if (isRead())
        return false;
        else
        showBuyBooksDialog();
        return true;
    }

    //自定义的响应函数
    public void selfOnActivityResult(int requestCode, int resultCode) {
        if (requestCode == 400) {
            //判断是否成功返回
            if (resultCode == Activity.RESULT_OK){
                if (isActivityValid()) {
                    loadItem();
                }
            }else{
                getActivity().finish();
            }
        }

        if (requestCode == 401) {
            isActivityValid();
        }
    }

	/**
	 * Only RESULT_OK results are handled. Code 100 comes from the login screen started by loadItem
	 * and reloads the item. Code 1 comes from the purchase screen; it unlocks the current item and
	 * passes RESULT_OK on to the host's caller. Code 101 opens the calculation page for the
	 * bridge's calculate id.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 100:
					loadItem();
					break;
                case 1:
                    item.setCanRead(true);
                    activity.setResult(Activity.RESULT_OK);
                    break;
                case 101: {
                    // Without a non-empty calculate id the result is ignored. The progress dialog
                    // is dismissed in both the response and the error listener.
                    if (webClient != null && AppUtils.notEmpty(webClient.getCalculateId())) {
                        showProgressDialog("打开计算", "请稍后");
                        RemoteApi.getInstance().getCalculationSmallUrl(activity, webClient.getCalculateId(), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                dismissProgressDialog();
                                if (isActivityAndResponseValid(response)) {
                                    Gson gson = new Gson();
                                    ExpertAgreement mResult = gson.fromJson(response, ExpertAgreement.class);
                                    // A 7000 status opens the returned URL in
                                    // CalculateWebViewActivity; any other status goes to
                                    // AppUtils.statusValuesCode with the server message.
                                    if (mResult.getStatusCode() == 7000) {
                                        Intent intent = new Intent(getActivity(), CalculateWebViewActivity.class);
                                        intent.putExtra("url", mResult.getData().getUrl());
                                        startActivity(intent);
                                    } else {
                                        AppUtils.statusValuesCode(getActivity(), mResult.getStatusCode(), mResult.getMsg());
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissProgressDialog();
                                AppUtils.logVolleyError(error);
                            }
                        });
                    }
                }
				break;
			}
		}
	}

	/**
	 * Registers this fragment as the host's selected fragment. A host that does not implement
	 * FragmentSelector fails at once with ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (getActivity() instanceof FragmentSelector) {
			this.hostActivity = (FragmentSelector)getActivity();

			// ホスト Activity に, 本 Fragment を設定
			hostActivity.setSelectedFragment(this);
		} else {
			throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
		}
	}

	/**
	 * Inflates the content layout and binds the annotated fields. The popup and page buttons start
	 * disabled and are enabled by fetchItem only once an item arrives, so they cannot be tapped
	 * before that. A 'trialRead' extra of false hides the mandatory entry; a missing extra
	 * defaults to true and keeps it.
	 */
	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View rootView = inflater.inflate(R.layout.activity_item, container, false);
		this.setRootView(rootView);

		ButterKnife.bind(this, rootView);

		// 初始化按钮的状态
        popBtn.setEnabled(false);
        setEnabled(last_ImageView, false);
        setEnabled(next_ImageView, false);

        // 根据intent的trialRead选项，决定是否显示强条入口
        if (!getActivityIntent().getBooleanExtra("trialRead", true)) {
            if (mandatory_LinearLayout != null)
                mandatory_LinearLayout.setVisibility(View.GONE);
        }

		return rootView;
	}

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar;
    }

	/**
	 * Runs after setupUI has bound the views. It sets the font, starts the item fetch and the
	 * advertisement load, then configures the web view.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		applyFont();
		loadItem();
        loadAdvertise();

		wv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// Returning false lets the web view still handle the touch after the popup closes.
				hidePopup();
				return false;
			}
		});

        wv.getSettings().setSupportZoom(true);
		// Text size comes from AppUtils so the item content follows the app's text-size setting.
		wv.getSettings().setTextSize(AppUtils.webTextSize(getActivity()));

	}

	/**
	 * popupを隠す
	 */
	void hidePopup()
	{
		if (popup_linear != null)
		{
			popBtn.setImageResource(R.drawable.item_pop_off);
			bottomBorder_View.setVisibility(View.VISIBLE);
			popup_linear.setVisibility(View.GONE);
		}
	}

    /**
     * Opens the book reader at the current item once the purchase gate passes. The book name sent
     * is the one showItem parsed from the chapter chain, and it is also recorded in a 'ReadBook'
     * statistics event.
     */
    @OnClick(R.id.item_read)
    public void readBook() {
        hidePopup();

        if (this.needBuyBook()) return;

        if (item == null || bookId == null) return;

        Intent intent1 = new Intent(getActivity(), BookActivity.class);
        intent1.putExtra("bookid", bookId);
        intent1.putExtra("itemid", item.getItemId());
        intent1.putExtra("bookname", bookName);
        startActivity(intent1);

        Map<String, String> summary = new HashMap<String, String>();
        summary.put("bookName", bookName);
        AppUtils.addStatistics("ReadBook", summary);
    }

    /**
     * On first use this creates the Binder and binds its click handlers to views in the activity,
     * so the menu entries only respond after the popup has been opened once. It then toggles the
     * menu: GONE shows the popup, hides the border and sets the icon to on; any other state goes
     * back to closed.
     */
    @OnClick(R.id.activity_item_popup)
    public void showHidePopup()
    {
        if (binder == null) {
            hidePopup();
            binder = new Binder();
            ButterKnife.bind(binder, getActivity());
        }

        if(popup_linear.getVisibility() == View.GONE)
        {
            popup_linear.setVisibility(View.VISIBLE);
            bottomBorder_View.setVisibility(View.GONE);
            popBtn.setImageResource(R.drawable.item_pop_on);
        }else{
            bottomBorder_View.setVisibility(View.VISIBLE);
            popup_linear.setVisibility(View.GONE);
            popBtn.setImageResource(R.drawable.item_pop_off);
        }
    }


    /**
     * Loads advertisements into the horizontal scroll view, keyed by the intent's query. A missing
     * or empty query is sent as the empty string.
     */
    public void loadAdvertise() {
        Intent intent = getActivityIntent();
        String query = intent.getStringExtra("query");
        if (!AppUtils.notEmpty(query)) query = "";
        AppUtils.loadAdvertise(getActivity(), "", "", query, advertise_HorizontalScrollView);
    }

    /**
     * Starts MainActivity with a plain intent; this screen is not finished here.
     */
    @OnClick(R.id.navbarList)
    public void backHome(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    /**
     * With an id list, this steps back locally: ids [a,b,c] with current b gives index 1, so a is
     * fetched. At index 0 a toast says there are no more items. Without the list it asks the
     * server through getLastItem.
     */
    @OnClick(R.id.last_ImageView)
	protected void prevItem()
	{
		hidePopup();

        if (this.needBuyBook()) return;

        if (item == null) return;

		if (hasItemIds()) {
			if (itemIds == null) return;
			int currentIndex = itemIds.indexOf(item.getItemId());
			if (currentIndex == 0) {
				Toast.makeText(getActivity(), "没有更多强条", Toast.LENGTH_LONG).show();
			} else {
				String prevId = itemIds.get(currentIndex - 1);
				fetchItem(bookId, prevId, query);
			}
		} else {
			// This branch handles its own response instead of going through fetchItem. The
			// page-button updates and readability dialogs done in fetchItem are therefore not
			// repeated here. A 7000 response without an item, or an invalid response, is reported
			// as the end of the items, and exceptions are only logged.
			RemoteApi.getInstance().getLastItem(getContext(), bookId, item.getItemId(), query, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						if (isActivityAndResponseValid(response)) {
							Gson gson = new Gson();
							StatusItemModel tmp = gson.fromJson(response, StatusItemModel.class);
							if (tmp.getStatusCode() == 7000) {
								if (tmp.getItem() != null) {
									item = tmp.getItem();
									if (isActivityValid()) {
										showItem();
									}
								}
								else {
									showNoMoreItemsToast();
								}
							} else {
								AppUtils.statusValuesCode(getActivity(), tmp.getStatusCode(), tmp.getMsg(), true);
							}
						} else {
							showNoMoreItemsToast();
						}
					} catch (Exception ex) {
						AppUtils.logException(ex);
					}
				}
			}, BaseFragment.errorListener);
		}
	}

	/**
	 * Shown only while the activity is valid, since it may be called from a network callback.
	 */
	private void showNoMoreItemsToast() {
		if (isActivityValid()) {
			Toast.makeText(getActivity(), "没有更多条文", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Handles only the storage write request from downloadBook. A grant starts the offline
	 * download with 0 as the second argument; a denial shows AppUtils' permission dialog with the
	 * write-permission message.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_PERMISSION && permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				downloadOffline(bookId, 0);
			} else {
				AppUtils.permissionDialog(getActivity(), getActivity().getString(R.string.write_permission_toast));
			}
		}
	}

    /**
     * Mirrors prevItem at the other end: ids [a,b,c] with current c gives index 2, which equals
     * size-1, so a toast is shown. Without the list it follows the item's own next id, and
     * fetchItem turns a null next id into the no-more-items toast.
     */
    @OnClick(R.id.next_ImageView)
    protected void nextItem()
	{
		hidePopup();

		if (this.needBuyBook()) return;

        if (item == null) return;

		if (hasItemIds()) {
			if (itemIds == null) return;
			int indexOfCurrentItem = itemIds.indexOf(item.getItemId());
			if (indexOfCurrentItem == itemIds.size() - 1) {
				Toast.makeText(getActivity(), "没有更多强条", Toast.LENGTH_LONG).show();
			} else {
				String nextId = itemIds.get(indexOfCurrentItem + 1);
				fetchItem(bookId, nextId, query);
			}
		} else {
			fetchItem(bookId, item.getNextItemId(), query);
		}
	}

	/**
	 * Opens ExplainActivity for the item's explanation id. When that id is empty, a simple alert
	 * with one confirm button is shown instead.
	 */
	@OnClick(R.id.pop_item_explain)
	public void explainItem() {
		hidePopup();

        if (this.needBuyBook()) return;

        if (item == null) return;

		String explainItemId = item.getExplainItemId();
        if (AppUtils.notEmpty(explainItemId)) {
			Intent intent = new Intent(getActivity(), ExplainActivity.class);
			intent.putExtra("bookid", bookId);
			intent.putExtra("itemid", explainItemId);
			startActivity(intent);
		} else {
			new AlertDialog.Builder(getActivity()).setTitle("没有找到条文说明").setPositiveButton("确定", null).create().show();
		}
	}

	/**
	 * The same download call runs from the runnable given to AppUtils.permissionJudge and from
	 * onRequestPermissionsResult on a grant, both keyed by REQUEST_CODE_PERMISSION. Nothing
	 * happens while bookId is null.
	 */
	@OnClick(R.id.pop_item_download)
	public void downloadBook() {
		hidePopup();

        if (this.needBuyBook()) return;

		if (bookId != null) {
			AppUtils.permissionJudge(this, REQUEST_CODE_PERMISSION, new Runnable() {
				@Override
				public void run() {
					downloadOffline(bookId, 0);
				}
			});
		}
	}

	/**
	 * Unlike most menu actions, this is not gated by needBuyBook. It records the chapter chain in
	 * a 'SimilarItem' statistics event.
	 */
	@OnClick(R.id.pop_item_similar)
	public void similarItems() {
		hidePopup();

        if (item == null || bookId == null) return;

        Intent intent1 = new Intent(getActivity(), SimilarItemsActivity.class);
        intent1.putExtra("bookid", bookId);
        intent1.putExtra("itemid", item.getItemId());
        startActivity(intent1);

        Map<String, String> summary = new HashMap<String, String>();
        summary.put("chapter", item.getChapterChain());
        AppUtils.addStatistics("SimilarItem", summary);
    }

	/**
	 * Created lazily by showHidePopup; once non-null, the menu handlers are already bound and are
	 * not bound again.
	 */
	private IBinder binder = null;
	// 弹出菜单的点击处理，首次显示菜单时才绑定
	class Binder implements IBinder {
		@OnClick(R.id.pop_item_add_knowledge)
		public void addKnowledge() {
            AppUtils.addStatistics("item-zsd", null);
			if (item != null) {
				Intent intentKnowledge = new Intent(getActivity(), KnowledgeActivity.class);
				intentKnowledge.putExtra("bookid", bookId);
				intentKnowledge.putExtra("itemid", item.getItemId());
				intentKnowledge.putExtra("knowledgeFrom", KnowledgeFragment.FROM_OTHER);
				startActivity(intentKnowledge);
			}
		}

		@OnClick(R.id.pop_item_add_to_favorites)
		public void saveToFavorites() {
			hidePopup();

	        if (needBuyBook()) return;

	        if (item == null) return;

	        // Statistics are recorded right after the request is sent, whatever its outcome. On a
	        // 7000 status any server message is toasted; other statuses go to statusValuesCode
	        // with 401 as the extra argument.
	        RemoteApi.getInstance().addToFavorites(getContext(), bookId, item.getItemId(), new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if (!isActivityValid()) return;
					if (AppUtils.notEmpty(response)) {
						Gson gson = new Gson();
	                    AddFavoritesModel mResult = gson.fromJson(response, AddFavoritesModel.class);
						if (mResult != null) {
							if (mResult.getStatusCode() == 7000) {
								String message = mResult.getData().getMessage();
								if (AppUtils.notEmpty(message)) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							} else {
								AppUtils.statusValuesCode(getActivity(), mResult.getStatusCode(), mResult.getMsg(), 401);
							}
						}
					}
				}
			}, BaseFragment.errorListener);

			AppUtils.addStatistics("AddFavorite", null);
		}

		@OnClick(R.id.pop_item_show_about_book)
		public void showAboutBook() {
			hidePopup();

	        if (needBuyBook()) return;

			Intent intent = new Intent(getActivity(), ItemContentActivity.class);
			intent.putExtra("bookid", bookId);
			intent.putExtra("title_activity", "关于本书");
			startActivity(intent);
		}

		@OnClick(R.id.pop_item_mandatory)
		public void showMandatoryItems() {
			hidePopup();
	        if (needBuyBook()) return;
	        //本书没有强条的时候禁止跳转
	        if (item!=null)
	        {
	            if (!item.isBookHasMandatory())
	            {
	                Toast.makeText(getActivity(), "本规范没有强条", Toast.LENGTH_SHORT).show();
	                return;
	            }
	        }
			Intent intent = new Intent(getActivity(), ItemListActivity.class);
			intent.putExtra("bookid", bookId);
	        intent.putExtra("bookname", bookName);
	        if ((getContext() != null)&&(marker!=null)&&(marker.equals("ItemList"))) {
	            getActivity().finish();
	        }
			startActivity(intent);
		}
	}

	/**
	 * Caches the 'itemids' list on first success and afterwards returns true without reading the
	 * intent. A missing list is looked up again on every call.
	 */
	boolean hasItemIds() {
		if (itemIds != null) return true;
		Bundle bundle = getActivityIntent().getExtras();
		if (bundle != null) {
			itemIds = bundle.getStringArrayList("itemids");
			return itemIds != null;
		}
		return false;
	}

	/**
	 * Set by loadItem from the 'bookid' extra and shared with the Binder handlers and the purchase
	 * dialogs.
	 */
	String bookId;
    /**
     * Derived in showItem from the first segment of the chapter chain.
     */
    private String bookName;

    /**
     * Without a token this starts LoginActivity with request code 100, whose OK result calls
     * loadItem again. With a token it stores bookId and query for later navigation and fetches the
     * item named by 'itemid'. Without intent extras nothing is fetched.
     */
    protected void loadItem() {
		if (AppUtils.tokenExists(getActivity())) {
			Bundle bundle = getActivityIntent().getExtras();
			if (bundle != null) {
				bookId = bundle.getString("bookid");
				String itemId = bundle.getString("itemid");
				query = getActivityIntent().getStringExtra("query");
				if (!AppUtils.notEmpty(query)) query = "";

                fetchItem(bookId, itemId, query);
			}
		} else {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, 100);
		}
	}

	/**
	 * Requests the typeface by family name; Android falls back to a default family when that name
	 * is not available.
	 */
	protected void applyFont() {
		Typeface tf = Typeface.create("宋体", Typeface.NORMAL);
		this.tv.setTypeface(tf);
	}

	/**
	 * Renders the current item. It toggles the explanation entry, derives bookName, shows the
	 * chapter chain as HTML, then builds a new JS bridge and loads the item HTML. Any exception in
	 * the first part is logged and hides the chapter text view. The web view part is outside the
	 * try and checks item itself.
	 */
	protected void showItem() {
		try {
            if (explain_LinearLayout != null) {
                if (item.isHasExplain()) {
                    itemExplainBorder_ImageView.setVisibility(View.VISIBLE);
                    explain_LinearLayout.setVisibility(View.VISIBLE);
                    setEnabled(explain_LinearLayout, true);
                } else {
                    itemExplainBorder_ImageView.setVisibility(View.GONE);
                    explain_LinearLayout.setVisibility(View.GONE);
                    setEnabled(explain_LinearLayout, false);
                }
            }

			chapterChain = item.getChapterChain();

            if (chapterChain != null) {
                // Example: a chapter chain "Code A > Chapter 3" gives bookName "Code A"; a chain
                // without '>' is used whole.
                if (chapterChain.contains(">")) {
                    bookName = chapterChain.split(">")[0].trim();
                } else {
                    bookName = chapterChain;
                }
            }

			if (this.tv != null) {
				this.tv.setVisibility(View.VISIBLE);
				this.tv.setText(Html.fromHtml(chapterChain));
			}
		} catch (Exception ex) {
			AppUtils.logException(ex);
			if (this.tv != null) {
				this.tv.setVisibility(View.GONE);
			}
		}

		if (wv != null && item != null) {
			// A new bridge is built for every shown item, given the current bookId, and handed to
			// the web view before loading.
			webClient = new AtlasJsBridge(this.wv, this);
			webClient.setBookid(bookId);
			wv.configure(webClient, true, null);
			// Loads the item HTML from a string as UTF-8 with a fixed base URL for relative
			// references; the last argument is the history URL.
			wv.loadDataWithBaseURL("https://api.handbook.example", item.getItemContent(), CONTENT_TYPE_HTML, ENCODING_UTF8, "");
		}
	}

	/**
	 * Central loader used by loadItem, nextItem and the id-list branch of prevItem. A null item id
	 * means there is no further item and only shows a toast. A 7000 response with an item replaces
	 * item, runs the readability check, enables the popup and page buttons, disables the end
	 * button at either end of the id list, and calls showItem.
	 */
	protected void fetchItem(String bookId, String itemId, String query)
	{
		if (itemId == null) {
			showNoMoreItemsToast();
			return;
		}

        RemoteApi.getInstance().getItem(getContext(), bookId, itemId, query, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityValid()) return;

                if (AppUtils.notEmpty(response)) {
                    Gson gson = new Gson();
                    StatusItemModel tmp = gson.fromJson(response, StatusItemModel.class);
                    if (tmp.getStatusCode() == 7000) {
                        item = tmp.getItem();
                        if (item != null) {
                            // 判断本条文是否可以阅读，并显示buying dialog
                            if ((!item.isCanRead())){
                           if (item.isCanTrial()){
                               showTrialDialog();
                               getActivity().setResult(100);
                           }else showBuyBooksDialog();
                            }
                            // 启用弹出菜单和翻页按钮
                            if (popBtn != null) popBtn.setEnabled(true);
                            if (next_ImageView != null && last_ImageView != null) {
                                setEnabled(last_ImageView, true);
                                setEnabled(next_ImageView, true);
                            }

                            // Example: ids [a,b] with current a gives index 0, which disables
                            // previous; a single-id list disables both buttons.
                            if (hasItemIds()) {
                                int index = itemIds.indexOf(item.getItemId());
                                if (index == 0) setEnabled(last_ImageView, false);
                                if (index == itemIds.size() - 1) setEnabled(next_ImageView, false);
                            }

                            showItem();
                        }
                    } else {
                        // Any other status goes to statusValuesCode with the server message, and
                        // item keeps its previous value.
                        AppUtils.statusValuesCode(getActivity(), tmp.getStatusCode(), tmp.getMsg(), true);
                    }
                }
            }
        }, BaseFragment.errorListener);
    }

    /**
     * Asks the server for a share path for the current item and prefixes it with the API host. It
     * then opens the Umeng share panel with five platforms, the server's description as text and
     * the app icon as thumbnail. If the link cannot be generated, a retry toast is shown; share
     * errors and cancellations toast only while the fragment is still attached.
     */
    public void shareItem() {
        if (this.needBuyBook()) return;

        if (item == null) return;

        RemoteApi.getInstance().getShareItemURL(getContext(), bookId, item.getItemId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (isActivityAndResponseValid(s)) {
                    Gson gson = new Gson();
                    StatusCodeContent tmp = gson.fromJson(s, StatusCodeContent.class);
                    if (tmp != null) {
                        if (tmp.getStatusCode() == 7000) {
                            String shareUrl = "https://api.handbook.example" + tmp.getData().getUrl();
                            String describe = tmp.getData().getDescription();
                            SHARE_MEDIA[] share = {
                                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                                    SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
                            };
                            UMWeb web = new UMWeb(shareUrl);
                            web.setTitle("来自不土不木规范的分享");
                            web.setDescription(describe);
                            web.setThumb(new UMImage(getActivity(), R.drawable.appicon108));
                            new ShareAction(getActivity()).setDisplayList(share).withText(describe).withMedia(web)
                            .setListenerList(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    share_media.ordinal();
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    if (getActivity() != null)
                                        Toast.makeText(getActivity(), "分享失败.", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    if (getActivity() != null )
                                        Toast.makeText(getActivity(), "取消分享.", Toast.LENGTH_SHORT).show();
                                }
                            }).open();
                        } else {
                            AppUtils.statusValuesCode(getActivity(), tmp.getStatusCode(), tmp.getMsg());
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.logVolleyError(volleyError);
                if (isActivityValid()) Toast.makeText(getContext(), "生成分享链接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sets both enabled and clickable, so a disabled view also stops taking clicks. Null views are
     * ignored, which lets callers pass bound views that may be absent from the layout.
     */
    public void setEnabled(View view, boolean flag){
        if (view != null){
            view.setEnabled(flag);
            view.setClickable(flag);
        }
    }
}
