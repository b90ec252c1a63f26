/*
 * Runs a multiple-choice test step and keeps a running count of selected tags in the action bar's
 * right-hand text view. The count starts at "0" when the nav bar is ready, follows the flow
 * layout's selection callback, and is reset from any restored answers in setupSelection. A step
 * passes only when the number of selected tags is within the test's min and max, both inclusive.
 */
package com.mivetro.psychlogical;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetro.R;
import com.mivetro.widget.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class MultiSelectionFragment extends SelectionFragment {
    private TextView selectedCountView ;

    @Override
    protected void onNavBarReady() {
        // The right-hand view may be missing from the nav bar, so every later update checks it for
        // null first.
        selectedCountView = (TextView)getViewById(R.id.action_bar_right) ;
        if ( selectedCountView != null ) {
            selectedCountView.setText("0") ;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        flowLayout.setOnSelectListener( new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedPosSet) {
                if ( selectedCountView != null ) {
                    String size = Integer.toString(selectedPosSet.size()) ;
                    selectedCountView.setText( size );
                }
            }
        } );
    }

    @Override
    protected boolean isStepValid() {
        int selectedCount = flowLayout.getSelectedList().size() ;
        int minCount = getPsychTestInfo().getMin() ;
        int maxCount = getPsychTestInfo().getMax() ;
        // Both limits are inclusive. With min 2 and max 3, counts of 2 and 3 pass. A count of 1
        // shows the "at least" toast, and a count of 4 shows the "at most" toast.
        if ( selectedCount < getPsychTestInfo().getMin() ) {
            Toast.makeText(getContext(), "您至少需要选择" + minCount + "个选项" , Toast.LENGTH_LONG).show();
            return false ;
        } else if (selectedCount > getPsychTestInfo().getMax() ) {
            Toast.makeText(getContext(), "您最多只能选择" + maxCount + "个选项" , Toast.LENGTH_LONG).show();
            return false ;
        } else {
            return true ;
        }
    }

    @Override
    protected void setupSelection( String text, List<String> answers, List<Integer> state ) {
        super.setupSelection(text, answers, state) ;

        // Restored answers override the initial "0". A null state leaves the counter unchanged.
        if ( state != null && selectedCountView != null ) {
            String size = Integer.toString(state.size()) ;
            selectedCountView.setText( size );
        }
    }
}
