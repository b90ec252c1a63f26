/*
 * Lets the user confirm a new phone number, read from the intent extra "userPhoneNumber", with an
 * SMS code. getCode first asks the server for an SMS URL, then calls that URL to send a code, and
 * stores the returned code in verificationCode while a countdown disables the get-code button.
 * submit compares the typed code locally with verificationCode and, on a match, sends the number.
 * The server's errorCode then decides whether to finish with the number as the result, ask for
 * confirmation, or offer a forced resubmission. The nested static classes repeat these callback
 * chains as named classes that reach the fragment through fields.
 */
package com.mivetro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mivetro.model.PhoneNumber;
import com.mivetro.model.StatusSmsCode;
import com.mivetro.model.StatusSmsUrl;
import com.mivetro.model.SubmitPhoneModel;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;

public class SubmitPhoneFragment extends NavBarFragment {

    /**
     * Filled by the view binder in setupUI; the binder's unbind sets both fields to null, which is
     * why the timer code checks getCode_Button before using it.
     */
    @Bind(R.id.phone_number_code_EditText)
    EditText code_EditText;
    @Bind(R.id.phone_number_getcode_Button) Button getCode_Button;

    /**
     * Created only in onActivityCreated; while it is null no code has been requested, and getCode
     * needs it set before it can start the countdown.
     */
    private CodeCountdownTimer codeTimer;
    /**
     * Null until the second request of getCode succeeds, and null again at the start of each
     * getCode call and after an inline error; submit treats null as "no code was generated".
     */
    private String verificationCode;

    // Lets the separately declared listener classes store the received code
    void setVerificationCode(String code) {
        verificationCode = code;
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // Passes null as parent with attach false, so the view is returned unattached and
        // setupUI's caller decides where it goes.
        View rootView = inflater.inflate(R.layout.activity_phone_number, null, false);
        setRootView(rootView);
        // Binding has to follow inflation so the bound fields refer to views inside this root.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is retained, so after a rotation the code already sent stays in use.
        if (codeTimer == null) {
            // 60000 ms in total with a tick every 1000 ms, so the button label counts down one
            // step per second from about 60 before onFinish re-enables it.
            codeTimer = new CodeCountdownTimer(60000, 1000);
            // Requests the first code as soon as the activity exists; later requests come only
            // from the button.
            getCode();
        }
    }

    // 短信验证码
    @OnClick(R.id.phone_number_getcode_Button)
    public void getCode() {
        // The number is read again through getIntent() on every call, so the extra must stay
        // present for the whole life of the screen.
        final String newPhoneNumber = getIntent().getStringExtra("userPhoneNumber");
        // Cleared before the new request so that a code from an earlier request can't be accepted
        // while this one is pending.
        verificationCode = null;
        // The countdown starts whether or not the requests below succeed.
        codeTimer.start();

        ServiceBroker.getInstance().getSmsUrl(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 服务器是否有响应
                if (isActivityAndResponseValid(response)) {
                    StatusSmsUrl model = new Gson().fromJson(response, StatusSmsUrl.class);
                    // Status 7000 counts as success; any other status is handed with its message
                    // to Utils.statusValuesCode.
                    if (model.getStatusCode() == 7000) {
                        String smsUrl = model.getData().getUrl();
                        // Second step: the URL from the first response is called with the phone
                        // number, and its response carries the code.
                        ServiceBroker.getInstance().getSmsCode(getActivity(), smsUrl, newPhoneNumber, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // 服务器是否有响应
                                if (isActivityAndResponseValid(response)) {
                                    StatusSmsCode model = new Gson().fromJson(response, StatusSmsCode.class);
                                    if (model.getStatusCode() == 7000) {
                                        // The code is kept on the device, so submit checks the
                                        // user's input without another request.
                                        verificationCode = model.getData().getCode();
                                    } else {
                                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Utils.logException(error);
                                verificationCode = null;
                            }
                        });
                    } else {
                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.logVolleyError(error);
                // Back to null, so submit reports that the code could not be generated.
                verificationCode = null;
            }
        });
    }

    /**
     * Re-enables the button and restores its label; skipped once the binder has cleared the field.
     */
    private void resetGetCodeButton() {
        if (getCode_Button != null) {
            getCode_Button.setEnabled(true);
            getCode_Button.setText(getResources().getString(R.string.login_get_code));
        }
    }

