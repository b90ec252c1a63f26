/*
 * Shows three note pages in a ViewPager under three buttons and keeps the highlighted button in
 * step with the visible page. setupUI inflates and binds the layout. onActivityCreated then wires
 * the buttons, fills the shared fragments list, sets the pager adapter and opens the page named by
 * the activity's tabindex extra. A button click selects its page and recolors the buttons, and the
 * adapter's finishUpdate recolors them whenever the current page differs from lastTab, so swipes
 * are shown too. The fragments list must be filled before the adapter is attached, because the
 * adapter reads it for both the count and the items.
 */
package com.mivetro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class NoteFragment extends NavBarFragment implements View.OnClickListener {


    @Bind(R.id.note_viewpager)
    ViewPager viewPager;

    @Bind(R.id.btn_item_link)
    Button itemLinkButton;

    @Bind(R.id.btn_mentor_question)
    Button mentorButton;

    @Bind(R.id.btn_my_note)
    Button myNoteButton;

    int screenWidth;
    /**
     * Starts at -1, outside the page range 0 to 2, so the first finishUpdate always colors the
     * buttons.
     */
    int lastTab = -1;

    NoteYouFragment youFragment;
    NoteTeacherFragment teacherFragment;
    NoteMeFragment meFragment;
    private NoteMeFragment meFragmentAlt;
    /**
     * Page order the adapter serves: position 0 you, 1 teacher, 2 me. These match the indexes that
     * onClick and finishUpdate use for the three buttons.
     */
    List<Fragment> fragments;


    @Override
    protected String getTitle() {
        return "笔记簇";
    }

    @Override
    protected void onNavBarReady() {
        hideToolButton();
    }

    @Override
    protected View setupUI(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.note_item_edittext, null);
        // Binding must happen here, before onActivityCreated attaches listeners to the bound
        // buttons.
        ButterKnife.bind(this, rootView);
        super.setRootView(rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        itemLinkButton.setOnClickListener(this);
        mentorButton.setOnClickListener(this);
        myNoteButton.setOnClickListener(this);

        meFragment = new NoteMeFragment();
        youFragment = new NoteYouFragment();
        teacherFragment = new NoteTeacherFragment();

        fragments = new ArrayList<>();
        fragments.add(youFragment);
        fragments.add(teacherFragment);
        fragments.add(meFragment);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;


        itemLinkButton.measure(0, 0);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new NotePagerAdapter(getChildFragmentManager()));
        // A missing extra opens page 0, and ViewPager clamps an index outside 0 to 2 into range.
        selectTab(getActivityIntent().getIntExtra("tabindex", 0));
    }

    @Override
    public void onClick(View v) {
        // Colors are set here at once; finishUpdate sets the same colors again only if the page
        // really changed.
        switch (v.getId()) {
            case R.id.btn_item_link:
                selectTab(0);
                itemLinkButton.setBackgroundColor(getResources().getColor(R.color.appcolor));
                mentorButton.setBackgroundColor(getResources().getColor(R.color.white));
                myNoteButton.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn_mentor_question:
                selectTab(1);
                itemLinkButton.setBackgroundColor(getResources().getColor(R.color.white));
                myNoteButton.setBackgroundColor(getResources().getColor(R.color.white));
                mentorButton.setBackgroundColor(getResources().getColor(R.color.appcolor));

                break;
            case R.id.btn_my_note:
                selectTab(2);
                itemLinkButton.setBackgroundColor(getResources().getColor(R.color.white));
                myNoteButton.setBackgroundColor(getResources().getColor(R.color.appcolor));
                mentorButton.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    private void selectTab(int tabIndex) {
        viewPager.setCurrentItem(tabIndex, true);
    }

    /**
     * Returns the prebuilt fragments from the shared list instead of creating new ones, so the
     * count is the list size, three.
     */
    class NotePagerAdapter extends FragmentStatePagerAdapter {

        public NotePagerAdapter(FragmentManager fm) {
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

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);

            // finishUpdate runs after every pager update, swipes included, so it returns early
            // when the page is unchanged to skip recoloring.
            if (viewPager.getCurrentItem() == lastTab) {
                return;
            }

            // Highlight the button of the page now shown
            lastTab = viewPager.getCurrentItem();
            if (lastTab == 0) {
                itemLinkButton.setBackgroundColor(getResources().getColor(R.color.appcolor));
                mentorButton.setBackgroundColor(getResources().getColor(R.color.white));
                myNoteButton.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (lastTab == 1) {
                itemLinkButton.setBackgroundColor(getResources().getColor(R.color.white));
                mentorButton.setBackgroundColor(getResources().getColor(R.color.appcolor));
                myNoteButton.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (lastTab == 2) {
                itemLinkButton.setBackgroundColor(getResources().getColor(R.color.white));
                myNoteButton.setBackgroundColor(getResources().getColor(R.color.appcolor));
                mentorButton.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

}
