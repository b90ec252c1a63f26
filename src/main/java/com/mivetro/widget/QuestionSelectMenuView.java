/*
 * Shows a two-tab filter bar whose labels and option lists come from a remote filter request made
 * when the layout finishes inflating. The first response entry feeds the major tab and the second
 * feeds the region tab, each backed by an ExpertHolder menu. Tapping a tab puts that menu's root
 * view into mainLayout and attaches the shared contentView to contentLayout, while currentTab and
 * previousTab track which tab is open and styled. A second tap on the open tab, a tap on
 * contentLayout, or a chosen item closes the overlay. Choices go to the SelectDataListener and
 * replace the tab label; onResponse calls onGetMap on that listener directly, so it has to be set
 * before the response arrives.
 */
package com.mivetro.widget;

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

public class QuestionSelectMenuView extends LinearLayout {
    /**
     * Tab ids passed to selectTab, setTabExtend and resetTabStyle; -1 in the tab fields means no
     * tab.
     */
    private static final int TAB_MAJOR = 1;
    private static final int TAB_REGION = 2;//地域排序标记
    private View selfView;
    private Context context;
    private RelativeLayout mainLayout;

    private TextView majorText;
    private TextView regionText;

    private ImageView majorArrow;
    private ImageView regionArrow;

    private RelativeLayout contentLayout;


    private View spareView;
    private View contentView;

    /**
     * previousTab is the last highlighted tab and survives hideMenu, while currentTab is the tab
     * whose menu is showing and goes back to -1 when the overlay closes.
     */
    private int previousTab = -1;
    private int currentTab = -1;

    private View majorLayout;
    private View regionLayout;

    private ExpertHolder majorMenu;
    private ExpertHolder regionMenu;

    private String majorId;
    private String regionId;
    private List<TeacherSelect.DataEntity> dataList;

    private SelectDataListener menuListener;


    /**
     * onGetMap gets the two group ids once the filters load, onSelectedChanged gets the id picked
     * in the major menu, and onRegionChanged gets the id picked in the region menu.
     */
    public interface SelectDataListener {
        void onSelectedChanged(String id);

        void onGetMap(String majorId, String regionId);

        void onSelectedDismissed(String previousRegion, String regionId);

        void onRegionChanged(String id);

    }

    /**
     * Puts back placeholder labels only; the chosen ids, the menus and any open overlay stay as
     * they are.
     */
    public void clearAllInfo() {
        majorText.setText("type1");
        regionText.setText("type2");
    }


    public QuestionSelectMenuView(Context context) {
        super(context);
        this.context = context;
        selfView = this;
        init();
    }

