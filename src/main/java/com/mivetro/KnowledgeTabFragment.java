/*
 * Shows a two-page screen: page 0 holds a KnowledgeFilterFragment and page 1 a
 * KnowledgeMeFragment, switched by swiping the ViewPager or by tapping two header tabs. setupUI
 * inflates the layout and binds the view fields. onActivityCreated then runs initIndustry,
 * initView and loadData, and initView relies on those bound fields. The pager adapter's
 * finishUpdate compares the current item with currenttab to detect a page change, then redraws the
 * tab highlight and reloads the me page. Reaching page 1 without a login token opens
 * LoginActivity, and onActivityResult either reloads the me page or sends the pager back to page
 * 0.
 */
package com.mivetro;

import android.app.Activity;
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

import com.mivetro.utils.Utils;
import com.mivetro.widget.KeyboardWatcher;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeTabFragment extends NavBarFragment implements View.OnClickListener {

    @Bind(R.id.knowledge_filter_Relative)
    RelativeLayout knowledge_filter_Relative;

    @Bind(R.id.knowledge_me_Relative)
    RelativeLayout knowledge_me_Relative;

    @Bind(R.id.knowledge_ViewPager)
    ViewPager viewPager;

    @Bind(R.id.knowledge_view1)
    View view1;

    @Bind(R.id.knowledge_view2)
    View view2;

    @Bind(R.id.knowledge_filter_tab_TextView)
    TextView filterTab_TextView;

    @Bind(R.id.knowledge_me_tab_TextView)
    TextView meTab_TextView;

    @Bind(R.id.knowledge_title_ImageView)
    ImageView knowledgeTitle_ImageView;

    /**
     * Pages in pager order, filled by initView; the adapter reads its count and its items from
     * this list.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    private KnowledgeFilterFragment filterFragment;
    private KnowledgeMeFragment meFragment;

    /**
     * Index the tab highlight was last drawn for. Starting at -1 means the first finishUpdate,
     * with the pager at item 0, differs from it, so it records 0 and draws the page 0 highlight.
     */
    int currenttab = -1;

    /**
     * Draws the highlight at once rather than waiting for the pager. finishUpdate later sees the
     * new item, stores it in currenttab and, for index 1, reloads the me page.
     */
    private void switchTab(int index) {
        viewPager.setCurrentItem(index, true);
        updateViewLine(index);
    }

    /**
     * With a login token present but no industry on the stored user info, opens IndustryActivity
     * with request code 103. onActivityResult calls this again for that code, so the prompt
     * returns while the industry is still empty. With no token nothing happens, and an exception
     * while reading user info leaves the screen as it is.
     */
    public void initIndustry() {
        if (Utils.tokenExists(this.getActivity())) {
            try {
                if (!Utils.notEmpty(Utils.getUserInfo(this.getActivity()).getIndustry())) {
                    Intent intent = new Intent(getActivity(), IndustryActivity.class);
                    startActivityForResult(intent, 103);
                }
            } catch (Exception e) {
            }
        }

    }

    public void initView() {
        knowledge_filter_Relative.setOnClickListener(KnowledgeTabFragment.this);
        knowledge_me_Relative.setOnClickListener(KnowledgeTabFragment.this);

        filterFragment = new KnowledgeFilterFragment();
        meFragment = new KnowledgeMeFragment();

        // Add order fixes the page indices that updateViewLine, onClick and the login checks
        // assume: 0 for the filter page, 1 for the me page.
        fragmentList.add(filterFragment);
        fragmentList.add(meFragment);

        viewPager.setAdapter(new TabPagerAdapter(this.getChildFragmentManager()));
        view1.setVisibility(View.VISIBLE);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The me page needs a login. Landing on it without a token opens LoginActivity,
                // and a result other than RESULT_OK in onActivityResult returns the pager to page
                // 0.
                if (position == 1) {
                    if (Utils.tokenExists(KnowledgeTabFragment.this.getActivity()) == false) {
                        Intent intent = new Intent(KnowledgeTabFragment.this.getActivity(), LoginActivity.class);
                        startActivityForResult(intent, Constants.REQUEST_CODE_FROM_LOGIN);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Hides the title image while the soft keyboard is up. When the keyboard hides, the image
        // comes back only if the current tab is not 1, matching updateViewLine, which keeps it
        // gone for that tab.
        KeyboardWatcher.setListener(getActivity(), new KeyboardWatcher.KeyboardCallback() {
            @Override
            public void keyBoardShow(int keyBoardHeight) {
                knowledgeTitle_ImageView.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int keyBoardHeight) {
                if(currenttab != 1){
                    knowledgeTitle_ImageView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void bindBackButton() {
        TextView leftBarButton = (TextView) getViewById(R.id.action_bar_left);
        if (leftBarButton != null) {
            leftBarButton.setText("返回");
            leftBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backToActivity();
                }
            });
        }
    }


    @Override
    protected void updateTitle() {
        // Instead of setting title text, makes the action bar container call openItemComparison on
        // tap, and that method checks for a login itself.
        LinearLayout knowledgeActionbar_LinearLayout = (LinearLayout) getViewById(R.id.actionbar_knowledge_Linear);
        if (knowledgeActionbar_LinearLayout != null) {
            knowledgeActionbar_LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openItemComparison();
                }
            });
        }
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Runs after each pager update, including updates that keep the same page, so the
         * comparison with currenttab filters those out. Example: a swipe from page 0 to 1 gives
         * getCurrentItem 1 against currenttab 0, so currenttab becomes 1, the highlight moves and
         * meFragment reloads. A later update still on page 1 returns early.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);


            int currentTab2 = viewPager.getCurrentItem();
            if (currentTab2 == currenttab) {
                return;
            }


            currenttab = viewPager.getCurrentItem();
            updateViewLine(currenttab);

            if (currenttab == 1) {
                if (meFragment != null) {
                    meFragment.loadData();
                }
            }

        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }
    }

    class MyDownloadPagerAdapter extends FragmentStatePagerAdapter {

        public MyDownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);


            int currentTab2 = viewPager.getCurrentItem();
            if (currentTab2 == currenttab) {
                return;
            }


            currenttab = viewPager.getCurrentItem();
            updateViewLine(currenttab);

            if (currenttab == 1) {
                if (meFragment != null) {
                    meFragment.loadData();
                }
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        initIndustry();

        initView();
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 103 comes from initIndustry. Checking again relaunches the industry prompt
        // if the user info still has no industry.
        if (requestCode == 103) {
            initIndustry();
        } else if (requestCode == Constants.REQUEST_CODE_FROM_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (meFragment != null) {
                    meFragment.loadData();
                }
            } else {
                viewPager.setCurrentItem(0, true);
            }
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.knowledge_filter_Relative:

                Utils.addStatistics("zsd-learn", null);
                switchTab(0);
                break;
            case R.id.knowledge_me_Relative:

                Utils.addStatistics("zsd-my", null);
                switchTab(1);
                break;
            default:
                break;
        }
    }


    public void openItemComparison() {
        if (Utils.tokenExists(getActivity())) {
            Intent intent = new Intent(getActivity(), ItemSearchViewActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, Constants.REQUEST_CODE_FROM_LOGIN);
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        initIndustry();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.knowledge_tab_fragment, null, false);
        setRootView(rootView);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_knowledge;
    }

    @Override
    protected String getTitleText() {
        return "知识点";
    }

    public void loadData() {

    }

    /**
     * Only indices 0 and 1 change anything. The selected tab's text takes appcolor and the other
     * tab's text turns black. The unselected underline goes INVISIBLE so it keeps its space, while
     * the title image is GONE on tab 1.
     */
    public void updateViewLine(int position) {
        if (position == 0) {
            knowledgeTitle_ImageView.setVisibility(View.VISIBLE);

            filterTab_TextView.setTextColor(getActivity().getResources().getColor(R.color.appcolor));
            meTab_TextView.setTextColor(getActivity().getResources().getColor(R.color.black));
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            knowledgeTitle_ImageView.setVisibility(View.GONE);

            filterTab_TextView.setTextColor(getActivity().getResources().getColor(R.color.black));
            meTab_TextView.setTextColor(getActivity().getResources().getColor(R.color.appcolor));
            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.VISIBLE);
        }
    }
}
