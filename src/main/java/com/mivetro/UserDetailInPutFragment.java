/*
 * Edits one profile field chosen by the userData extra. Gender gets a two-button radio group;
 * anything else gets a single-line text box. save sends the value with the request for that field.
 * On a 7000 reply it returns the value to the caller with the matching result code, updates the
 * locally stored user, then finishes. Which view exists decides what save reads: the text box is
 * null in gender mode, and the male button is null otherwise.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusValueModel;
import com.mivetro.model.User;
import com.mivetro.utils.Utils;

/**
 * Edits one profile field, named by the "userData" extra ("position", "userName" or "gender") and
 * pre-filled from "userContent". Saving sends it to the server and returns it to the profile
 * screen: result 1 with "position", 2 with "userName", or 0 with the int "gender" (1 男, 0 女).
 */
public class UserDetailInPutFragment extends NavBarFragment {

    /**
     * Null when editing gender.
     */
    private EditText content_EditText;
    /**
     * Set only in gender mode. The female button is not kept, because gender is derived from this
     * button alone.
     */
    private RadioButton male_RadioButton;

    private String getField() {
        return getActivityIntent().getStringExtra("userData");
    }

    @Override
    protected String getTitle() {
        String field = getField();
        // Any field other than gender or userName, including a missing one, is treated as the
        // position.
        return "gender".equals(field) ? "性别" : "userName".equals(field) ? "昵称" : "职务";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String content = getActivityIntent().getStringExtra("userContent");
        View root;
        if ("gender".equals(getField())) {
            RadioGroup group = new RadioGroup(getActivity());
            male_RadioButton = new RadioButton(getActivity());
            male_RadioButton.setText("男");
            RadioButton female = new RadioButton(getActivity());
            female.setText("女");
            group.addView(male_RadioButton);
            group.addView(female);
            (("女".equals(content)) ? female : male_RadioButton).setChecked(true);
            root = group;
        } else {
            content_EditText = new EditText(getActivity());
            content_EditText.setSingleLine(true);
            content_EditText.setText(content);
            root = content_EditText;
        }
        setRootView(root);
        return root;
    }

    @Override
    protected void onNavBarReady() {
        TextView save = (TextView) getViewById(R.id.action_bar_right);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        final String field = getField();
        // Both values are read before the request, so the reply uses what was on screen at save
        // time. In text mode gender comes out 0 and is not used.
        final String text = content_EditText != null ? content_EditText.getText().toString() : null;
        // Male checked gives 1, otherwise 0; for example, 女 checked gives 0.
        final int gender = male_RadioButton != null && male_RadioButton.isChecked() ? 1 : 0;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                StatusValueModel model = new Gson().fromJson(response, StatusValueModel.class);
                if (model.getStatusCode() != 7000) {
                    Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                    return;
                }
                Intent result = new Intent();
                int resultCode;
                // The stored user is patched alongside the result. If no user is stored, only the
                // result goes back.
                User user = Utils.getUserInfo(getActivity());
                if ("gender".equals(field)) {
                    result.putExtra("gender", gender);
                    resultCode = 0;
                    if (user != null) user.setGender(String.valueOf(gender));
                } else if ("userName".equals(field)) {
                    result.putExtra("userName", text);
                    resultCode = 2;
                    if (user != null) user.setUserName(text);
                } else {
                    result.putExtra("position", text);
                    resultCode = 1;
                }
                if (user != null) {
                    Utils.saveUserInfo(new Gson().toJson(user), getActivity());
                }
                Activity activity = getActivity();
                activity.setResult(resultCode, result);
                activity.finish();
            }
        };
        // Same branching as in the reply: gender is sent as an int, the other fields as the text.
        if ("gender".equals(field)) {
            RemoteApi.getInstance().updateUserGender(getActivity(), gender, listener, errorListener);
        } else if ("userName".equals(field)) {
            RemoteApi.getInstance().updateUserName(getActivity(), text, listener, errorListener);
        } else {
            RemoteApi.getInstance().updateUserTitle(getActivity(), text, listener, errorListener);
        }
    }
}
