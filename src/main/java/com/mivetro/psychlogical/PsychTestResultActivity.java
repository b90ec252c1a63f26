/*
 * Result-only variant of the test activity. Instead of loading a step, it fetches the result URL
 * passed as the "psychtesturl" extra, parses it into PsychTestInfo and shows it as a result
 * fragment for the "psychtestid" test.
 */
package com.mivetro.psychlogical;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.PsychTestInfo;
import com.mivetro.utils.Utils;

public class PsychTestResultActivity extends PsychTestActivity {

    @Override
    protected void loadPsychTest() {
        final String testId = getIntent().getStringExtra("psychtestid");
        String resultURL = getIntent().getStringExtra("psychtesturl");

        // With no result URL nothing is requested.
        if (resultURL != null) {
            RemoteApi.getInstance().getPsychTestPage(this, resultURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A response is skipped if the activity is already finishing.
                            if (Utils.notEmpty(response) && !isFinishing()) {
                                Gson gson = new Gson();
                                PsychTestInfo testInfo = gson.fromJson(response, PsychTestInfo.class);

                                // The true flag selects a result fragment rather than a step
                                // fragment.
                                updateFragment(testId, testInfo, true);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Utils.processVolleyError(PsychTestResultActivity.this, error);
                        }
                    });
        }
    }
}
