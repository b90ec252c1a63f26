/*
 * Shows an exam's result as three tabs after reading the exam flag, name and category id from the
 * launching intent. Once the activity exists, a result request is sent for that flag. Its JSON
 * reply supplies correctAmount, wrongAmount and unfinishedAmount, which become the tab titles.
 * Only then is a pager adapter built and the tab layout tied to the view pager. Each page is a
 * ResultFragment given a 1-based tab index plus the three intent values kept in fields.
 */
package com.mivetro;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;

public class ExamResultFragment extends NavBarFragment {
    @Override
    protected void onNavBarReady() {
        // The action-bar hook adds no button here; it only hides the tool button.
        hideToolButton();
    }
    @Override
    protected String getTitle() {
        return "交卷";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params apply. ButterKnife then fills
        // mViewPager and mTabLayout, which the reply handler later relies on.
        View view = inflater.inflate(R.layout.activity_exam_result, null);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    String examFlag;
    String examName;
    String categoryId;

    class ResultPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private String[] titles;

        public ResultPagerAdapter(FragmentManager fm, Context context, String[] titles) {
            super(fm);
            this.context = context;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 map to indexes 1, 2 and 3, in the same order as the titles:
            // correct, wrong, unfinished.
            return ResultFragment.getInstances(position + 1, categoryId, examFlag, examName);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        examFlag = this.getIntent().getStringExtra("flag");
        examName = this.getIntent().getStringExtra("name");
        categoryId = this.getIntent().getStringExtra("categoryId");
        // The three fields are assigned before this request because the adapter reads them later,
        // each time it creates a page.
        RemoteApi.getInstance().getExamResult(
                getContext(),
                examFlag,
                1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        final String[] titles = new String[] {
                                "对 [" + AppUtils.parseJsonInt(result, "correctAmount") + "]",
                                "错 [" + AppUtils.parseJsonInt(result, "wrongAmount") + "]",
                                "未做 [" + AppUtils.parseJsonInt(result, "unfinishedAmount") + "]"
                        };
                        // The reply can arrive after the fragment has left its activity, so views
                        // and the child fragment manager are touched only while the activity is
                        // still valid.
                        if (ExamResultFragment.this.isActivityValid()) {
                            ResultPagerAdapter resultPagerAdapter = new ResultPagerAdapter(getChildFragmentManager(), getActivity(), titles);
                            mViewPager.setAdapter(resultPagerAdapter);
                            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                            // setupWithViewPager takes the tab labels from getPageTitle, so the
                            // adapter must be set before this call.
                            mTabLayout.setupWithViewPager(mViewPager);
                            mViewPager.setCurrentItem(0);
                        }
                    }
                },
                errorListener);
    }
}
