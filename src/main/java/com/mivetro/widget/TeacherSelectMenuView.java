/*
 * Two-tab filter bar: after inflation it fetches filter data remotely, parses it with Gson, labels
 * the first group as the major tab and the second as the region tab, and builds an ExpertHolder
 * option list for each. Tapping a tab swaps that list into mainContainer, which sits inside the
 * separately inflated contentView, and attaches contentView to contentContainer. Tapping the same
 * tab again, tapping the container, or picking an option detaches it again. pendingTab says which
 * tab is open, and currentTab says whose highlight must be cleared on the next tap. onResponse
 * calls the SelectDataListener directly, so it must be registered before the filter response
 * arrives.
 */
package com.mivetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.R;
import com.mivetro.api.RemoteApi;
import com.mivetro.holder.ExpertHolder;
import com.mivetro.model.TeacherSelect;
import com.mivetro.utils.Utils;

import java.util.List;

public class TeacherSelectMenuView extends LinearLayout {

	/**
	 * Tab ids passed to toggleTab, setTabExtend and resetTab; -1 in currentTab or pendingTab means
	 * no tab.
	 */
	private static final int REGION_TAB = 2;
	private static final int MAJOR_TAB = 1;
	private View root;
	private Context context;
	private RelativeLayout mainContainer; // 装载菜单的布局容器
	private View majorLayout;
	private View regionLayout;
	private TextView majorText;
	private TextView regionText;
	private ImageView majorArrow;
	private ImageView regionArrow;
	private ExpertHolder majorMenu;
	private ExpertHolder regionMenu;
	/**
	 * Filter groups from the server; index 0 feeds the major tab and index 1 the region tab.
	 */
	private List<TeacherSelect.DataEntity> dataList;
	/**
	 * Ids of the first two filter groups, reported together once through onGetMap.
	 */
	private String majorId;
	private String regionId;
	private int currentTab = -1;// 上一次点击的tab
	private RelativeLayout contentContainer;
	private View spareView;
	private View contentView; // 菜单内容视图
	private int pendingTab = -1;// 当前展开的tab
	private SelectDataListener listener;

	public TeacherSelectMenuView(Context context) {
		super(context);
		this.context = context;
		root = this;
		initViews();
	}

