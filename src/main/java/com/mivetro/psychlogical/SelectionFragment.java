/*
 * Shows one question step of a psychological test as a set of selectable tags, with buttons for
 * moving back and forward. setupUI inflates the layout, binds its views and keeps the inflater.
 * onActivityCreated then reads the step's PsychTestInfo, fills in the description and tags,
 * restores any selection saved in TestStateStore for this test and step, and sets up the nav
 * buttons. Subclasses such as SingleSelectionFragment limit how many tags may be chosen, and
 * collectAnswers hands the chosen tag positions back to the base step logic.
 */
package com.mivetro.psychlogical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivetro.R;
import com.mivetro.model.PsychTestInfo;
import com.mivetro.widget.FlowLayout;
import com.mivetro.widget.TagAdapter;
import com.mivetro.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class SelectionFragment extends PsychTestFragment {
	
	private LayoutInflater inflater;
	
	@Bind(R.id.psych_selection_flowlayout)
	TagFlowLayout flowLayout;
	
	@Bind(R.id.psych_description_TextView)
	TextView description_TextView;
	
	@Bind(R.id.psych_prev_step)
	Button prevStepBtn;
	
	@Bind(R.id.psych_next_step)
	Button nextStepBtn;
	
	@SuppressWarnings("rawtypes")
	private TagAdapter adapter;

	@Override
	protected void onNavBarReady(){
		TextView navButton = (TextView) getViewById(R.id.action_bar_right);
		if(navButton!=null){
			// INVISIBLE hides the right action-bar button but keeps the space it takes in the bar.
			navButton.setVisibility(View.INVISIBLE);
		}
	}
	@OnClick(R.id.psych_prev_step)
	public void gotoPrevStep(){
		previousStep();
	}
	
	@OnClick(R.id.psych_next_step)
	public void gotoNextStep(){
		nextStep();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		PsychTestInfo info= getPsychTestInfo();
		// Without test info nothing is filled in, and the buttons keep whatever state the layout
		// gives them.
		if(info!=null){
			// getTestState returns null when no choices were saved for this step, and then no tag
			// starts out selected.
			setupSelection(info.getDescription(), info.getOptionList(), TestStateStore.getTestState(getContext(), getTestId(),info.getStep()));
			updateNavButtons(info);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root =inflater.inflate(R.layout.psychselection, container, false);
		this.setRootView(root);
		ButterKnife.bind(this,root);
		// Kept for the tag adapter, which inflates each tag view later in setupSelection, so
		// setupUI has to run before setupSelection.
		this.inflater = inflater;
		return root;
	}



	@Override
	protected List<Integer> collectAnswers() {
		Set<Integer> selectedList = flowLayout.getSelectedList();
		// An empty selection gives an empty list, not null.
		ArrayList<Integer> results = new ArrayList<Integer>();
		results.addAll(selectedList);
		return results;
	}
	
	protected void setupSelection(String description,List<String> options,List<Integer> selectedList){
		description_TextView.setText(description);
		adapter = new TagAdapter<String>(options){

			@Override
			public View getView(FlowLayout parent, int position, String t) {
				// Passing flowLayout with attach set to false lets the tag take its layout params
				// from the flow layout without adding it twice.
				TextView tv = (TextView) inflater.inflate(R.layout.flow_tv, flowLayout, false);
				if(tv!=null){
					tv.setText(t);
				}
				return tv;
			}
			
		};
		
		flowLayout.setAdapter(adapter);
		if(selectedList!=null){
			// Restoring the saved positions after setAdapter makes the earlier answers show as
			// selected when the user returns to a step.
			adapter.setSelectedList(selectedList);
		}
	}
	
	protected void updateNavButtons(PsychTestInfo info){
		// The first step has no previous step, so the back button is disabled there; on the last
		// step there is no next step, so the next button reads as a results button instead of a
		// next-step button.
		if(info.getPreviousStep()==null){
			setEnabled(prevStepBtn, false);
		}else{
			setEnabled(prevStepBtn, true);
		}
		if(info.getNextStep()==null){
			nextStepBtn.setText("查看结果");
		}else{
			nextStepBtn.setText("下一步");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.actionbar_btn_text;
	}

}
