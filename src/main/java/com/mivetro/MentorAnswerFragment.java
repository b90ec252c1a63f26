/*
 * Lets a mentor type a text answer to a question and submit it. The question's userQAId and
 * questionContentId come from the launching intent's extras when the view is built. The submit
 * button checks that the text is non-empty and calls answer, which sends both ids, the text and
 * the fixed type TEXT. A reply whose content is 0 closes the screen.
 */
package com.mivetro;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;

public class MentorAnswerFragment extends NavBarFragment {
    @Override
    protected String getTitle(){
        return "回答问题";
    }

    Button submitButton;
    EditText answerInput;
    String userQAId;
    String questionContentId;
    String answerText;
    String answerType = "TEXT";

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mentor_answer, null);
        // The launching intent must carry extras. Both ids are read once here and reused for every
        // submit.
        Bundle bundle=getIntent().getExtras();
        userQAId = bundle.getString("userQAId");
        questionContentId = bundle.getString("questionContentId");
        submitButton = (Button) view.findViewById(R.id.mentor_answer_button);
        answerInput = (EditText) view.findViewById(R.id.answer_text);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerText = answerInput.getText().toString();
                // Nothing is sent for empty text, but text made only of spaces is sent.
                if (answerText == null || answerText.length() == 0) {
                    Toast.makeText(getActivity(), "您还没有写下正确答案呢", Toast.LENGTH_SHORT).show();
                } else {
                    answer();
                }
            }
        });
        return view;
    }

    public void answer(){
        RemoteApi.getInstance().MentorAnswer(getActivity(), userQAId, answerText, questionContentId, answerType, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                // The reply's content field decides the outcome: 0 is success, 1 is only logged,
                // and any other value does nothing.
                String result = AppUtils.parseJsonString(res,"content");
                if (result.equals("0")) {
                    Log.e("导师回答", "成功");
                    answerInput.setText("");
                    // The input is cleared first. The toast and finish need the activity, so a
                    // reply that arrives after the fragment detaches stops here.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "回答成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else if (result.equals("1")) {
                    Log.e("导师回答", "失败");
                }


            }
        }, errorListener);
    }
}
