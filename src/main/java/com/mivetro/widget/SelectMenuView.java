/*
 * A drop-down menu bar whose one subject header opens a SubjectHolder list beneath it and then
 * shows the chosen entry as its title. onFinishInflate builds the header and an overlay container.
 * A header click reports to the MenuSelectCallback, then expandMenu puts the holder's root view
 * into contentView, and selectTab attaches contentView to the overlay and highlights the header.
 * Choosing an item in the holder's right list reports its value, collapses the overlay and
 * rewrites the title; tapping the overlay also collapses it. currentTab and selectedTab track what
 * is open and what is styled, and initCategory must run before the header can open anything.
 */
package com.mivetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.filter.SelectInfoHolder;
import com.mivetro.filter.SortInfoHolder;
import com.mivetro.holder.SubjectHolder;
import com.mivetro.filter.VideoFilterHolder;
import com.mivetro.model.VideoFilter;
import com.mivetro.utils.Utils;

import java.util.List;

public class SelectMenuView extends LinearLayout {
    private Context context;
    private View selfRef;
    private View contentView;


    private RelativeLayout mainLayout;


    private View subjectLayout;
    private SubjectHolder categoryMenu;
    /**
     * The only tab id that setTabExtend and clearTabExtend handle; -1 in the fields below means no
     * tab.
     */
    private static final int TAB_SUBJECT = 1;
    /**
     * The tab whose header was last highlighted; selectTab unstyles it before styling the new one,
     * and collapseMenu leaves this value unchanged.
     */
    private int selectedTab = -1;
    /**
     * The tab whose content is attached to the overlay now, or -1 when collapsed; selectTab
     * compares against it to decide whether to open or close.
     */
    private int currentTab = -1;
    private View anchorView;


    private SortInfoHolder parentListView;
    private SelectInfoHolder childListView;
    private VideoFilterHolder tagListView;


    private TextView titleView;
    private ImageView arrowImage;
    private RelativeLayout contentContainer;
    private MenuSelectCallback selectListener;
    private List<VideoFilter> dataList;
    private String label;

    public SelectMenuView(Context context) {
        super(context);
        this.context = context;
        selfRef = this;
        init();
    }

    /**
     * Marks a header as open with blue text and an up arrow; ids without a case do nothing, and
     * clearTabExtend reverses it.
     */
    private void setTabExtend(int tabPos) {
        switch (tabPos) {
            case TAB_SUBJECT:
                titleView.setTextColor(getResources().getColor(R.color.blue));
                arrowImage.setImageResource(R.drawable.ic_up_blue);
                break;
        }
    }

    /**
     * Resets the menu: refreshes the category list with the same arguments initCategory uses,
     * empties any sort and select holders that are present, and replaces the title.
     * dataList.size() is read, so setDataList must have been called first, and categoryMenu must
     * already exist from initCategory.
     */
    public void clearAllInfo(){
        for (int i = 0; i < dataList.size(); i++) {
            categoryMenu.refreshData(dataList,0,-1);
        }
        if (parentListView != null) {
            parentListView.refreshView(null);
        }
        if (childListView != null) {
            childListView.refreshView(null);
        }
        titleView.setText("type1");
    }