    public QuestionSelectMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selfView = this;
        init();
    }

    private void init() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is inflated into this view, but contentView is inflated with no parent so
        // attachContentView can add and remove it on each open.
        inflate(context, R.layout.layout_teacher_search_menu, this);
        majorText = (TextView) findViewById(R.id.major_TextView);
        majorArrow = (ImageView) findViewById(R.id.img_sub);
        regionText = (TextView) findViewById(R.id.region_sorting);
        regionArrow = (ImageView) findViewById(R.id.img_cs);
        contentLayout = (RelativeLayout) this.findViewById(R.id.rl_content);
        contentView = inflate(context, R.layout.layout_search_menu_content, null);
        mainLayout = (RelativeLayout) contentView.findViewById(R.id.rl_main);
        majorLayout = findViewById(R.id.ll_major);
        regionLayout = findViewById(R.id.ll_region);

        RemoteApi.getInstance().getQuestionFilter(context, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (context != null && Utils.notEmpty(response)) {
                    TeacherSelect select = new Gson().fromJson(response, TeacherSelect.class);
                    dataList = select.getData();
                    // Index 0 is the major group and index 1 the region group, so a response with
                    // fewer than two entries throws here; the switch below skips entries after the
                    // second.
                    majorId = dataList.get(0).getId();
                    regionId = dataList.get(1).getId();
                    menuListener.onGetMap(majorId, regionId);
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

        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });
    }

    private void showMajorMenu() {

        // Null until the filter response has built this menu, so taps before then do nothing.
        if (majorMenu != null) {
            // mainLayout holds one menu at a time, so the other tab's menu is removed before this
            // one is added.
            mainLayout.removeAllViews();
            mainLayout.addView(majorMenu.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            selectTab(TAB_MAJOR);
        }
    }

    private void showRegionMenu() {

        if (regionMenu != null) {
            mainLayout.removeAllViews();
            mainLayout.addView(regionMenu.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            selectTab(TAB_REGION);
        }
    }

    /**
     * Each call replaces the major menu; choosing an item reports its id, closes the overlay and
     * shows the item's name as the tab label.
     */
    public void initMajor(List<TeacherSelect.DataEntity.ChildrenEntity> children) {
        majorMenu = new ExpertHolder(context, children);
        majorMenu.setOnSelectedInfoListener(new ExpertHolder.OnSelectedInfoListener() {


            @Override
            public void OnSelectedInfo(String name, String id) {
                if (menuListener != null) {
                    menuListener.onSelectedChanged(id);
                }
                hideMenu();
                majorText.setText(name);
            }

        });
    }

    /**
     * Works like initMajor for the region menu, but reports through onRegionChanged.
     */
    public void initRegion(List<TeacherSelect.DataEntity.ChildrenEntity> children) {

        regionMenu = new ExpertHolder(context, children);
        regionMenu.setOnSelectedInfoListener(new ExpertHolder.OnSelectedInfoListener() {


            @Override
            public void OnSelectedInfo(String name, String id) {
                if (menuListener != null) {
                    menuListener.onRegionChanged(id);
                }
                hideMenu();
                regionText.setText(name);
            }

        });
    }


    /**
     * Unlike resetTabStyle, turns both tabs back to black text with a down arrow, since hideMenu
     * doesn't know which tab was open.
     */
    private void resetTabColors() {
        majorText.setTextColor(getResources().getColor(R.color.text_color_black));
        majorArrow.setImageResource(R.drawable.ic_down);
        regionText.setTextColor(getResources().getColor(R.color.text_color_black));
        regionArrow.setImageResource(R.drawable.ic_down);
    }

    /**
     * Toggles tab i. With nothing open, tapping major sets currentTab to 1, attaches the overlay
     * and highlights major. Tapping major again resets its style and, because currentTab equals 1,
     * closes the overlay. Tapping region while major is open resets major's style, reattaches the
     * overlay and highlights region.
     */
    private void selectTab(int i) {

        if (previousTab != -1) {
            resetTabStyle(previousTab);
        }

        if (currentTab == i) {
            hideMenu();
            return;
        }

        currentTab = i;
        attachContentView();
        setTabExtend(i);
        previousTab = i;
    }

    /**
     * Resetting currentTab to -1 lets the next tap on either tab open its menu instead of closing
     * it.
     */
    private void hideMenu() {
        currentTab = -1;
        contentLayout.removeAllViews();
        resetTabColors();
    }

    private void setTabExtend(int i) {
        switch (i) {
            case TAB_MAJOR:
                majorText.setTextColor(getResources().getColor(R.color.blue));
                majorArrow.setImageResource(R.drawable.ic_up_blue);
                break;
            case TAB_REGION:
                regionText.setTextColor(getResources().getColor(R.color.blue));
                regionArrow.setImageResource(R.drawable.ic_up_blue);
                break;
        }
    }

    private void resetTabStyle(int previousTab2) {
        switch (previousTab2) {
            case TAB_MAJOR:
                majorText.setTextColor(getResources().getColor(R.color.text_color_black));
                majorArrow.setImageResource(R.drawable.ic_down);
                break;
            case TAB_REGION:
                regionText.setTextColor(getResources().getColor(R.color.text_color_black));
                regionArrow.setImageResource(R.drawable.ic_down);
                break;
        }
    }


    private int normalizeTab(int i) {
        return i;
    }

    /**
     * contentView can have only one parent, so clearing contentLayout first keeps a second add
     * during a tab switch from throwing IllegalStateException.
     */
    private void attachContentView() {
        contentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(contentView, params);
    }


    public void setOnMenuSelectDataChangedListener(SelectDataListener menuDataListener) {
        menuListener = menuDataListener;
    }

    public interface OnMenuSelectDataChangedListener {
        public void onGetMap(String majorId, String regionId);

        public void onRegionChanged(String id);

        public void onSelectedChanged(String id);

        public void onSelectedDismissed(String previousRegion, String regionId);
    }
}
