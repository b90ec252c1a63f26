/*
 * A two-tab filter bar, major and region, whose options load from a remote call once the layout
 * finishes inflating. The response's first two entries set the tab labels, report their ids as
 * defaults through onGetMap and each become an ExpertHolder list. Tapping a tab puts that list in
 * a shared content panel and highlights the tab. Tapping the same tab again, tapping the panel
 * background or picking an item closes the panel. selectedTab and lastTab track which tab is open
 * and which one to un-highlight next.
 */
package com.mivetro.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

public class CalculateMenuView extends LinearLayout {
    /**
     * Tab ids passed to selectTab, setTabExtend and resetTab; the value -1 in selectedTab and
     * lastTab means no tab.
     */
    private static final int TAB_MAJOR = 1;
    private static final int TAB_REGION = 2;

    private RelativeLayout contentLayout;
    private RelativeLayout contentContainer;
    private TextView regionText;
    private TextView majorText;
    private ImageView regionArrow;
    private ImageView majorArrow;

    /**
     * Built from the response in initMajor and initRegion and null until then, so tab taps do
     * nothing before the data arrives.
     */
    private ExpertHolder majorSelector;
    private ExpertHolder regionSelector;

    private View majorLayout;
    private View regionLayout;
    private View spareView;

    private Context context;
    private MenuSelectListener dataChangedListener;
    private String majorId;
    private String regionId;
    private List<TeacherSelect.DataEntity> menuData;
    /**
     * Detached panel that is inflated once; it holds contentContainer and is attached to
     * contentLayout only while a tab is open.
     */
    private View contentView;

    private View self;

    public CalculateMenuView(Context context) {
        super(context);
        this.context = context;
        self = this;
        setupLayout();
    }

