/*
 * Takes a question and routes it through payment before posting it. submitQuestion checks the
 * text, then starts PayActivity with request 1, naming PayQuestionOneMoneyFragment and passing a
 * UserQuestion that holds the text. When payment comes back OK, onActivityResult builds a new
 * UserQuestion from the edit box's current text and the returned orderId and posts it. The edit
 * box is the only state kept between the two steps.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusValueModel;
import com.mivetro.model.UserQuestion;
import com.mivetro.pay.PayActivity;
import com.mivetro.pay.PayQuestionOneMoneyFragment;
import com.mivetro.utils.Utils;

/**
 * Asks a question on the Q&A platform: the text typed here goes with the action bar's "提交" to
 * the pre-payment screen, is posted with its order once the payment comes back OK, and the screen
 * closes once the server accepts it.
 */
public class SubmitQuestionFragment extends NavBarFragment {

    /**
     * The only view. Its text is read again after payment instead of being taken from the first
     * UserQuestion.
     */
    private EditText question_EditText;

    @Override
    protected String getTitle() {
        return "提问";
    }

    @Override
    protected int getLayoutId() {
        // An action-bar layout with a right-hand text view, which onNavBarReady turns into the 提交
        // button.
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        question_EditText = new EditText(getActivity());
        question_EditText.setHint("请写下您的问题");
        question_EditText.setGravity(Gravity.TOP);
        setRootView(question_EditText);
        return question_EditText;
    }

    @Override
    protected void onNavBarReady() {
        TextView submit = (TextView) getViewById(R.id.action_bar_right);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        });
    }

    private void submitQuestion() {
        String content = question_EditText.getText().toString();
        // Empty text stops here with a hint toast, so no payment screen opens.
        if (!Utils.notEmpty(content)) {
            Toast.makeText(getActivity(), "请写下您的问题", Toast.LENGTH_SHORT).show();
            return;
        }
        UserQuestion question = new UserQuestion();
        question.setContent(content);
        Intent intent = new Intent(getActivity(), PayActivity.class);
        // The pay screen is told which fragment to show under className and gets the question
        // under serializable.
        intent.putExtra("className", PayQuestionOneMoneyFragment.class.getName());
        intent.putExtra("serializable", question);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a paid result of request 1 posts. A cancelled payment leaves the text in place for
        // another try.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            UserQuestion question = new UserQuestion();
            question.setContent(question_EditText.getText().toString());
            question.setOrderId(data.getStringExtra("orderId"));
            postQuestion(question);
        }
    }

    private void postQuestion(UserQuestion question) {
        RemoteApi.getInstance().userSubmitQuestion(getActivity(), question, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                StatusValueModel model = new Gson().fromJson(response, StatusValueModel.class);
                // On 7000 a toast shows and the hosting activity closes. Other codes go to
                // statusValuesCode and the screen stays open.
                if (model.getStatusCode() == 7000) {
                    Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                }
            }
        }, errorListener);
    }
}
