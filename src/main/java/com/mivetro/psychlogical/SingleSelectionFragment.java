package com.mivetro.psychlogical;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.mivetro.widget.TagFlowLayout;

import java.util.Set;

/**
 * An implementation class of SelectionFragment. It allows user to make only one selection for each step.
 * Once user selected a choice, it automatically goes to the next
 * step. It ensures user to make one selection for each step.
 */
public class SingleSelectionFragment extends SelectionFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only one option can be selected at a time.
		flowLayout.setMaxSelectCount(1);
		// Any selection advances at once, so the user never needs to press Next on this step.
		flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				nextStep();
			}
		});
	}

	@Override
	protected boolean isStepValid() {
		// Exactly one selection is required. With none, a toast asks the user to pick at least one
		// option.
		boolean questioinSolved = flowLayout.getSelectedList().size()==1;
		if(!questioinSolved){
			final Context context =getContext();
			Toast.makeText(context, "您至少需要选择1个选项", Toast.LENGTH_LONG).show();
		}
		return questioinSolved;
	}
}
