/*
 * Base fragment that swaps the host's support action bar for an inflated custom navigation bar and
 * leaves the page body to subclasses. onAttach takes the host's action bar and puts it in
 * custom-view mode. onCreateView then calls setupActionBar, which installs the bar and runs its
 * hooks in a fixed order before setupUI builds the body. reloadActionBar and refreshUI repeat that
 * chain on a freshly inflated bar view.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

public abstract class NavBarFragment extends YTYMFragment {

    /**
     * Set in onAttach; stays null when the host has no support action bar, and then setupActionBar
     * installs nothing.
     */
    private ActionBar actionBar;

    public ActionBar getActionBar() {
        return actionBar;
    }

    /**
     * Finishes the host activity, which closes the whole screen rather than only this fragment.
     */
    protected  void backToActivity() {
        if(isActivityValid()) {
            getActivity().finish();
        }
    }

    /**
     * Hook wired to the back button by bindBackButton; subclasses override it to change what back
     * does.
     */
    protected void navigateBack() {
        backToActivity();
    }

    protected void setupActionBar() {
        if(isActivityValid()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if(inflater!=null) {
                // A new view is inflated on every call, so a reload replaces the previous bar
                // instead of reusing it.
                View view = inflater.inflate(getLayoutId(), null, false);
                if (actionBar != null) {
                    actionBar.show();
                    actionBar.setCustomView(view);
                    // Relies on setCustomView having put the view directly inside a Toolbar; zero
                    // insets let the custom bar span the full width.
                    Toolbar parent = (Toolbar) view.getParent();
                    parent.setContentInsetsAbsolute(0, 0);
                    // The hooks run only after the custom view is installed, so the bar's views
                    // exist when they look them up by id.
                    bindBackButton();
                    updateTitle();
                    setupSearchEditor();
                    setupSearchButton();
                    onNavBarReady();
                }
            }
        }
    }

    protected void onNavBarReady() {

    }

    protected void setupSearchEditor() {
    }

    protected void setupSearchButton() {
    }

    protected void bindBackButton() {
        View backBtn = getViewById(R.id.activity_nav_back);
        if(backBtn!=null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateBack();
                }
            });
        }
    }

    protected void hideBackButton() {
        View view = getViewById(R.id.activity_nav_back);
        if(view!=null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The title comes from getTitleText, which falls back to getTitle and so to null unless a
     * subclass overrides one of them.
     */
    protected void updateTitle() {
        TextView titleText = (TextView) getViewById(R.id.activity_nav_title);
        if(titleText!=null)
            titleText.setText(getTitleText());
    }

    protected String getTitleText() {
        return getTitle();
    }

    protected String getTitle() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity or this cast throws; onAttach runs before
        // onCreateView, so setupActionBar sees this value.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the subclass menu, then hides the settings item if that menu contains one.
        inflater.inflate(getMenuId(), menu);
        MenuItem item  = menu.findItem(R.id.action_settings);
        if (item!=null) {
            item.setVisible(false);
        }
    }

    protected int getMenuId() {
        return R.menu.menu_no;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupActionBar();
        return setupUI(inflater, container, savedInstanceState);
    }

    protected abstract View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected int getLayoutId() {
        return R.layout.actionbar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views that subclasses bound with ButterKnife.bind in setupUI; the generated
        // binders null those fields.
        ButterKnife.unbind(this);
    }

    protected ImageButton getToolButton() {
        ImageButton chosen_top_right = (ImageButton) getViewById(R.id.activity_nav_tool);
        return chosen_top_right;
    }

    protected void startLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent,Constants.REQUEST_CODE_FROM_LOGIN);
    }

    protected void hideToolButton() {
        View view = getViewById(R.id.activity_nav_tool);
        if(view!=null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    protected void reloadActionBar() {
        setupActionBar();
    }

    public void refreshUI() {
        reloadActionBar();
    }

    /**
     * Sets the text directly and bypasses getTitleText, so a later reloadActionBar runs
     * updateTitle again and replaces it.
     */
    public void setTitle(String title) {
        TextView titleText = (TextView) getViewById(R.id.activity_nav_title);
        if(titleText!=null) {
            titleText.setText(title);
        }
    }
}
