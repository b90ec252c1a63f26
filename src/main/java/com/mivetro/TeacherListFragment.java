/*
 * Shows the mentors for a category and turns a tap on one into either a question dialog or a
 * payment screen. setupUI first copies the launching intent's extras into fields through MyBundle.
 * It then starts two requests: gainArgee sets publicUserQA, and teacherListParams fills
 * teacherList and the adapter. A tapped teacher with no remaining times and no payment opens
 * PayActivity with request code 1, and onActivityResult reloads the list when that succeeds. Any
 * other tap opens a dialog that collects the question and a public or private choice, then hands
 * everything to MentorActivity. isPublicAsk and publicUserQA are shared between these callbacks
 * and the dialog.
 */
package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.adapter.TeacherListAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.ActivityHelper;
import com.mivetro.util.AppUtils;
import com.mivetro.util.TimeUtils;
import com.mivetro.im.MentorActivity;
import com.mivetro.model.TeacherParams;
import com.mivetro.pay.PayActivity;
import com.mivetro.pay.ToMentorPayFragment;
import com.mivetro.widget.QuestionListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TeacherListFragment extends NavBarFragment {
    @Override
    protected String getTitle() {
        return "导师列表";
    }

    private ListView teacherListView;
    /**
     * Stays null until teacherListParams gets its response. Click positions index straight into
     * it, which lines up with the rows because the adapter is built from this same list.
     */
    private List<TeacherParams> teacherList;
    private TeacherListAdapter teacherAdapter;
    String question;
    /**
     * Starts as an empty string, but MyBundle overwrites it with the extra, which is null when the
     * "bookname" key is absent.
     */
    String bookName = "";
    boolean single = false;
    String categoryId;
    String questionId;
    int totalCount;
    int currentIndex;
    /**
     * Boxed, but MyBundle always fills it from getBoolean, so it holds false rather than null when
     * the extra is missing. It is unboxed again when the dialog calls putBoolean.
     */
    Boolean hasMentor;
    private LinearLayout askLayout;
    /**
     * isPublicAsk is reset to true on every tap and then changed by the two check boxes.
     * publicUserQA stays null until gainArgee's response arrives, and null is treated like false
     * when hiding the ask layout.
     */
    private Boolean isPublicAsk, publicUserQA;
    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewroot=inflater.inflate(R.layout.teacherlist,null);
        // Must run before the two requests below, because both send categoryId, which MyBundle
        // reads from the extras.
        MyBundle();
        teacherListView=(ListView)viewroot.findViewById(R.id.teacherlist_listview);
        // Both requests are asynchronous. A tap made before gainArgee answers sees publicUserQA as
        // null and leaves the ask layout visible.
        gainArgee();
        teacherListParams();
        teacherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                Bundle bundle = new Bundle();
                // A new ask view is inflated on each tap, so the check boxes, text and listeners
                // never carry over from an earlier dialog.
                final View askView = getActivity().getLayoutInflater().inflate(R.layout.ask,null);
                final CheckBox checkBox1 = (CheckBox)askView.findViewById(R.id.checkbox_ask1);
                final CheckBox checkBox2 = (CheckBox)askView.findViewById(R.id.checkbox_ask2);
                final EditText text = (EditText)askView.findViewById(R.id.ask_text);
                TimeUtils.editNubmers(text,getContext(),320);
                askLayout = (LinearLayout) askView.findViewById(R.id.ask_linearlayout);
                // Boolean.TRUE.equals avoids unboxing a null publicUserQA. The layout is hidden
                // only after a response has set the flag to true.
                if (Boolean.TRUE.equals(publicUserQA)) {
                    askLayout.setVisibility(View.GONE);
                }
                // Remaining times above zero, or zero or less with isPaid true, both show the
                // question dialog; zero or less and unpaid goes to payment. For example, remaining
                // 0 with isPaid false opens PayActivity, while remaining 2 shows the dialog
                // whatever isPaid is.
                if (teacherList.get(position).getRemainingTimes() <= 0) {
                    if (teacherList.get(position).isPaid()) {
                        if (checkBox1.isChecked()) {
                        }
                        // Defaults to public each time the dialog is built, whatever a previous
                        // dialog left behind.
                        isPublicAsk = true;
                        // The two listeners keep one box checked after any user tap. Unchecking
                        // box 1 checks box 2, whose listener then sets isPublicAsk false;
                        // unchecking box 2 rechecks box 1 and sets it true. setChecked calls a
                        // listener only when the state actually changes, which stops the two
                        // listeners from calling each other endlessly.
                        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    isPublicAsk = true;
                                    checkBox2.setChecked(false);
                                } else {
                                    isPublicAsk = false;
                                    checkBox1.setChecked(false);
                                    checkBox2.setChecked(true);
                                }
                            }
                        });
                        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    isPublicAsk = false;
                                    checkBox1.setChecked(false);
                                } else {
                                    isPublicAsk = true;
                                    checkBox2.setChecked(false);
                                    checkBox1.setChecked(true);
                                }
                            }
                        });
                        // Only the positive button does any work; the negative button just
                        // dismisses the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setView(askView).setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Called with the current isPublicAsk before the text is checked,
                                // so it runs even when an empty question ends in the toast.
                                QuestionListView.argee(getContext(), categoryId, isPublicAsk,false);
                                if (text != null) {
                                    String question = text.getText().toString();
                                    // An empty question only shows a toast, and the dialog still
                                    // closes because the positive button dismisses it.
                                    if (AppUtils.notEmpty(question)) {
                                        // The tapped teacher's username is sent as both userId and
                                        // userName.
                                        String userId = teacherList.get(position).getUsername();
                                        // These extras mirror the ones MyBundle read.
                                        // MentorActivity gets the same question context plus the
                                        // chosen teacher's ids and the text typed in the dialog.
                                        bundle.putBoolean("single", single);
                                        bundle.putString("userId", userId);
                                        bundle.putString("questionId", questionId);
                                        bundle.putString("question", question);
                                        bundle.putString("bookname", bookName);
                                        bundle.putInt("current", currentIndex);
                                        bundle.putInt("total", totalCount);
                                        bundle.putBoolean("HasMentor", hasMentor);
                                        bundle.putString("userName", teacherList.get(position).getUsername());
                                        bundle.putString("MentorId", teacherList.get(position).getMentorId());
                                        bundle.putString("categoryId", categoryId);
                                        ActivityHelper.startActivity(getActivity(), MentorActivity.class, bundle);
                                        // The host activity is finished after MentorActivity
                                        // starts, so back does not return to this list.
                                        getActivity().finish();
                                    } else {
                                        Toast.makeText(getContext(), "请写下您的问题", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                    } else {
                        // Only the mentor id and the payment fragment's class name are passed.
                        // Request code 1 is the value onActivityResult checks.
                        bundle.putString("MentorId", teacherList.get(position).getMentorId());
                        bundle.putString("className", ToMentorPayFragment.class.getName());
                        ActivityHelper.startActivityForResult(getActivity(), PayActivity.class, bundle, 1);
                    }
                } else {
                    if (checkBox1.isChecked()) {
                    }
                    // Same dialog and extras as the paid branch above. A teacher with remaining
                    // times is never checked for isPaid.
                    isPublicAsk = true;
                    checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                isPublicAsk = true;
                                checkBox2.setChecked(false);
                            } else {
                                isPublicAsk = false;
                                checkBox1.setChecked(false);
                                checkBox2.setChecked(true);
                            }
                        }
                    });
                    checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                isPublicAsk = false;
                                checkBox1.setChecked(false);
                            } else {
                                isPublicAsk = true;
                                checkBox2.setChecked(false);
                                checkBox1.setChecked(true);
                            }
                        }
                    });
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setView(askView).setPositiveButton("发送", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            QuestionListView.argee(getContext(), categoryId, isPublicAsk,false);
                            if (text != null) {
                                String question = text.getText().toString();
                                if (AppUtils.notEmpty(question)) {
                                    String userId = teacherList.get(position).getUsername();
                                    bundle.putBoolean("single", single);
                                    bundle.putString("userId", userId);
                                    bundle.putString("questionId", questionId);
                                    bundle.putString("question", question);
                                    bundle.putString("bookname", bookName);
                                    bundle.putInt("current", currentIndex);
                                    bundle.putInt("total", totalCount);
                                    bundle.putBoolean("HasMentor", hasMentor);
                                    bundle.putString("userName", teacherList.get(position).getUsername());
                                    bundle.putString("MentorId", teacherList.get(position).getMentorId());
                                    bundle.putString("categoryId", categoryId);
                                    ActivityHelper.startActivity(getActivity(), MentorActivity.class, bundle);
                                    getActivity().finish();
                                } else {
                                    Toast.makeText(getContext(), "请写下您的问题", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }
            }
        });
        return viewroot;
    }
    /**
     * Fetches the teachers for categoryId and replaces both the list and the adapter on each
     * response. A reload after payment therefore rebuilds the rows rather than updating them in
     * place.
     */
    public void teacherListParams(){
        RemoteApi.getInstance().getTeacherList(getActivity(), categoryId, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                // The TypeToken keeps the ArrayList<TeacherParams> element type that erasure would
                // otherwise lose, so Gson builds TeacherParams objects instead of generic maps.
                Type types = new TypeToken<ArrayList<TeacherParams>>() {
                }.getType();
                teacherList = gson.fromJson(s, types);
                teacherAdapter = new TeacherListAdapter(teacherList,getActivity(),R.layout.teacherlist_ltem);
                teacherListView.setAdapter(teacherAdapter);

            }
        }, errorListener);
    }

/**
 * Requires the launching intent to carry extras. Absent string keys become null, and absent int
 * and boolean keys become 0 and false, which are Bundle's defaults.
 */
public void MyBundle() {
    Bundle bundle = getActivityIntent().getExtras();
    question = bundle.getString("question");
    questionId = bundle.getString("questionId");
    bookName = bundle.getString("bookname");
    single = bundle.getBoolean("single");
    categoryId = bundle.getString("categoryId");
    totalCount = bundle.getInt("total");
    currentIndex = bundle.getInt("current");
    hasMentor = bundle.getBoolean("HasMentor");
}

    /**
     * Asks the server for the category's publicUserQA flag. The flag is read only when a dialog is
     * built, so a late response affects only later taps.
     */
    public void gainArgee() {
        RemoteApi.getInstance().gainArgee(getActivity(), categoryId, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Boolean.valueOf yields true only for a true value, so any other value stores
                // false.
                if (Boolean.valueOf(AppUtils.parseJsonBoolean(s, "publicUserQA"))) {
                    publicUserQA = true;
                } else {
                    publicUserQA = false;
                }
            }
        }, errorListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the payment launch from the item click. A cancelled payment, or any
        // other result code, leaves the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            teacherListParams();
        }
    }

}
