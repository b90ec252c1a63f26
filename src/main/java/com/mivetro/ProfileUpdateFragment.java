/*
 * Edits the user's profile before a course payment. On start it loads the current user from the
 * server, caches it, and fills the name, gender, company and title fields. prePay validates the
 * form, sends the update, and then opens PayActivity with CoursePayFragment for the course named
 * in this activity's intent. Picking a company goes through CompanyListActivity, whose result
 * onActivityResult copies into the company field and selectedCompanyId; a finished payment closes
 * this screen with RESULT_OK.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;
import com.mivetro.model.User;
import com.mivetro.pay.CoursePayFragment;
import com.mivetro.pay.PayActivity;

public class ProfileUpdateFragment extends NavBarFragment{

    @Bind(R.id.profile_nick)
    EditText nameEditText;
    /**
     * Holds the gender as text; the loader writes one of two literals, and prePay compares the
     * text against the first one.
     */
    @Bind(R.id.profile_gender)
    EditText profile_TextView;
    @Bind(R.id.company_LinearLayout)
    LinearLayout company_LinearLayout;
    /**
     * Shows the company name and also acts as a link to the company detail screen when it is
     * enabled.
     */
    @Bind(R.id.profile_company)
    TextView companyEditText;
    @Bind(R.id.profile_title)
    EditText titleEditText;

    /**
     * Company id from the last pick in CompanyListActivity; it stays null until then, and the
     * detail link falls back to the user's own company id.
     */
    private String selectedCompanyId;

    @Override
    protected String getTitle() {
        return getActivity().getResources().getString(R.string.title_activity_profileupdate);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // Passing the parent with attachToRoot false takes layout params from the container
        // without adding the view to it here.
        View rootView = inflater.inflate(R.layout.activity_profile_update, parent, false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RemoteApi.getInstance().getUserInfo(getContext(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is ignored when it is empty or the host activity is gone, so no view
                // is touched after the screen closes.
                if ( AppUtils.notEmpty(response) && isActivityValid()) {
                    AppUtils.saveUserInfo(response, getContext());
                    Gson gson = new Gson();
                    User user = gson.fromJson(response, User.class);
                    // Click handlers are set only once the user arrives, because the detail link
                    // needs the user's company id as its fallback.
                    companyOnClick(user);
                    initializeCompany(user,companyEditText);
                    nameEditText.setText(user.getUserName());
                    companyEditText.setText(user.getCompanyName());
                    titleEditText.setText(user.getTitle());
                    String gener = user.getGender();
                    // Accepts the text form or a numeric code: "1" maps to the first literal and
                    // "0" to the second; any other value, or null, leaves the field as the layout
                    // set it.
                    if (gener != null) {
                        if (gener.equals("男") || gener.equals("1")) {
                            profile_TextView.setText("男");
                        } else if (gener.equals("女") || gener.equals("0")) {
                            profile_TextView.setText("女");
                        }
                    }
                }
            }
        }, errorListener);
    }

    @OnClick(R.id.course_profile_prepay)
    public void prePay() {
        String name = nameEditText.getText().toString();
        // Checks run in the order name, company, title, and only the first empty one is reported;
        // nothing is sent until all three have text.
        if (!AppUtils.notEmpty(name)) {
            Toast.makeText(getContext(), "姓名不能为空", Toast.LENGTH_LONG).show();
        } else {
            String comapny = companyEditText.getText().toString();
            if (!AppUtils.notEmpty(comapny)) {
                Toast.makeText(getContext(), "公司不能为空", Toast.LENGTH_LONG).show();
            } else {
                String title = titleEditText.getText().toString();
                if (!AppUtils.notEmpty(title)) {
                    Toast.makeText(getContext(), "职业不能为空", Toast.LENGTH_LONG).show();
                } else {
                    // Anything other than exactly the first literal, including an empty field, is
                    // sent as the second.
                    String gender = "";
                    if ("男".equals(profile_TextView.getText().toString())) {
                        gender = "男";
                    } else {
                        gender = "女";
                    }
                    User user = new User(name, gender, comapny, title);
                    RemoteApi.getInstance().updateUserInfo(getContext(), user,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    if ( isActivityValid()) {
                                        String content = AppUtils.parseJsonString(response, "content");
                                        // A content of "0" passes null to saveUserInfo, replacing
                                        // the cached profile; the payment screen opens whatever
                                        // content says.
                                        if ( "0".equals(content) ) {
                                            AppUtils.saveUserInfo(null, getContext());
                                        }
                                        Intent intent = new Intent(getActivity(), PayActivity.class);
                                        intent.putExtra("className", CoursePayFragment.class.getName());
                                        // courseId is forwarded unchanged from the intent that
                                        // opened this activity.
                                        intent.putExtra("courseId", getActivityIntent().getStringExtra("courseId"));
                                        // Request code 1 is what onActivityResult checks to
                                        // recognise the return from payment.
                                        startActivityForResult(intent, 1);
                                    }
                                }
                            }, errorListener);
                }
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ( requestCode == 1 && resultCode == Activity.RESULT_OK ) {
            // pay process finished, finish the update page as well
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        // This branch tests the result code, not the request code, so it runs for any child that
        // returns code 3 with data, such as the company list.
        if (resultCode ==3 && data != null) {
            companyEditText.setText(data.getStringExtra("companyName"));
            String addCompany = data.getStringExtra("addCompany");
            selectedCompanyId =  data.getStringExtra("companyId");
            // A present addCompany extra locks the field as plain black text; otherwise it becomes
            // an underlined appcolor link, like a linked company.
            if (addCompany != null) {
                companyEditText.setEnabled(false);
                companyEditText.setFocusable(false);
                companyEditText.setTextColor(getActivity().getResources().getColor(R.color.black));
            } else {
                companyEditText.setEnabled(true);
                companyEditText.setFocusable(true);
                // setFlags replaces every paint flag with the underline alone, so anti-aliasing is
                // switched back on in the next line.
                companyEditText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                companyEditText.getPaint().setAntiAlias(true);
                companyEditText.setTextColor(getActivity().getResources().getColor(R.color.appcolor));
            }
        }
    }
    /**
     * Must run after ButterKnife binding; user is captured so the detail link can use its company
     * id while no company has been picked.
     */
    public void companyOnClick(final User user) {
        company_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),CompanyListActivity.class);
                // Request code 3 for the company list; its reply is handled by the result-code
                // check in onActivityResult.
                startActivityForResult(intent, 3);
            }
        });
        companyEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                    if (selectedCompanyId == null) {
                        intent.putExtra("companyId", user.getCompanyId());
                    } else {
                        intent.putExtra("companyId", selectedCompanyId);
                    }
                    startActivity(intent);
                }
        });
    }
    /**
     * A linked company is shown as an underlined appcolor link; an unlinked one is disabled,
     * unfocusable and black, like a company added through the list.
     */
    public void initializeCompany(User user,TextView companyName) {
        companyName.setText(user.getCompanyName());
        if ( user.isCompanyLinked() ) {
            companyName.setTextColor(getActivity().getResources().getColor(R.color.appcolor));
            companyName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            companyName.getPaint().setAntiAlias(true);
        } else {
            companyName.setEnabled(false);
            companyName.setFocusable(false);
            companyName.setTextColor(getActivity().getResources().getColor(R.color.black));
        }
    }
}