    /**
     * Expects a JSON object with a string "detail"; for example {"detail":"x"} puts x as the error
     * on the code field. Input that isn't an object, or that lacks "detail", throws inside the try
     * and is ignored.
     */
    private void showErrorDetail(String detail) {
        try {
            JsonElement el = new JsonParser().parse(detail);
            JsonObject root = el.getAsJsonObject();
            JsonPrimitive jsonPrimitive = root.getAsJsonPrimitive("detail");
            final String s = jsonPrimitive.getAsString();
            // The task does no background work; it only defers setError to onPostExecute, which
            // runs on the main thread.
            new AsyncTask<String, Integer, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    code_EditText.setError(s);
                }

            }.executeOnExecutor(AppConstants.cachedThreadPool, s);
        } catch (Exception e) {
            // not a JSON object with a detail; ignore
        }
    }

    // 提交表单
    @OnClick(R.id.submit_phone_number_Button)
    public void submit() {
        // Empty input is rejected before the progress dialog opens, so that path has no dialog to
        // close.
        String code = code_EditText.getText().toString();

        if (code == null || "".equals(code)) {
            code_EditText.setError(getResources().getString(R.string.login_prompt_input_code));
        } else {
            showProgressDialog(getResources().getString(R.string.app_name), "正在提交，请稍候。。。");

            final String newPhoneNumber = getIntent().getStringExtra("userPhoneNumber");
            final PhoneNumber phoneNumber = new PhoneNumber();
            phoneNumber.setPhone(newPhoneNumber);
            // The match is exact, so a stored "1234" and a typed "1234 " do not match.
            if (verificationCode != null) {
                if (code.equals(verificationCode)) {
                    submitPhoneNumber(phoneNumber);
                } else {
                    Toast.makeText(getActivity(), "验证码不正确", Toast.LENGTH_SHORT).show();
                    // Each failure branch closes the progress dialog itself because no request is
                    // sent.
                    closeProgressBar();
                }
            } else {
                Toast.makeText(getActivity(), "服务器端生成验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
                closeProgressBar();
            }
        }
    }

    /**
     * Handles both the first submission and the forced one from showDialog; the phone in
     * phoneNumber is what goes back in the result intent.
     */
    public void submitPhoneNumber(final PhoneNumber phoneNumber) {
        ServiceBroker.getInstance().updateUserPhoneNumber(getActivity(), phoneNumber, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed first, so every outcome below, including a new dialog, starts with the
                // progress dialog gone.
                closeProgressBar();
                // 服务器是否有响应
                if (isActivityAndResponseValid(response)) {
                    SubmitPhoneModel model = new Gson().fromJson(response, SubmitPhoneModel.class);
                    if (model.getStatusCode() == 7000) {
                        String message = model.getData().getMessage();
                        // errorCode 0 finishes with RESULT_OK, 1 shows a confirmation that also
                        // finishes, and 2 offers a forced resend; any other value leaves the
                        // screen as it is with no message.
                        if (model.getData().getErrorCode() == 0) {
                            if (Utils.notEmpty(message)) {
                                Toast.makeText(getActivity(), model.getData().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            Intent data = new Intent();
                            data.putExtra("userPhoneNumber", phoneNumber.getPhone());
                            getActivity().setResult(Activity.RESULT_OK, data);
                            getActivity().finish();
                        } else if (model.getData().getErrorCode() == 1) {
                            // With an empty message no dialog appears and the screen stays open.
                            if (Utils.notEmpty(message)) {
                                showConfirmDialog(message, phoneNumber.getPhone());
                            }
                        } else if (model.getData().getErrorCode() == 2) {
                            showDialog(message);
                        }
                    } else {
                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeProgressBar();
                if (error != null && error.networkResponse != null) {
                    // A 409 gets its own toast, and the error is still passed to
                    // Utils.processVolleyError afterwards.
                    if (error.networkResponse.statusCode == 409) {
                        Toast.makeText(getActivity(), "电话号码重复", Toast.LENGTH_SHORT).show();
                    }
                }
                Utils.processVolleyError(getActivity(), error);
            }
        });
    }

    /**
     * Not cancelable, so the only way out is the positive button, which finishes the activity with
     * the phone as the result.
     */
    public void showConfirmDialog(String message, final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (Utils.notEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent data = new Intent();
                data.putExtra("userPhoneNumber", phone);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });

        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The positive button resubmits with force set; the negative button only dismisses, leaving
     * the user on the screen.
     */
    public void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (Utils.notEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhoneNumber phoneNumber = new PhoneNumber();
                String newPhoneNumber = getIntent().getStringExtra("userPhoneNumber");
                phoneNumber.setPhone(newPhoneNumber);
                // force 1 marks the repeated request, whose reply goes through the same
                // submitPhoneNumber callbacks again.
                phoneNumber.setForce(1);
                submitPhoneNumber(phoneNumber);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });


        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected String getTitleText() {
        return "绑定手机号";
    }

    /**
     * Drives the get-code button label: each tick disables the button and shows the seconds left,
     * and onFinish hands it back.
     */
    class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getCode_Button != null) {
                getCode_Button.setEnabled(false);
                // Integer division truncates; for example 45300 ms left shows 45 followed by the
                // seconds suffix.
                getCode_Button.setText(millisUntilFinished / 1000 + "秒");
            }
        }

        @Override
        public void onFinish() {
            resetGetCodeButton();
        }

    }

    /**
     * 计时器
     *
     */
    class Timer extends CountDownTimer {

        /**
         * Ticks and finishes exactly as CodeCountdownTimer does.
         */
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getCode_Button != null) {
                getCode_Button.setEnabled(false);
                getCode_Button.setText(millisUntilFinished / 1000 + "秒");
            }
        }

        @Override
        public void onFinish() {
            resetGetCodeButton();
        }

    }

    /**
     * Named form of the first getCode callback: on status 7000 it requests the code and passes
     * itself to both follow-up listeners, which reach the fragment through urlListener.fragment.
     */
    static class SmsUrlListener implements Response.Listener<String> {
        final SubmitPhoneFragment fragment;
        final String newPhoneNumber;

        SmsUrlListener(final SubmitPhoneFragment fragment, final String newPhoneNumber) {
            super();
            this.fragment = fragment;
            this.newPhoneNumber = newPhoneNumber;
        }

        @Override
        public void onResponse(final String s) {
            if (this.fragment.isActivityAndResponseValid(s)) {
                final StatusSmsUrl statusSmsUrl = new Gson().fromJson(s, StatusSmsUrl.class);
                if (statusSmsUrl.getStatusCode() == 7000) {
                    ServiceBroker.getInstance().getSmsCode(this.fragment.getActivity(), statusSmsUrl.getData().getUrl(), this.newPhoneNumber,
                        new SmsCodeListener(this), new SmsCodeErrorListener(this));
                }
                else {
                    Utils.statusValuesCode(this.fragment.getActivity(), statusSmsUrl.getStatusCode(), statusSmsUrl.getMsg());
                }
            }
        }
    }

    static class SmsCodeListener implements Response.Listener<String> {
        final SmsUrlListener urlListener;

        SmsCodeListener(final SmsUrlListener urlListener) {
            super();
            this.urlListener = urlListener;
        }

        @Override
        public void onResponse(final String s) {
            if (this.urlListener.fragment.isActivityAndResponseValid(s)) {
                final StatusSmsCode statusSmsCode = new Gson().fromJson(s, StatusSmsCode.class);
                if (statusSmsCode.getStatusCode() == 7000) {
                    // Stores the code the same way the inline callback in getCode does.
                    this.urlListener.fragment.setVerificationCode(statusSmsCode.getData().getCode());
                }
                else {
                    Utils.statusValuesCode(this.urlListener.fragment.getActivity(), statusSmsCode.getStatusCode(), statusSmsCode.getMsg());
                }
            }
        }
    }

    static class SmsCodeErrorListener implements Response.ErrorListener {
        final SmsUrlListener urlListener;

        SmsCodeErrorListener(final SmsUrlListener urlListener) {
            super();
            this.urlListener = urlListener;
        }

        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            Utils.logException(volleyError);
            // Unlike the inline callback, this stores the literal string "error", so submit's null
            // check passes and the typed code is compared against that string.
            this.urlListener.fragment.setVerificationCode("error");
        }
    }

    static class SmsUrlErrorListener implements Response.ErrorListener {
        final SubmitPhoneFragment fragment;

        SmsUrlErrorListener(final SubmitPhoneFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            Utils.logVolleyError(volleyError);
            // Like SmsCodeErrorListener, this sets the code to "error" rather than null.
            this.fragment.setVerificationCode("error");
        }
    }

    /**
     * The background step does nothing; onPostExecute puts the stored detail, not any argument
     * given to execute, on the code field on the main thread.
     */
    static class ErrorDetailTask extends AsyncTask<String, Integer, String> {
        final SubmitPhoneFragment fragment;
        final String detail;

        ErrorDetailTask(final SubmitPhoneFragment fragment, final String detail) {
            super();
            this.fragment = fragment;
            this.detail = detail;
        }

        @Override
        protected String doInBackground(final String... array) {
            return null;
        }

        @Override
        protected void onPostExecute(final String s) {
            this.fragment.code_EditText.setError(this.detail);
        }
    }

    static class SubmitPhoneListener implements Response.Listener<String> {
        final SubmitPhoneFragment fragment;
        final PhoneNumber phoneNumber;

        SubmitPhoneListener(final SubmitPhoneFragment fragment, final PhoneNumber phoneNumber) {
            super();
            this.fragment = fragment;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onResponse(final String s) {
            // Mirrors the inline success callback in submitPhoneNumber; -1 given to setResult
            // equals Activity.RESULT_OK, and 0 as the toast duration equals Toast.LENGTH_SHORT.
            this.fragment.closeProgressBar();
            if (this.fragment.isActivityAndResponseValid(s)) {
                final SubmitPhoneModel submitPhoneModel = new Gson().fromJson(s, SubmitPhoneModel.class);
                if (submitPhoneModel.getStatusCode() == 7000) {
                    final String message = submitPhoneModel.getData().getMessage();
                    if (submitPhoneModel.getData().getErrorCode() == 0) {
                        if (Utils.notEmpty(message)) {
                            Toast.makeText(this.fragment.getActivity(), submitPhoneModel.getData().getMessage(), 0).show();
                        }
                        final Intent intent = new Intent();
                        intent.putExtra("userPhoneNumber", this.phoneNumber.getPhone());
                        this.fragment.getActivity().setResult(-1, intent);
                        this.fragment.getActivity().finish();
                    }
                    else if (submitPhoneModel.getData().getErrorCode() == 1) {
                        if (Utils.notEmpty(message)) {
                            this.fragment.showConfirmDialog(message, this.phoneNumber.getPhone());
                        }
                    }
                    else if (submitPhoneModel.getData().getErrorCode() == 2) {
                        this.fragment.showDialog(message);
                    }
                }
                else {
                    Utils.statusValuesCode(this.fragment.getActivity(), submitPhoneModel.getStatusCode(), submitPhoneModel.getMsg());
                }
            }
        }
    }

    static class SubmitPhoneErrorListener implements Response.ErrorListener {
        final SubmitPhoneFragment fragment;

        SubmitPhoneErrorListener(final SubmitPhoneFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            this.fragment.closeProgressBar();
            // A 409 shows an extra toast before the general error handling, which runs in every
            // case.
            if (volleyError != null && volleyError.networkResponse != null) {
                if (volleyError.networkResponse.statusCode == 409) {
                    Toast.makeText(this.fragment.getActivity(), "\u7535\u8bdd\u53f7\u7801\u91cd\u590d", 0).show();
                }
            }
            Utils.processVolleyError(this.fragment.getActivity(), volleyError);
        }
    }

    /**
     * Finishes with RESULT_OK and the phone, as the positive button of showConfirmDialog does.
     */
    static class ConfirmDialogOkClick implements DialogInterface.OnClickListener {
        final SubmitPhoneFragment fragment;
        final String phone;

        ConfirmDialogOkClick(final SubmitPhoneFragment fragment, final String phone) {
            super();
            this.fragment = fragment;
            this.phone = phone;
        }

        @Override
        public void onClick(final DialogInterface dialogInterface, final int n) {
            final Intent intent = new Intent();
            intent.putExtra("userPhoneNumber", this.phone);
            this.fragment.getActivity().setResult(-1, intent);
            this.fragment.getActivity().finish();
        }
    }

    /**
     * Reads the number from the intent again and resubmits it with force 1, as the positive button
     * of showDialog does.
     */
    static class ForceSubmitClick implements DialogInterface.OnClickListener {
        final SubmitPhoneFragment fragment;

        ForceSubmitClick(final SubmitPhoneFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick(final DialogInterface dialogInterface, final int n) {
            final PhoneNumber phoneNumber = new PhoneNumber();
            final String newPhoneNumber = this.fragment.getIntent().getStringExtra("userPhoneNumber");
            phoneNumber.setPhone(newPhoneNumber);
            phoneNumber.setForce(1);
            this.fragment.submitPhoneNumber(phoneNumber);
        }
    }

    static class CancelClick implements DialogInterface.OnClickListener {
        final SubmitPhoneFragment fragment;

        CancelClick(final SubmitPhoneFragment fragment) {
            super();
            this.fragment = fragment;
        }

        /**
         * Does nothing itself; the AlertDialog dismisses on its own after a button click.
         */
        @Override
        public void onClick(final DialogInterface dialogInterface, final int n) {
        }
    }
}