	public TeacherSelectMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		root = this;
		initViews();
	}

	private void initViews() {
	}

	/**
	 * Marks the given tab as open with blue text and an up arrow; any other value changes neither
	 * tab.
	 */
	private void setTabExtend(int tabPosition) {
		if (tabPosition == MAJOR_TAB) {
			majorText.setTextColor(getResources().getColor(R.color.blue));
			majorArrow.setImageResource(R.drawable.ic_up_blue);
		} else if (tabPosition == REGION_TAB) {
			regionText.setTextColor(getResources().getColor(R.color.blue));
			regionArrow.setImageResource(R.drawable.ic_up_blue);
		}
	}

	/**
	 * Restores fixed placeholder labels on both tabs, leaving ids, menus and the open state as
	 * they are.
	 */
	public void clearAllInfo() {
		majorText.setText("type1");
		regionText.setText("type2");
	}

	/**
	 * Picking an option reports its id through onSelectedChanged, closes the menu, then shows the
	 * option's text as the major tab label.
	 */
	public void initMajor(List<TeacherSelect.DataEntity.ChildrenEntity> major) {
		majorMenu = new ExpertHolder(context, major);
		majorMenu.setOnSelectedInfoListener(new ExpertHolder.OnSelectedInfoListener() {
			@Override
			public void OnSelectedInfo(String text, String id) {
				if (listener != null) {
					listener.onSelectedChanged(id);
				}
				collapseMenu();
				majorText.setText(text);
			}
		});
	}

	/**
	 * Same flow as initMajor, but reports through onRegionChanged and relabels the region tab.
	 */
	public void initRegion(List<TeacherSelect.DataEntity.ChildrenEntity> region) {
		regionMenu = new ExpertHolder(context, region);
		regionMenu.setOnSelectedInfoListener(new ExpertHolder.OnSelectedInfoListener() {
			@Override
			public void OnSelectedInfo(String text, String id) {
				if (listener != null) {
					listener.onRegionChanged(id);
				}
				collapseMenu();
				regionText.setText(text);
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// contentView is inflated with a null parent so it can be attached to and removed from
		// contentContainer on demand.
		inflate(context, R.layout.layout_teacher_search_menu, this);
		majorText = (TextView) findViewById(R.id.major_TextView);
		majorArrow = (ImageView) findViewById(R.id.img_sub);
		regionText = (TextView) findViewById(R.id.region_sorting);
		regionArrow = (ImageView) findViewById(R.id.img_cs);
		contentContainer = (RelativeLayout) findViewById(R.id.rl_content); // 菜单内容容器
																			// ，包含有多个子菜单View
		contentView = inflate(context, R.layout.layout_search_menu_content, null);
		// mainContainer is looked up inside contentView, not in this view's tree, because
		// contentView is not attached yet.
		mainContainer = (RelativeLayout) contentView.findViewById(R.id.rl_main);
		majorLayout = findViewById(R.id.ll_major);
		regionLayout = findViewById(R.id.ll_region);

		// The callbacks run later, so tab clicks before the response find null menus and do
		// nothing.
		RemoteApi.getInstance().getExpertFilter(context, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (context != null) {
					if (Utils.notEmpty(response)) {
						TeacherSelect list = new Gson().fromJson(response, TeacherSelect.class);
						dataList = list.getData();
						// For a response whose groups have ids a and b, majorId is a and regionId
						// is b; both go out through onGetMap before any tab text is set.
						majorId = dataList.get(0).getId();
						regionId = dataList.get(1).getId();
						listener.onGetMap(majorId, regionId);
						// Only indexes 0 and 1 match a case, so any further groups are ignored.
						for (int i = 0; i < dataList.size(); i++) {
							switch (i) {
							case 0:
								majorText.setText(dataList.get(i).getText());
								initMajor(dataList.get(i).getChildren());
								break;
							case 1:

								regionText.setText(dataList.get(i).getText());
								initRegion(dataList.get(i).getChildren());
								break;
							}
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.processVolleyError(context, error);
			}
		});

		majorLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				showMajorMenu();
			}
		});
		regionLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				showRegionMenu();
			}
		});

		// Tapping the area around the list closes the open menu.
		contentContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				collapseMenu(); // 关闭列表
			}
		});
	}

	/**
	 * 设置菜单选择数据变化的监听器
	 */
	public void setOnMenuSelectDataChangedListener(SelectDataListener listener) {
		this.listener = listener;
	}

	/**
	 * Before the filter response arrives, majorMenu is null and the tap is ignored.
	 */
	private void showMajorMenu() {
		if (majorMenu != null) {
			mainContainer.removeAllViews();
			mainContainer.addView(majorMenu.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			toggleTab(MAJOR_TAB);
		}
	}

	private void showRegionMenu() {
		if (regionMenu != null) {
			mainContainer.removeAllViews();
			mainContainer.addView(regionMenu.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			toggleTab(REGION_TAB);
		}
	}

	/**
	 * 将所有的tab 文字颜色置为黑色 ，并且 将图标指向为向下
	 */
	private void resetTabStyles() {
		majorText.setTextColor(getResources().getColor(R.color.text_color_black));
		majorArrow.setImageResource(R.drawable.ic_down);
		regionText.setTextColor(getResources().getColor(R.color.text_color_black));
		regionArrow.setImageResource(R.drawable.ic_down);
	}

	/**
	 * 切换 tab 状态
	 *
	 * @param tabId
	 *            点击的tag id
	 */
	private void toggleTab(int tabId) {
		// 设置此次点击的tab 颜色及图标
		if (currentTab != -1) {
			// Clears the previous tab's highlight first, so at most one tab is blue.
			resetTab(echoIndex(currentTab));
		}

		// Trace: tap major (pendingTab -1 to 1, menu opens), tap major again (1 equals 1, menu
		// collapses, pendingTab -1), tap region (pendingTab -1 to 2).
		if (pendingTab == tabId) {
			collapseMenu();
		} else {
			pendingTab = tabId;
			showContentView();
			setTabExtend(tabId);
			currentTab = tabId;
		}
	}

	/**
	 * 直接返回 tab 下标
	 */
	private int echoIndex(int index) {
		// Returns the tab id unchanged, so tab ids serve directly as indexes.
		return index;
	}

	/**
	 * Resetting pendingTab lets the next tap on any tab reopen a menu; currentTab keeps its value.
	 */
	private void collapseMenu() {
		pendingTab = -1;
		contentContainer.removeAllViews();

		resetTabStyles();
	}

	private void resetTab(int id) {
		if (id == MAJOR_TAB) {
			majorText.setTextColor(getResources().getColor(R.color.text_color_black));
			majorArrow.setImageResource(R.drawable.ic_down);
		} else if (id == REGION_TAB) {
			regionText.setTextColor(getResources().getColor(R.color.text_color_black));
			regionArrow.setImageResource(R.drawable.ic_down);
		}
	}

	/**
	 * 显示整个菜单View
	 * 
	 */
	private void showContentView() {
		// Removing first stops contentView from being added twice when switching directly between
		// tabs, because a view can have only one parent.
		contentContainer.removeAllViews();
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentContainer.addView(contentView, lps);
	}

	public interface OnMenuSelectDataChangedListener {
		public void onSelectedDismissed(String s1, String s2);

		public void onSelectedChanged(String s1);

		public void onRegionChanged(String s1);

		public void onGetMap(String s1, String s2);
	}

	/**
	 * onGetMap gets the default major and region ids, onSelectedChanged a picked major id,
	 * onRegionChanged a picked region id.
	 */
	public interface SelectDataListener {
		public void onSelectedDismissed(String s1, String s2);

		public void onSelectedChanged(String s);

		public void onRegionChanged(String s);

		public void onGetMap(String s1, String s2);

	}

}
