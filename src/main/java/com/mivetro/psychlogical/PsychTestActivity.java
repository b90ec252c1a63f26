/*
 * Loads a psychological test and shows the fragment for its current screen. On creation it reads
 * the "psychtestid" extra and asks the remote API for the first step. It then parses the JSON
 * reply into a PsychTestInfo with Gson and passes it to updateFragment. updateFragment is public
 * and chooses a step fragment or a result fragment, which then fills the activity's content area.
 */
package com.mivetro.psychlogical;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.YTYMActivity;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.PsychTestInfo;
import com.mivetro.utils.Utils;

public class PsychTestActivity extends YTYMActivity {
    protected void loadPsychTest() {
        final String testId = getIntent().getStringExtra("psychtestid") ;
        // Without a test id, no request is made and the screen stays empty.
        if (testId != null) {
            RemoteApi.getInstance().getPsychTestFirstStep(this, testId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Empty replies are ignored, as are replies that arrive after the activity
                    // began finishing.
                    if (Utils.notEmpty(response) && !isFinishing()) {
                        Gson gson = new Gson();
                        PsychTestInfo psychTestInfo = gson.fromJson(response, PsychTestInfo.class);
                        if (psychTestInfo != null) {
                            updateFragment(testId, psychTestInfo, false);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.processVolleyError(PsychTestActivity.this, error);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance) ;

        loadPsychTest() ;
    }

    public void updateFragment( String testId, PsychTestInfo testInfo, boolean forResult ) {

        if ( testInfo != null ) {
            // Result screens are looked up by the test's type, and steps by its style. An unknown
            // code returns null, so nothing changes.
            PsychTestFragment info = forResult ?
                    PsychTestConfiguration.getResultFragment(testInfo.getType()) :
                    PsychTestConfiguration.getStepFragment(testInfo.getStyle());

            if ( info != null ) {
                info.setTestId( testId );
                info.setPsychTestInfo(testInfo);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
                // The fragment is tagged with its class name and replaces whatever is in the
                // content area.
                transaction.replace(android.R.id.content, info, info.getClass().getName() );

                if (! isFinishing() ) {
                    // Allowing state loss lets a late network callback commit after the activity
                    // state has been saved. No commit happens once the activity is finishing.
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }
}
