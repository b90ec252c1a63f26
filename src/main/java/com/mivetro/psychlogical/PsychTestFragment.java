/*
 * Base fragment for showing one step of a psychological test, which also moves between steps. It
 * holds the test id and the current step's PsychTestInfo. nextStep checks the step, saves the
 * answers through TestStateStore and posts them to the step's output URL. On success it either
 * loads the next step URL or opens the result activity. loadStep fetches a step as JSON, replaces
 * psychTestInfo and calls updateFragment, which swaps in a fragment that TestStateStore picks by
 * style or type. Subclasses supply the answers and the validity check.
 */
package com.mivetro.psychlogical;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.NavBarFragment;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.PsychTestInfo;
import com.mivetro.utils.Utils;

import java.util.List;

public abstract class PsychTestFragment extends NavBarFragment {
    /**
     * Used as the TestStateStore key and as the "psychtestid" extra, and copied into each
     * replacement fragment.
     */
    private String testId;
    /**
     * Holds the current step; every successful loadStep response replaces it, and updateFragment
     * hands it to the next fragment.
     */
    private PsychTestInfo psychTestInfo;

    public PsychTestInfo getPsychTestInfo() {
        return psychTestInfo;
    }

    public void setPsychTestInfo(PsychTestInfo psychTestInfo) {
        this.psychTestInfo = psychTestInfo;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    @Override
    protected String getTitleText() {
        PsychTestInfo testInfo = getPsychTestInfo();
        if (testInfo != null) {
            // For example, step 2 with totalStep 5 gives "第 2/5 步"; until step info is set the
            // generic title is shown.
            return "第 " + testInfo.getStep() + "/" + testInfo.getTotalStep() + " 步";
        } else {
            return "测试";
        }
    }

    /**
     * nextStep calls this twice, once in saveState and again in submitStepOutput, so it should
     * return the same answers each time.
     */
    protected abstract List<Integer> collectAnswers();

    /**
     * Guards nextStep and showResult; when it returns false, both return without saving,
     * submitting or navigating.
     */
    protected abstract boolean isStepValid();

    public void nextStep() {
        if (!isStepValid()) {
            return;
        }

        if (psychTestInfo != null) {
            // Answers are stored locally before the network submission, so they are kept even if
            // the submit fails.
            saveState();

            submitStepOutput(
                    new Runnable() {
                        @Override
                        public void run() {
                            // This is checked only after the server accepts the submission, using
                            // the same step info that was current when nextStep was called.
                            if (psychTestInfo.getNextStep() != null) {
                                gotoNextStep();
                            } else {
                                startResultActivity();
                            }
                        }
                    }
            );
        }
    }

    private void gotoNextStep() {
        // The false flag makes updateFragment pick a step fragment by the next step's style.
        loadStep(psychTestInfo.getNextStep(), false);
    }

    public void previousStep() {
        if (psychTestInfo != null) {
            loadStep(psychTestInfo.getPreviousStep(), false);
        }
    }

    public void showResult() {
        if (!isStepValid()) {
            return;
        }

        // Skips saving and submitting, and opens the result URL of the current step directly.
        startResultActivity();
    }

    /**
     * Reads psychTestInfo without a null check, so callers must have step info set.
     */
    private void startResultActivity() {
        String psychTestId = getTestId();
        String resultURL = psychTestInfo.getResult();
        Intent intent = new Intent(getActivity(), PsychTestResultActivity.class);
        // These extra keys are the ones PsychTestResultActivity reads in loadPsychTest.
        intent.putExtra("psychtestid", psychTestId);
        intent.putExtra("psychtesturl", resultURL);
        startActivity(intent);
    }

    public void restart() {
        if (psychTestInfo != null) {
            showProgressDialog("", "正在出题。。。", true);
            // Stored answers for this test are cleared before the restart URL is fetched.
            TestStateStore.clearTestState(getContext(), getTestId());
            loadStep(psychTestInfo.getRestart(), false);
        }
    }

    /**
     * If TestStateStore returns null for the type or style, the current fragment stays on screen.
     * commitAllowingStateLoss lets the replacement go ahead even when it runs from a network
     * callback after the activity has saved its state.
     */
    public void updateFragment(boolean isResult) {
        if (psychTestInfo != null) {
            PsychTestFragment fragment;
            if (isResult) {
                fragment = TestStateStore.getResultFragment(psychTestInfo.getType());
            } else {
                fragment = TestStateStore.getStepFragment(psychTestInfo.getStyle());
            }

            if (fragment != null) {
                fragment.setTestId(getTestId());
                fragment.setPsychTestInfo(psychTestInfo);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(android.R.id.content, fragment, fragment.getClass().getName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void navigateBack() {
        // Holds the prompt, then the confirm and cancel labels, matched to the two listeners
        // passed after it.
        String[] messages = {"确定退出本道测试题吗？", "确定", "取消"};
        showDialog(getActivity(), messages, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Only the confirm button falls through to NavBarFragment's normal back handling;
                // cancel just closes the dialog.
                PsychTestFragment.super.navigateBack();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A null URL does nothing. A response is applied only when it is non-empty and the activity is
     * still valid. On error the old step info stays and only the title is refreshed.
     */
    private void loadStep(String stepURL, final boolean isResult) {
        if (stepURL != null) {
            RemoteApi.getInstance().getPsychTestPage(getContext(), stepURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (Utils.notEmpty(response) && isActivityValid()) {
                                Gson gson = new Gson();
                                psychTestInfo = gson.fromJson(response, PsychTestInfo.class);
                                updateTitle();
                                updateFragment(isResult);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            updateTitle();
                            Utils.processVolleyError(getContext(), error);
                        }
                    });
        }
    }

    private void saveState() {
        List<Integer> answers = collectAnswers();

        // Answers are keyed by test id and the current step number.
        TestStateStore.saveTestState(getContext(), getTestId(), psychTestInfo.getStep(), answers);
    }

    /**
     * With no output URL, nothing is sent and the runnable never runs. The response body is
     * ignored: any success runs the runnable if the activity is still valid, and a failure shows a
     * toast.
     */
    public void submitStepOutput(final Runnable runnable) {
        String submitUrl = psychTestInfo.getOutput();
        if (submitUrl != null) {
            List<Integer> answers = collectAnswers();

            RemoteApi.getInstance().submitPsychTestStep(getContext(), submitUrl, answers,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (runnable != null && isActivityValid()) {
                                runnable.run();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (isActivityValid()) {
                                Toast.makeText(getContext(), "提交到服务器失败，请稍后重试", Toast.LENGTH_LONG).show();

                                Utils.processVolleyError(getContext(), error);
                            }
                        }
                    });
        }
    }
}
