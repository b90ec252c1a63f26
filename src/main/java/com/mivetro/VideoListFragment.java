/*
 * Shows a paged list of videos whose source is chosen by the integer "videoListType" intent extra,
 * one of the TYPE_FROM_ constants. That same value picks the action bar layout, the title, the
 * tool button and which RemoteApi request refresh sends. refresh appends each response page to
 * videoList, which the adapter displays. A pull raises pageIndex and loads the next page, while a
 * search restarts at page zero with a new keyword. Tapping a row opens the video only when a login
 * token exists, and the adapter's download callback goes through a storage permission check before
 * downloading.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter.VideoListAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.ExpertGroupVideo;
import com.mivetro.model.VideoVOListEntity;
import com.mivetro.pay.PayActivity;
import com.mivetro.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoListFragment extends NavBarFragment implements AppConstants{

	/**
	 * Values of the "videoListType" extra that beFrom is compared against; a missing extra reads
	 * as 0, so the list behaves as the group source.
	 */
	public static int  TYPE_FROM_GROUP = 0;
	public static int  TYPE_FROM_CATEGORY = 1;
	public static int  TYPE_FROM_BOOK = 2;
	public static int  TYPE_FROM_SUPPLIER = 3;
	public static int  TYPE_FROM_EXPERT = 4;
	public static int  TYPE_FROM_PACKAGE = 5;

	@Bind(R.id.video_list_ListView)
	PullToRefreshListView video_ListView;
	@Bind(R.id.nullvideo_TextView)
	TextView prompt_TextView;

	/**
	 * Every page loaded so far, in arrival order; the adapter shows this same list object, so it
	 * is changed in place and the adapter is then notified.
	 */
	private List<VideoVOListEntity> videoList = new ArrayList<VideoVOListEntity>();
	private VideoListAdapter adapter;
	private AutoCompleteTextView searchBar = null;
	private ImageButton clearButton;

	/**
	 * Search text, sent only with supplier and expert requests; it stays empty until searchVideo
	 * runs.
	 */
	private String keyword = "";
	/**
	 * Zero-based page asked for by the next refresh: a pull increments it, and a search or an OK
	 * result for request 100 resets it to 0.
	 */
	private int pageIndex=0;
	/**
	 * Set once a response brings no videos; it only changes the last-updated label shown while
	 * pulling.
	 */
	private boolean noMoreData=false;

	public int beFrom(){
		return getIntent().getIntExtra("videoListType", 0);
	}

	/**
	 * Expects the action bar custom view to come from the search layout that getLayoutId picks for
	 * supplier and expert lists, and updateTitle calls it only for those. The clear button only
	 * empties the text and does not reload.
	 */
	public void initSearchWidget() {
		searchBar = (AutoCompleteTextView) getActionBar().getCustomView()
				.findViewById(R.id.activity_searchview_searchbar);
		searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action runs a search; returning false leaves every
				// other action to its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchVideo();
					return true;
				}
				return false;
			}
		});

		clearButton = (ImageButton) getActionBar().getCustomView()
				.findViewById(R.id.actionbar_clear);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchBar.setText("");
			}
		});
	}

	@Override
	protected void onNavBarReady() {
		// Supplier and expert lists get a search tool button, and package lists get a purchase
		// text that opens the payment screen with the current package id.
		if(beFrom()==TYPE_FROM_SUPPLIER||beFrom()==TYPE_FROM_EXPERT) {
			ImageButton button = getToolButton();
			button.setImageResource(R.drawable.search);
			button.setColorFilter(getResources().getColor(R.color.appcolor));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchVideo();
				}
			});
		}else if(beFrom()==TYPE_FROM_PACKAGE){
			TextView actionText = (TextView) getViewById(R.id.action_bar_right);
			if (actionText != null) {
				actionText.setText("打包购买");
				actionText.setTextSize(17);
				actionText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), PayActivity.class);
						intent.putExtra("className", PayPackagesFragment.class.getName());
						intent.putExtra("videoPackageId", getIntent().getStringExtra("videoPackageId"));
						startActivityForResult(intent, 1);
					}
				});
			}
		}
	}

	@Override
	protected void updateTitle() {
		if(beFrom()==TYPE_FROM_SUPPLIER||beFrom()==TYPE_FROM_EXPERT) {
			initSearchWidget();
		}else if(beFrom()==TYPE_FROM_PACKAGE){
			setTitle("相关视频");
		}else
			setTitle("视频列表");
	}

	@Override
	protected int getLayoutId() {
		// The layout returned here supplies the views that initSearchWidget and onNavBarReady look
		// up later.
		if(beFrom()==TYPE_FROM_SUPPLIER||beFrom()==TYPE_FROM_EXPERT) {
			return R.layout.actionbar_search;
		}else if(beFrom()==TYPE_FROM_PACKAGE){
			return R.layout.actionbar_btn_text;
		}
		return super.getLayoutId();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		video_ListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position,
									long id) {
				// Without a stored token, the login screen opens instead of the video.
				if(Utils.tokenExists(getActivity())) {
					VideoVOListEntity videoListEntity = videoList.get((int) id);
					openVideoActivity(videoListEntity);
				}else{
					startLoginActivity();
				}
			}
		});

		video_ListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				// Labels are set again each time a pull begins, so the last-updated text shows
				// either the end of data or the current date and time.
				if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH))
				{
					refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
					refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
					refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");
					if (noMoreData)
					{
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("没有新的视频");
					}
					else
					{
						String label = DateUtils.formatDateTime(
								getAppContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("加载新的视频 : " + label);
					}
				}
			}
		});

		video_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull asks for the following page, and its results are appended below those
				// already shown rather than replacing them.
				pageIndex++;
				refresh();
			}
		});

		// The adapter must exist before the first refresh because the response handler notifies
		// it.
		adapter = new VideoListAdapter(videoList,getActivity(),R.layout.video_gridview);
		video_ListView.getRefreshableView().setAdapter(adapter);

		// First load, for page 0.
		refresh();
		adapter.setDownLoadView(new VideoListAdapter.SetDownLoadVideo() {
			@Override
			public void downLoadVideo(final VideoVOListEntity entity) {
				// The entity's details are kept in fields because onRequestPermissionsResult
				// receives only the request code and results, not the entity.
				videoId2 = entity.getVideoId();
				videoName2 = entity.getVideoName();
				teacher = entity.getTeacher();
				description2 = entity.getDescription();
				duration = Utils.conversion(entity.getDuration());
				// Request code 100 ties this permission request to the matching check in
				// onRequestPermissionsResult.
				Utils.permissionJudge(VideoListFragment.this, 100, new Runnable() {
					@Override
					public void run() {
						Utils.downloadVideo(getActivity(), entity.getVideoId(), entity.getVideoName(), entity.getTeacher(), entity.getDescription(), duration);
					}
				});
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
								 Intent data) {
		// An OK result for request code 100 reloads from the first page.
		if(requestCode == 100 && resultCode == Activity.RESULT_OK){
			pageIndex = 0;
			refresh();
		}
	}

	// details of the video awaiting the storage permission
	private String videoId2;
	private String videoName2;
	private String teacher;
	private String description2;
	private String  duration;

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first permission and its first grant result are examined.
		if(requestCode == 100 && permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
				// Uses the details saved by the adapter's download callback.
				Utils.downloadVideo(getActivity(), videoId2, videoName2, teacher, description2, duration);
			}else {
				Utils.permissionDialog(getActivity(), getActivity().getString(R.string.video_permission_toast));
			}
		}
	}



	/**
	 * Sends one request for the current source and pageIndex and appends whatever comes back. It
	 * never clears videoList, so a caller wanting a fresh list must clear it first, as searchVideo
	 * does.
	 */
	protected void refresh() {
		Response.Listener<String> resultListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Responses that arrive after the screen is gone, and empty responses, are dropped
				// without touching the views.
				if (isActivityValid()&&Utils.notEmpty(response)) {
					List<VideoVOListEntity> videoVOListEntities = null;
					// These four sources answer with a wrapper object, and its list is used only
					// when the status code is 7000; its message is shown whatever the status. Book
					// and supplier sources answer with a bare JSON array.
					if(beFrom()==TYPE_FROM_EXPERT || beFrom()==TYPE_FROM_GROUP || beFrom()==TYPE_FROM_CATEGORY || beFrom()==TYPE_FROM_PACKAGE) {
						Gson gson = new Gson();
						ExpertGroupVideo eVideoListEntity = gson.fromJson(response, ExpertGroupVideo.class);
						if(eVideoListEntity.getStatusCode() == 7000) {
							videoVOListEntities = eVideoListEntity.getData();
						}
						Utils.showResponseMsg(getActivity(), eVideoListEntity.getMsg());
					}else {
						Type listType = new TypeToken<ArrayList<VideoVOListEntity>>() {}.getType();
						Gson gson = new Gson();
						videoVOListEntities = gson.fromJson(response, listType);
					}
					// A non-empty page hides the empty-list prompt. An empty or null page marks
					// the end of data, and the prompt stays as it was.
					if(videoVOListEntities!=null&&videoVOListEntities.size()>0){
						prompt_TextView.setVisibility(View.GONE);
						videoList.addAll(videoVOListEntities);
						if(adapter!=null)
							adapter.notifyDataSetChanged();
					}else
						noMoreData = true;
					// Ends the pull spinner whether or not the page held any videos.
					PullToRefreshBase<?> refresh = video_ListView;
					if (refresh != null) {
						refresh.onRefreshComplete();
					}
				}
			}
		};

		// Category and group requests are skipped when their id extra is absent; the other sources
		// send whatever their extra holds, null included.
		if(beFrom()==TYPE_FROM_CATEGORY){
			String categoryId = getIntent().getStringExtra("categoryId");
			prompt_TextView.setText("该分类目前尚无视频上线");
			if(categoryId!=null)
				RemoteApi.getInstance().getCategoryVideoList(getActivity(),categoryId,pageIndex,resultListener,errorListener);
		}

		if(beFrom()==TYPE_FROM_GROUP){
			String groupId=getIntent().getStringExtra("groupId");
			prompt_TextView.setText("该群目前尚无视频上线");
			if(groupId!=null)
				RemoteApi.getInstance().getGroupVideoList(getActivity(),groupId,pageIndex,20,resultListener,errorListener);
		}

		if(beFrom()==TYPE_FROM_BOOK){
			String bookid=getIntent().getStringExtra("bookid");
			// Book, supplier and group requests ask for pages of 20, while category and expert
			// requests pass no size.
			RemoteApi.getInstance().getBookVideo(getActivity(), bookid, pageIndex, 20, resultListener, errorListener);
		}

		if(beFrom()==TYPE_FROM_SUPPLIER){
			String chatGroupId=getIntent().getStringExtra("supplierId");
			RemoteApi.getInstance().getSupplierVideos(getActivity(), chatGroupId, pageIndex, 20, keyword, resultListener, errorListener);
		}

		if(beFrom()==TYPE_FROM_EXPERT){
			String chatGroupId = getIntent().getStringExtra("chatGroupId");
			RemoteApi.getInstance().getExpertVideo(getActivity(), chatGroupId, keyword, pageIndex, resultListener, errorListener);
		}

		if(beFrom()==TYPE_FROM_PACKAGE){
			// A package list comes back in one request, so pulling is switched off and no page
			// index is sent.
			video_ListView.setMode(PullToRefreshBase.Mode.DISABLED);
			String videoPackageId = getIntent().getStringExtra("videoPackageId");
			RemoteApi.getInstance().getPackagesVideo(getActivity(), videoPackageId, resultListener, errorListener);
		}
	}

	/**
	 * Starts a new search: the current text becomes the keyword and the list restarts empty from
	 * page 0.
	 */
	public void searchVideo() {
		keyword = searchBar.getText().toString();
		videoList.clear();
		pageIndex = 0;
		refresh();
	}

	@Override
	protected String getTitleText() {
		return "视频列表";
	}

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding here fills video_ListView and prompt_TextView before onActivityCreated uses
		// them.
		int resourceId = R.layout.activity_video_list;
		View m_view = inflater.inflate(resourceId, null,false);
		setRootView(m_view);
		ButterKnife.bind(this, m_view);
		return m_view;
	}

}