    public MenuSelectCallback getOnMenuSelectDataChangedListener() {
        return selectListener;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Builds the category holder; until this runs, expandMenu does nothing. Calling it again
     * replaces the holder and its listener.
     */
    public void initCategory(List<VideoFilter> data) {
        categoryMenu = new SubjectHolder(context);
        categoryMenu.refreshData(data, 0,-1);
        categoryMenu.setOnRightListViewItemSelectedListener(new SubjectHolder.OnRightListViewItemSelectedListener() {
            @Override
            public void OnRightListViewItemSelected(String title, String itemTitle, String itemValue) {
                // The listener hears about the choice before the overlay closes and the title
                // changes. For example, title "A" with item "B" shows "A - B", while a title that
                // Utils.notEmpty rejects shows just "B".
                if (selectListener != null) {
                    selectListener.onSubjectChanged(itemValue);
                }
                collapseMenu();
                if(Utils.notEmpty(title)){
                    titleView.setText(title+" - "+itemTitle);
                } else {
                    titleView.setText(itemTitle);
                }
            }
        });
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views are looked up only here, so this view must be inflated from XML before
        // titleView, arrowImage or the containers are used. The content view is inflated without a
        // parent and is attached later by showContent.
        View.inflate(context, R.layout.layout_search_menu, this);
        titleView = (TextView) findViewById(R.id.subject);
        arrowImage = (ImageView) findViewById(R.id.img_sub);
        contentContainer = (RelativeLayout) findViewById(R.id.rl_content);

        contentView = View.inflate(context, R.layout.layout_search_menu_content, null);
        mainLayout = (RelativeLayout) contentView.findViewById(R.id.rl_main);

        subjectLayout = findViewById(R.id.ll_subject);


        subjectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback hears about the click first, so it sees the header before the menu
                // opens or, on a second click, closes.
                if (selectListener != null) {
                    selectListener.onViewClicked(subjectLayout);
                }
                expandMenu();
            }
        });
        contentContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                collapseMenu();
            }
        });
    }

    private void init() {

    }

    public void setDataList(List<VideoFilter> data) {
        this.dataList = data;
    }

    public void setOnMenuSelectDataChangedListener(MenuSelectCallback onMenuSelectDataChangedListener) {
        this.selectListener = onMenuSelectDataChangedListener;
    }

    /**
     * Empties the overlay and resets currentTab, so the next selectTab call reopens the menu
     * instead of toggling it closed.
     */
    private void collapseMenu() {
        currentTab = -1;
        contentContainer.removeAllViews();
        collapseArrow();
    }

    public interface MenuSelectCallback {
        void onSubjectChanged(String id);

        void onSelectedDismissed(String parent,String child);

        void onViewClicked(View anchorView);

        void onGetMap(String label);
    }

    public interface OnMenuSelectDataChangedListener {
        void onSubjectChanged(String id);

        void onSelectedDismissed(String parent,String child);

        void onViewClicked(View anchorView);

        void onGetMap(String label);
    }


    /**
     * Toggles a tab. A first click on the subject header sets currentTab to 1, attaches the
     * content and highlights the header. The next click finds currentTab equal to 1 and collapses
     * instead, returning before selectedTab is written.
     */
    private void selectTab(int tab) {
        int oldTab = selectedTab;
        if (oldTab != -1) {
            clearTabExtend(oldTab);
        }

        if (currentTab == tab) {
            collapseMenu();
            return;
        } else {
            currentTab = tab;
            showContent();
            setTabExtend(tab);
        }
        selectedTab = tab;
    }

    private void showContent() {
        // contentView is removed before it is added because an Android view may have only one
        // parent; adding it while still attached would throw.
        contentContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentContainer.addView(contentView, layoutParams);
    }


    private void clearTabExtend(int tabPos) {
        switch (tabPos) {
            case TAB_SUBJECT:
                titleView.setTextColor(getResources().getColor(R.color.text_color_black));
                arrowImage.setImageResource(R.drawable.ic_down);
                break;
        }
    }

    private void expandMenu(){
        if (categoryMenu != null) {
            // The holder's root replaces whatever was in mainLayout and fills it, since -1 is
            // MATCH_PARENT for both sizes. The right list starts hidden each time the menu opens.
            mainLayout.removeAllViews();
            mainLayout.addView(categoryMenu.getRootView(), -1, -1);
            categoryMenu.hideRightListView();
            selectTab(TAB_SUBJECT);
        }
    }

    private void collapseArrow(){
        titleView.setTextColor(getResources().getColor(R.color.text_color_black));
        arrowImage.setImageResource(R.drawable.ic_down);
    }

    public SelectMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selfRef = this;
        init();
    }
}
