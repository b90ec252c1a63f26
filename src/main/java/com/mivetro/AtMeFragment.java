/*
 * Builds a two-tab screen in which two buttons and swipes move a ViewPager between two question
 * lists, and both lists get the categoryId taken from the hosting activity's intent. setupUI
 * inflates the layout and binds the views. onActivityCreated then builds both child fragments,
 * gives each the category in its arguments and installs the pager adapter, so it depends on the
 * fields that binding filled. Clicks set the button colours at once. The adapter's finishUpdate
 * recolours them whenever the visible page differs from currentTab, which also covers swipes and
 * the starting page.
 */
package com.mivetro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AtMeFragment extends NavBarFragment implements View.OnClickListener {


    @Bind(R.id.btn_one)
    Button me_button;

    @Bind(R.id.btn_two)
    Button you_button;


    @Bind(R.id.note_viewpager)
    ViewPager viewPager;


    /**
     * Kept as fields so that the fragments list holds exactly these instances.
     */
    AtMeQuestionFragment questionFragment;
    AtMeNoFragment noFragment;

    String categoryId;

    /**
     * Order matters: index 0 is the question list shown for btn_one, and index 1 is the list shown
     * for btn_two. The adapter's getItem and getCount read this list.
     */
    List<Fragment> fragments;

    @Override
    protected String getTitle() {

        return "向我提问";
    }

    @Override
    protected void onNavBarReady() {

        hideToolButton();

    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.atme_layout_tab, null);
        // Runs the generated ViewBinder, which fills me_button, you_button and viewPager before
        // onActivityCreated touches them.
        ButterKnife.bind(this,rootView);
        setRootView(rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The category comes from the hosting activity's intent extras and is passed unchanged to
        // both child lists.
        categoryId  = getIntent().getExtras().getString("categoryId");

        me_button.setOnClickListener(this);
        you_button.setOnClickListener(this);


        questionFragment = new AtMeQuestionFragment();
        Bundle questionBundle = new Bundle();
        questionBundle.putString("categoryId", categoryId);
        questionFragment.setArguments(questionBundle);

        noFragment = new AtMeNoFragment();
        Bundle noBundle = new Bundle();
        noBundle.putString("categoryId", categoryId);
        noFragment.setArguments(noBundle);

        fragments = new ArrayList<>();
        fragments.add(questionFragment);
        fragments.add(noFragment);

        me_button.measure(0,0);


        // Uses the child fragment manager, so both pages are nested inside this fragment rather
        // than the activity.
        viewPager.setAdapter(new AtMeFragmentPagerAdapter(getChildFragmentManager()));

       // The "tabindex" extra picks the starting page and defaults to 0. The button colours for
       // that page are painted later by finishUpdate, not here.
       selectTab(getIntent().getIntExtra("tabindex", 0));
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // btn_one shows page 0 and btn_two shows page 1. Colours are set immediately here, and
            // finishUpdate sets the same colours again once the pager reports the new page.
            case R.id.btn_one:

                selectTab(0);

                me_button.setBackgroundColor(getResources().getColor(R.color.appcolor));
                you_button.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn_two:

                selectTab(1);
                me_button.setBackgroundColor(getResources().getColor(R.color.white));
                you_button.setBackgroundColor(getResources().getColor(R.color.appcolor));
                break;

        }

    }

    private void selectTab(int index){
        // Passing true animates the scroll to the page.
        viewPager.setCurrentItem(index, true);
    }


    /**
     * Starts at -1, which matches no page, so the first finishUpdate always sees a change and
     * paints the buttons for the starting page.
     */
    int currentTab =   -1;

    class AtMeFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public AtMeFragmentPagerAdapter(FragmentManager fm) {

            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            // Returns the prebuilt instances instead of creating new ones, so each page always
            // shows the same fragment object.
            return fragments.get(position);

        }

        @Override
        public int getCount() {

            return fragments.size();

        }

        // Keeps the tab buttons' colours in step with the visible page.
        @Override
        public void finishUpdate(ViewGroup container) {

            super.finishUpdate(container);
            // finishUpdate runs after every pager transaction, so comparing with currentTab limits
            // recolouring to real page changes. For example, when the screen starts with tabindex
            // 1, -1 differs from 1, currentTab becomes 1, and btn_two gets appcolor.
            if(viewPager.getCurrentItem()!=currentTab){

                currentTab =viewPager.getCurrentItem() ;

                // Only positions 0 and 1 exist, and any other value would leave the colours
                // unchanged.
                if(currentTab==0){

                    me_button.setBackgroundColor(getResources().getColor(R.color.appcolor));
                    you_button.setBackgroundColor(getResources().getColor(R.color.white));
                }
                else if(currentTab==1){

                    me_button.setBackgroundColor(getResources().getColor(R.color.white));
                    you_button.setBackgroundColor(getResources().getColor(R.color.appcolor));

                }
            }

        }
    }
}
