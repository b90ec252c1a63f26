/*
 * Base for result fragments, where going back closes the activity with no exit confirmation.
 */
package com.mivetro.psychlogical;

import android.app.Activity;

public abstract class PsychTestResultFragment extends PsychTestFragment {
    @Override
    protected void navigateBack() {
        // If the activity is no longer valid, going back does nothing.
        if (isActivityValid()) {
            Activity activity = getActivity();
            activity.finish();
        }
    }
}
