/*
 * Lets the user read and edit a personal note for one question. onCreateView reads questionId and
 * categoryId from the activity's intent, shows a loading dialog and calls oldNote, which puts the
 * server's content field into the editor. The save button copies the editor text into noteText,
 * shows a saving dialog and calls userNote to post it. Each callback dismisses the dialog opened
 * by its own step.
 */
package com.mivetro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;

public class NoteMeFragment extends Fragment {


    @Bind(R.id.note_mefragment_edittext)
    EditText editText;

    @Bind(R.id.note_mefragment_button)
    Button button;

    ProgressDialog saveDialog;

    ProgressDialog loadingDialog;

    private String noteText;
    private String questionId;
    private String categoryId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_me_fragment, null);
        ButterKnife.bind(this, view);
        loadingDialog = ProgressDialog.show(getActivity(), null, "加载中");
        questionId = getActivity().getIntent().getStringExtra("questionId");
        categoryId = getActivity().getIntent().getStringExtra("categoryId");
        // Runs after the ids are read above, since the request sends them.
        oldNote();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured at click time, so the request sends the text as it was when the button
                // was pressed.
                noteText = editText.getText().toString();
                saveDialog = ProgressDialog.show(getActivity(), null, "保存中");
                userNote();
            }
        });

        return view;
    }

    /**
     * Posts the note for the current category and question. Success and failure both dismiss
     * saveDialog and show a toast.
     */
    public void userNote() {
        RemoteApi.getInstance().addNoteForQuestion(getContext(), categoryId, questionId, noteText, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               String content = AppUtils.parseJsonString(response, "content");
                // Only content "0" counts as success. Any other reply is reported as a failure.
                if ("0".equals(content)) {
                    // Returns without touching the dialog when the fragment has no context.
                    if (getContext() == null) return;
                    saveDialog.dismiss();
                    Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_LONG).show();
                } else {
                    if (getContext() == null) return;
                    saveDialog.dismiss();
                    Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() == null) return;
                saveDialog.dismiss();
                Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_LONG).show();
                // The error is also handed to AppUtils for its own handling after the failure
                // toast.
                AppUtils.processVolleyError(getContext(), error);
            }
        });
    }

    public void oldNote() {
        RemoteApi.getInstance().getNotesForQuestion(getContext(),categoryId,questionId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String content = AppUtils.parseJsonString(response, "content");
                Log.e("TAG", response + " -- -- -- " + content);
                // The raw content value replaces whatever the editor holds.
                editText.setText(content);
                loadingDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.processVolleyError(getContext(),error);
                loadingDialog.dismiss();
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(getActivity(),"加载失败",0).show();
            }
        });
    }


}
