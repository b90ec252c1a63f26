/*
 * Collects a new phone number and hands it to SubmitPhoneActivity. The next button checks the
 * input with Utils.validateMobileNumber and rejects a number equal to the current one, which
 * arrives as the userPhoneNumber extra. When SubmitPhoneActivity returns RESULT_OK, its number is
 * passed on to this activity's caller with RESULT_OK and the activity finishes.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.util.CommonUtils;
import com.mivetro.utils.Utils;

public class InputPhoneFragment extends NavBarFragment {
    @Bind(R.id.input_phone_number_EditText)
    EditText phoneNumber_EditText = null;

    @Bind(R.id.input_phone_number_TextView)
    TextView title_TextView = null;

    public boolean isSamePhone() {
        // The check is exact string equality with the extra. With no extra, every valid number
        // counts as changed.
        String phone = getActivityIntent().getStringExtra("userPhoneNumber");
        if (phone != null && phone.equals(phoneNumber_EditText.getText().toString())) {
            Toast.makeText(getActivity(), "电话号码没有修改", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    protected void onNavBarReady() {
        TextView rightButton = (TextView) getViewById(R.id.action_bar_right);
        rightButton.setText("下一步");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid input stops here; the EditText is passed along with its text.
                if (Utils.validateMobileNumber(phoneNumber_EditText.getText().toString(), phoneNumber_EditText)) {
                    if (isSamePhone()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), SubmitPhoneActivity.class);
                    intent.putExtra("userPhoneNumber", phoneNumber_EditText.getText().toString());
                    // Request code 100 is not checked in onActivityResult, which reacts to
                    // RESULT_OK from any request.
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected String getTitleText() {
        return "输入手机号";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_input_phone, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String userPhoneNumber = getActivityIntent().getStringExtra("userPhoneNumber");
        // With no current number, absent or empty by Utils.notEmpty, the heading becomes
        // bind_phone_title after CommonUtils.fullToHalf.
        if (!Utils.notEmpty(userPhoneNumber)) {
            title_TextView.setText(CommonUtils.fullToHalf(getActivity().getString(R.string.bind_phone_title)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes leave this screen open, and data is read only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            String userPhoneNumber = data.getStringExtra("userPhoneNumber");

            Intent intent = new Intent();
            intent.putExtra("userPhoneNumber", userPhoneNumber);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
