/*
 * Shows a segmented control that swaps two child fragments in item_tab_container and, for a user
 * with a token but no industry, first opens IndustryActivity. initView does the industry check and
 * wires the segmented control; it runs from onActivityCreated, from refreshUI and when the
 * industry screen returns. The control is wired only after updateTitle has looked it up, since
 * initView skips it while segmentedGroup is null. The id field carries the selected tab across
 * these calls.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.mivetro.utils.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ItemTabFragment extends NavBarFragment {

    /**
     * Each child fragment is created on first selection and then reused, so switching tabs back
     * shows the same instance.
     */
    private MandatoryBookFragment mandatoryBookFragment;
    private ExamTabFragment examTabFragment;

    SegmentedGroup segmentedGroup;
    /**
     * Id of the checked segment; onActivityCreated sets it to the constraint tab, and the listener
     * updates it on every switch.
     */
    int id;
    public void initView(){
        if(Utils.tokenExists(getActivity())){
            try {
                // Any exception while reading user info is swallowed, so the industry prompt is
                // simply skipped; request code 103 is matched in onActivityResult.
                if(!Utils.notEmpty(Utils.getUserInfo(getActivity()).getIndustry())){
                    startActivityForResult(new Intent(getActivity(), IndustryActivity.class),103);
                }
            }catch (Exception e){
            }
        }

        if(segmentedGroup!=null){
            segmentedGroup.setTintColor(getResources().getColor(R.color.white),getResources().getColor(R.color.appcolor));
            // A RadioGroup keeps one listener, so repeated initView calls replace it rather than
            // stacking copies.
            segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    FragmentManager fm = getChildFragmentManager();
                    switch(checkedId){
                        case R.id.item_tab_constraint:
                            Utils.addStatistics("qthuibian",null);
                            id = R.id.item_tab_constraint;
                            if(mandatoryBookFragment == null){
                                mandatoryBookFragment = new MandatoryBookFragment();
                            }
                            // commitAllowingStateLoss lets the swap run even after the fragment's
                            // state has been saved, accepting that it may be lost on restore.
                            fm.beginTransaction().replace(R.id.item_tab_container,mandatoryBookFragment).commitAllowingStateLoss();
                            break;
                        case R.id.item_tab_exam:
                            id = R.id.item_tab_exam;
                            if(examTabFragment == null){
                                examTabFragment = new ExamTabFragment();
                            }
                            fm.beginTransaction().replace(R.id.item_tab_container,examTabFragment).commitAllowingStateLoss();
                            break;
                    }
                }
            });
            // The listener is set first so this check loads the matching child fragment;
            // RadioGroup.check returns early when id is already checked, so a repeat call with the
            // same id does not rerun the transaction.
            segmentedGroup.check(id);
        }
    }

    @Override
    protected void bindBackButton() {
        hideBackButton();
    }

    @Override
    protected String getTitleText() {
        return "常用条文";
    }

    @Override
    protected void updateTitle() {
        segmentedGroup = (SegmentedGroup) getViewById(R.id.item_segment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        id = R.id.item_tab_constraint;
        initView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // initView runs again whatever the resultCode, so if the industry is still empty the
        // industry screen is opened again.
        if(requestCode==103){
            initView();
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        initView();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_tab_fragment,null,false);
        setRootView(rootView);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_item;
    }

}
