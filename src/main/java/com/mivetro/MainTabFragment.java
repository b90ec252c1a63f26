/*
 * Hosts the app's bottom tabs in a TabHost and places a page fragment into each tab's container on
 * demand. onCreateView builds four tabs, and onActivityCreated restores the selected index and
 * loads the chat page. onTabChanged records the new index and calls updateTab. updateTab creates a
 * tab's page the first time, tagged with the tab's tag, and refreshes the page when it already
 * exists.
 */
package com.mivetro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class MainTabFragment extends YTYMFragment implements TabHost.OnTabChangeListener {

    private View rootView;
    private TabHost tabHost;
    /**
     * Index of the selected tab in the order the tabs were added, 0 to 3; it is kept across
     * recreation because the instance is retained.
     */
    private int currentTab;
    public static final String tagChat = "tab1";
    public static final String tagSearch = "tab2";
    public static final String tagVideo = "tab3";
    public static final String tagExtra = "tab4";
    public static final String tagMe = "tab5";

    private boolean loaded = false;

    private TabHost.TabSpec createTabSpec(String tag, int iconId, int titleId, int contentId){
        // The indicator is inflated against the tabs widget for its layout parameters but is not
        // attached; the TabHost adds it.
        View tabIndicator = LayoutInflater.from(getActivity()).inflate(R.layout.tab_indicator, (ViewGroup) rootView.findViewById(android.R.id.tabs), false);

        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageResource(iconId);

        TextView title = (TextView) tabIndicator.findViewById(R.id.title);
        title.setText(titleId);

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(tabIndicator);
        tabSpec.setContent(contentId);
        return tabSpec;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps currentTab when the activity is recreated, so setCurrentTab
        // below reselects the last tab and fires onTabChanged for it.
        setRetainInstance(true);
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(currentTab);

        // setCurrentTab does not report a tab that is already current, and the first tab is
        // current from the moment it is added, so the chat page is loaded here directly.
        updateTab(MainTabFragment.tagChat, R.id.tab1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_main_tab, null);
        tabHost = (TabHost)rootView.findViewById(android.R.id.tabhost);
        tabHost.setup();

        tabHost.addTab(createTabSpec(tagChat, R.drawable.tab_chat, R.string.tab_chat, R.id.tab1));
        tabHost.addTab(createTabSpec(tagSearch, R.drawable.tab_search, R.string.tab_search, R.id.tab2));
        tabHost.addTab(createTabSpec(tagVideo, R.drawable.tab_video, R.string.tab_video, R.id.tab3));

        // No tab uses tagExtra or tab4, so index 3 is the tagMe tab.
        tabHost.addTab(createTabSpec(tagMe, R.drawable.tab_me, R.string.tab_me, R.id.tab5));
        return rootView;
    }

    @Override
    public void onTabChanged(String tabId) {
        // An unknown tag changes neither the page nor currentTab.
        if(tagChat.equals(tabId)){
            updateTab(tabId, R.id.tab1);
            currentTab = 0;
        }else if(tagSearch.equals(tabId)){
            updateTab(tabId, R.id.tab2);
            currentTab = 1;
        }else if(tagVideo.equals(tabId)){
            updateTab(tabId, R.id.tab3);
            currentTab = 2;
        }else if(tagMe.equals(tabId)){
            updateTab(tabId, R.id.tab5);
            currentTab = 3;
        }

    }

    public void updateTab(String tabId, int placeholder){

        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tabId);
        // Pages live in this fragment's FragmentManager under their tab tag, so each is created
        // once and found again later; an existing page is refreshed instead, with NavBarFragment
        // checked first so it gets refreshUI rather than refresh.
        if (fragment == null) {

            if(tagChat.equals(tabId)){
                // commitAllowingStateLoss lets the switch happen even after state is saved, at the
                // cost of losing it if the activity is restored.
                fm.beginTransaction().replace(placeholder,new ChatSessionsFragment(),tabId)
                        .commitAllowingStateLoss();
            }else if(tagSearch.equals(tabId)){
                fm.beginTransaction().replace(placeholder, new MainSearchFragment(), tabId)
                        .commitAllowingStateLoss();
            }else if(tagVideo.equals(tabId)){
                fm.beginTransaction().replace(placeholder, new VideoTabFragment(), tabId)
                        .commitAllowingStateLoss();
            }else if(tagMe.equals(tabId)){
                fm.beginTransaction().replace(placeholder, new MeFragment(), tabId)
                        .commitAllowingStateLoss();
            }
        } else {
            // 已存在的页面直接刷新
            if(fragment instanceof  NavBarFragment){
                ((NavBarFragment) fragment).refreshUI();
            }else if(fragment instanceof  YTYMFragment){
                ((YTYMFragment) fragment).refresh();
            }
        }
    }
}
