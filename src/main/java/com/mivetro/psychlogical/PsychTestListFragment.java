/*
 * Lists the psychological tests fetched from the server, reloading them each time the fragment
 * resumes. Each row shows only the test name. Tapping a row needs a login token, otherwise it
 * opens login. With a token it records a statistic, then opens PsychTestResultActivity when the
 * test already has a result URL, or else PsychTestActivity to take it.
 */
package com.mivetro.psychlogical;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.R;
import com.mivetro.YTYMListFragment;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.PsychTest;
import com.mivetro.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PsychTestListFragment extends YTYMListFragment {

    @Override
    protected String getTitleText() {
        return "职业心理测试";
    }

    @Override
    protected void onNavBarReady() {
        hideToolButton();
    }

    /**
     * Replaces the adapter contents only when the parsed list is non-empty. An empty or failed
     * response leaves the shown items in place.
     */
    public void loadPsychTests() {
        RemoteApi.getInstance().getPsychTests(getContext(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (Utils.notEmpty(response)) {
                            Gson gson = new Gson();
                            // The TypeToken subclass keeps the generic ArrayList<PsychTest> type,
                            // so Gson builds PsychTest objects rather than untyped maps.
                            Type listType = new TypeToken<ArrayList<PsychTest>>() {
                            }.getType();

                            List<PsychTest> psychTests = gson.fromJson(response, listType);
                            if (psychTests != null && psychTests.size() > 0 && adapter != null) {
                                adapter.clear();
                                addItems(psychTests);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utils.processVolleyError(getContext(), error);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on resume refreshes each test's result URL after the user comes back from
        // taking a test.
        loadPsychTests();
    }

    @Override
    protected void onListReady() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a token no statistic is recorded and login is started instead.
                if (Utils.tokenExists(getActivity())) {
                    PsychTest psychTest = (PsychTest) getItem(position);

                    Map<String, String> extra = new HashMap<String, String>();
                    extra.put("name", psychTest.getTestName());
                    Utils.addStatistics("psychTest", extra);
                    String psychTestId = psychTest.getTestId();
                    // A non-null result URL means the test was already finished, so its result
                    // opens with the same extras PsychTestResultActivity reads.
                    if (psychTest.getResultURL() != null) {
                        String resultURL = psychTest.getResultURL();
                        Intent intent = new Intent(getActivity(), PsychTestResultActivity.class);
                        intent.putExtra("psychtestid", psychTestId);
                        intent.putExtra("psychtesturl", resultURL);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), PsychTestActivity.class);
                        intent.putExtra("psychtestid", psychTestId);
                        startActivity(intent);
                    }
                } else {
                    startLoginActivity();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();

        if (emptyTextView != null) {
            // Hides the empty-list message from the base class.
            emptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createView(int position, View contentView, ViewGroup parent, int layoutResId) {
        // Inflates only when there is no recycled row view; a recycled one is refilled with this
        // position's test.
        if (contentView == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            contentView = inflater.inflate(layoutResId, null, false);
        }

        PsychTest psychTest = (PsychTest) getItem(position);

        TextView simpleName = (TextView) contentView.findViewById(R.id.simple_name);
        if (simpleName != null) {
            simpleName.setText(psychTest.getTestName());
        }

        ImageView simpleIcon = (ImageView) contentView.findViewById(R.id.simple_icon);
        if (simpleIcon != null) {
            // Rows use a layout with an icon slot, but tests have no icon, so it is hidden.
            simpleIcon.setVisibility(View.GONE);
        }

        return contentView;
    }
}