    public CalculateMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        self = this;
        setupLayout();
    }

    private void setupLayout() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are inflated here rather than in the constructors, so every view field below
        // stays null until this callback runs, which happens when the view is inflated from XML.
        View.inflate(context, R.layout.layout_teacher_search_menu, this);

        majorText = (TextView) findViewById(R.id.major_TextView);
        majorArrow = (ImageView) findViewById(R.id.img_sub);
        regionText = (TextView) findViewById(R.id.region_sorting);
        regionArrow = (ImageView) findViewById(R.id.img_cs);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        contentView = View.inflate(context,R.layout.layout_search_menu_content, null);
        contentContainer = (RelativeLayout) contentView.findViewById(R.id.rl_main);
        majorLayout = findViewById(R.id.ll_major);
        regionLayout = findViewById(R.id.ll_region);
        // 请求数据
        RemoteApi.getInstance().getCalculationsFilter(context, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (context == null) return;
                if (Utils.notEmpty(response)) {
                    // 解析数据
                    Gson gson = new Gson();
                    TeacherSelect filter = gson.fromJson(response, TeacherSelect.class);
                    // Only status 7000 fills the menus; any other status is passed with its
                    // message to Utils.statusValuesCode, and the cast there needs the context to
                    // be an Activity.
                    if (filter.getStatusCode() == 7000) {
                        menuData = filter.getData();
                        if (menuData != null) {
                            // Entry 0 is the major filter and entry 1 the region filter, so the
                            // data must hold at least two entries; their ids become the starting
                            // selections.
                            majorId = menuData.get(0).getId();
                            regionId = menuData.get(1).getId();
                            // The listener is called here without a null check, so it must be set
                            // before this response arrives.
                            dataChangedListener.onGetMap(majorId, regionId);
                            // The switch skips any entries past index 1.
                            for (int i = 0; i < menuData.size(); i++) {
                                switch (i) {
                                    case 0:
                                        majorText.setText(menuData.get(i).getText());
                                        initMajor(menuData.get(i).getChildren());
                                        break;
                                    case 1:
                                        regionText.setText(menuData.get(i).getText());
                                        initRegion(menuData.get(i).getChildren());
                                        break;
                                }
                            }
                        }
                    } else {
                        Utils.statusValuesCode((Activity) context, filter.getStatusCode(), filter.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors go to Utils.processVolleyError; the menus stay empty
                // and the tabs do nothing.
                Utils.processVolleyError(context, error);
            }
        });

        majorLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMajorPopup();
            }
        });

        regionLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showRegionPopup();
            }
        });


        // Tapping the area around the open list closes it.
        contentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clearContent();
            }
        });
    }

    /**
     * Sets placeholder labels only; ids, selectors and any open panel are left as they are.
     */
    public void clearAllInfo() {
        majorText.setText("type1");
        regionText.setText("type2");
    }

    /**
     * Picking an item reports its id through onSelectedChanged, closes the panel and shows the
     * chosen name on the major tab.
     */
    public void initMajor(List<TeacherSelect.DataEntity.ChildrenEntity> cList) {
        majorSelector = new ExpertHolder(context, cList);
        majorSelector.setOnSelectedInfoListener(new ExpertHolder.OnSelectedInfoListener() {
            @Override
            public void OnSelectedInfo(String name, String id) {
                if (dataChangedListener != null) {
                    dataChangedListener.onSelectedChanged(id);
                }
                clearContent();
                majorText.setText(name);
            }
        });
    }

    /**
     * Same as initMajor but for the region tab, reporting through onRegionChanged.
     */
    public void initRegion(List<TeacherSelect.DataEntity.ChildrenEntity> cList) {
        regionSelector = new ExpertHolder(context, cList);
        regionSelector.setOnSelectedInfoListener(new ExpertHolder.OnSelectedInfoListener() {
            @Override
            public void OnSelectedInfo(String name, String id) {
                if (dataChangedListener != null) {
                    dataChangedListener.onRegionChanged(id);
                }
                clearContent();
                regionText.setText(name);
            }
        });
    }

    public void setOnMenuSelectDataChangedListener(MenuSelectListener l) {
        this.dataChangedListener = l;
    }

    public interface OnMenuSelectDataChangedListener {
        void onSelectedChanged(String id);

        void onRegionChanged(String id);

        void onSelectedDismissed(String id, String name);

        void onGetMap(String id, String id2);
    }

    /**
     * onGetMap receives the default major and region ids once the data loads; onSelectedChanged
     * and onRegionChanged receive the id picked in each list.
     */
    public interface MenuSelectListener {
        void onSelectedChanged(String id);

        void onRegionChanged(String id);

        void onSelectedDismissed(String id, String name);

        void onGetMap(String id, String id2);
    }

    /**
     * The container is emptied first so it holds only the major list; selectTab then decides
     * whether the panel opens or closes.
     */
    private void showMajorPopup() {
        if (majorSelector != null) {

            contentContainer.removeAllViews();
            contentContainer.addView(majorSelector.getRootView(),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            selectTab(TAB_MAJOR);
        }
    }

    private void showRegionPopup() {
        if (regionSelector != null) {

            contentContainer.removeAllViews();
            contentContainer.addView(regionSelector.getRootView(),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            selectTab(TAB_REGION);
        }
    }

    private void resetTabColors() {
        majorText.setTextColor(getResources().getColor(R.color.text_color_black));
        majorArrow.setImageResource(R.drawable.ic_down);
        regionText.setTextColor(getResources().getColor(R.color.text_color_black));
        regionArrow.setImageResource(R.drawable.ic_down);
    }

    private int normalizeTab(int tab) {
        return tab;
    }

    private int selectedTab = -1;
    private int lastTab = -1;

    private void setTabExtend(int position) {
        if (position == TAB_MAJOR) {
            majorText.setTextColor(getResources().getColor(R.color.blue));
            majorArrow.setImageResource(R.drawable.ic_up_blue);
        } else if (position == TAB_REGION) {
            regionText.setTextColor(getResources().getColor(R.color.blue));
            regionArrow.setImageResource(R.drawable.ic_up_blue);
        }
    }

    /**
     * Example: tapping major with nothing open skips the reset, sets selectedTab to 1, shows the
     * panel and highlights major. Tapping major again greys it through resetTab(1), finds
     * selectedTab equal to 1 and closes the panel. Tapping region while major is open greys major;
     * 1 differs from 2, so the panel stays open with the region list.
     */
    private void selectTab(int tab) {
        if (lastTab != -1) {
            resetTab(lastTab);
        }
        if (selectedTab == tab) {
            clearContent();
            return;
        }
        selectedTab = tab;
        showContent();
        setTabExtend(tab);
        lastTab = tab;
    }

    /**
     * Detaches the panel and greys both tabs; lastTab keeps its value, so the next selectTab
     * resets that tab again.
     */
    private void clearContent() {
        selectedTab = -1;
        contentLayout.removeAllViews();
        resetTabColors();
    }

    private void showContent() {
        // Removing first keeps contentView from being added while it still has a parent, which
        // would make addView throw.
        contentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.addView(contentView, params);
    }

    /**
     * Undoes setTabExtend for one tab, where resetTabColors does it for both.
     */
    private void resetTab(int tab) {
        if (tab == TAB_MAJOR) {
            majorText.setTextColor(getResources().getColor(R.color.text_color_black));
            majorArrow.setImageResource(R.drawable.ic_down);
        } else if (tab == TAB_REGION) {
            regionText.setTextColor(getResources().getColor(R.color.text_color_black));
            regionArrow.setImageResource(R.drawable.ic_down);
        }
    }
}
