/*
 * Hosts a two-page tab screen: a view pager with a PlazaLookMyFragment on page 0 and a
 * PlazaFragment on page 1, switched by two buttons or by swiping. onActivityCreated reads the
 * categoryId extra, hands it to both child fragments as arguments, and selects the page given by
 * the tabindex extra. Button clicks and the adapter's finishUpdate both paint the active button in
 * appcolor and the other in white. A server call decides whether the second button is enabled.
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

import com.android.volley.Response;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PlazaListFragment extends NavBarFragment implements View.OnClickListener {
    PlazaFragment plazaFragment;
    String categoryId;
    @Bind(R.id.note_viewpager)
    ViewPager viewPager;
    @Bind(R.id.btn_one)
    Button me_button;
    @Bind(R.id.btn_two)
    Button you_button;
    List<Fragment> fragments;
    /**
     * Starts at -1, which no page index equals, so the first finishUpdate always paints the
     * buttons for whichever page is shown.
     */
    int currentTab = -1;
    PlazaLookMyFragment lookMyFragment;

    @Override
    protected String getTitle() {
        return "导师问答";
    }

    @Override
    protected void onNavBarReady() {
        hideToolButton();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the bound fields from this root before
        // anything uses them.
        View rootView = inflater.inflate(R.layout.plaza_layout_tab, null);
        ButterKnife.bind(this, rootView);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity's intent must carry extras, because getExtras() is dereferenced
        // directly; tabindex below falls back to page 0 when absent.
        categoryId = getActivityIntent().getExtras().getString("categoryId");

        me_button.setOnClickListener(this);
        you_button.setOnClickListener(this);
        // Runs before the pager is built; its reply arrives later and only toggles whether the
        // second button is enabled.
        gainArgee();

        plazaFragment = new PlazaFragment();
        Bundle b = new Bundle();
        b.putString("categoryId", categoryId);
        plazaFragment.setArguments(b);


        lookMyFragment = new PlazaLookMyFragment();
        Bundle b1 = new Bundle();
        b1.putString("categoryId", categoryId);
        lookMyFragment.setArguments(b1);

        // List order fixes the page indices: 0 is lookMyFragment and 1 is plazaFragment, matching
        // btn_one and btn_two in onClick and finishUpdate.
        fragments = new ArrayList<>();
        fragments.add(lookMyFragment);
        fragments.add(plazaFragment);


        me_button.measure(0, 0);

        // A child fragment manager ties the pages' fragment transactions to this fragment rather
        // than to the activity.
        viewPager.setAdapter(new TabPagerAdapter(this.getChildFragmentManager()));
        selectTab(getActivityIntent().getIntExtra("tabindex", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Colours are set here at once and again by finishUpdate when the pager moves; both
            // paint the same pair, so the two paths agree.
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
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt fragment list; getItem returns the existing instances rather than
     * creating new ones, so both pages keep the categoryId arguments set above.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // keeps the tab button colours in sync when the page changes by swiping
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // Only a page change repaints; with two pages, the two branches cover every index the
            // pager can report.
            if (viewPager.getCurrentItem() != currentTab) {
                currentTab = viewPager.getCurrentItem();
                if (currentTab == 0) {
                    me_button.setBackgroundColor(getResources().getColor(R.color.appcolor));
                    you_button.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (currentTab == 1) {
                    me_button.setBackgroundColor(getResources().getColor(R.color.white));
                    you_button.setBackgroundColor(getResources().getColor(R.color.appcolor));
                }
            }
        }
    }

    private void selectTab(int index) {
        // Smooth-scrolls to the page; ViewPager clamps an index outside 0..1 to the nearest page.
        viewPager.setCurrentItem(index, true);
    }

    public void gainArgee() {
        // Asks the server about this category and reads the publicUserQA flag from the reply;
        // failures go to the inherited errorListener.
        RemoteApi.getInstance().gainArgee(getContext(), categoryId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Boolean content = AppUtils.parseJsonBoolean(response, "publicUserQA");
                you_button.setEnabled(content);
            }
        }, errorListener);
    }
}
