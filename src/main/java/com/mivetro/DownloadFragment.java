/*
 * Runs the "my downloads" screen as three pager tabs: local downloads, server books and active
 * downloads, in that index order. The three header layouts act as tab buttons, and view1 to view3
 * are indicator lines of which updateViewLine shows exactly one. onActivityCreated calls initView
 * after setupUI has bound the views. initView creates the pages, fills fragmentList and installs
 * TabPagerAdapter. A load callback from ServerBookFragment raises needsReload. The adapter's
 * finishUpdate then reloads CommonDownloadFragment once the pager settles on tab 0. The nav bar's
 * tool area opens the offline bookmark screen.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载
 */
public class DownloadFragment extends NavBarFragment implements View.OnClickListener {

    /**
     * 本地下载
     */
    CommonDownloadFragment commonDownloadFragment;

    /**
     * 服务器下载
     */
    ServerBookFragment serverBookFragment;

    /**
     * 下载中
     */
    DownloadingFragment downloadingFragment;

    /**
     * fragment页面集合
     */
    List<Fragment> fragmentList = new ArrayList<>();

    @Bind(R.id.common_download_Relative)
    RelativeLayout common_Relative;
    @Bind(R.id.download_cloud_Relative)
    RelativeLayout cloud_Relative;
    @Bind(R.id.common_downloading_Relative)
    RelativeLayout downloading_Relative;
    @Bind(R.id.download_view1)
    View view1;
    @Bind(R.id.download_view2)
    View view2;
    @Bind(R.id.download_view3)
    View view3;
    @Bind(R.id.download_ViewPager)
    ViewPager viewPager;

    /**
     * Starts at -1 so that the first finishUpdate always differs from the pager's item, updating
     * the indicator and allowing the tab-0 reload check.
     */
    int currenttab = -1;

    /**
     * Raised by serverBookFragment's load listener and cleared after CommonDownloadFragment
     * reloads on tab 0, so one server load causes at most one local reload.
     */
    private boolean needsReload = false;

    @Override
    public void onClick(View v) {
        // Tab indexes follow the order in which initView adds the pages to fragmentList.
        switch (v.getId()) {
            case R.id.common_download_Relative:
                selectTab(0);
                break;
            case R.id.download_cloud_Relative:
                selectTab(1);
                break;
            case R.id.common_downloading_Relative:
                selectTab(2);
                break;
        }
    }

    private void selectTab(int idx){
        // The indicator is updated right away rather than waiting for the smooth scroll;
        // finishUpdate later sets the same line once the page settles.
        viewPager.setCurrentItem(idx, true);
        updateViewLine(idx);
    }

    /**
     * 根据选中的标签显示对应的指示线
     */
    public void updateViewLine(int line) {
        // Any value outside 0 to 2 leaves all three indicators unchanged.
        if (line == 0) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        } else if (line == 1) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
        } else if (line == 2) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 使用action_bar_usemessage.xml 布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.action_bar_usemessage;
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void onNavBarReady() {
        super.onNavBarReady();

        // The bookmark click listener is attached only if the layout contains the nav tool view.
        LinearLayout message_linearLayout = (LinearLayout) getViewById(R.id.activity_nav_tool);

        if (message_linearLayout != null) {
            // 书签
            message_linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OfflineBookMarkActivity.class);
                    startActivity(intent);
                }
            });
        }

        ((ImageView) getViewById(R.id.action_bar_ImageView)).setImageResource(R.drawable.mybook_mark);
        ((TextView) getViewById(R.id.action_bar_TextView)).setText("书签");

    }

    @Override
    protected String getTitleText() {
        return "我的下载";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    public void initView() {

        common_Relative.setOnClickListener(this);
        cloud_Relative.setOnClickListener(this);
        downloading_Relative.setOnClickListener(this);

        commonDownloadFragment = new CommonDownloadFragment();
        downloadingFragment = new DownloadingFragment();
        serverBookFragment = new ServerBookFragment();
        // The callback only sets the flag; the reload itself waits until the user is back on tab
        // 0.
        serverBookFragment.setIsLoad(new ServerBookFragment.LoadListener() {
            @Override
            public void setIsLoad() {
                needsReload = true;
            }
        });

        // This order fixes the tab indexes 0, 1 and 2 used by onClick, updateViewLine and
        // finishUpdate.
        fragmentList.add(commonDownloadFragment);
        fragmentList.add(serverBookFragment);
        fragmentList.add(downloadingFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // The pager starts on item 0, so the first indicator is shown up front.
        view1.setVisibility(View.VISIBLE);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View retval = inflater.inflate(R.layout.activity_download, null, false);
        setRootView(retval);
        ButterKnife.bind(this, retval);
        return retval;
    }

    class MyDownloadPagerAdapter extends FragmentStatePagerAdapter{

        public MyDownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            int newTab = viewPager.getCurrentItem();
            if (newTab == currenttab) {
                return;
            }
            currenttab = viewPager.getCurrentItem();
            updateViewLine(currenttab);
            if (currenttab == 0) {
                if (commonDownloadFragment != null && needsReload) {
                    commonDownloadFragment.loadData();
                    needsReload = false;
                }
            }
        }
    }

    /**
     * Serves the pages straight from fragmentList and uses finishUpdate to keep the indicator and
     * reload logic in step with the pager, swipes included.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            int newTab = viewPager.getCurrentItem();
            if (newTab == currenttab) {
                return;
            }
            currenttab = viewPager.getCurrentItem();
            updateViewLine(currenttab);
            if (currenttab == 0) {
                if (needsReload && commonDownloadFragment != null) {
                    commonDownloadFragment.loadData();
                    needsReload = false;
                }
            }
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }
    }
}
