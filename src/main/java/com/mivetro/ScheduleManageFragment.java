/*
 * Shows one question category's progress and manages three local reminders for it: a daily
 * practice alarm at a chosen time, and alarms for the enrollment and print dates.
 * onActivityCreated reads the category from the activity intent, opens a SharedPreferences file
 * named after the category id and requests the user's progress. When the JSON arrives it is parsed
 * into the shared manage field. The reminder switches are then restored from the preferences, the
 * labels and a done/undone pie chart are filled, and switches whose date is missing or past are
 * forced off. Switch changes go through onCheckedChanged, which saves the flag and opens or closes
 * the matching alarm. The exam link asks the server for the next question and opens ExamActivity.
 */
package com.mivetro;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.ActivityHelper;
import com.mivetro.util.AppUtils;
import com.mivetro.util.TimeUtils;
import com.mivetro.model.ScheduleManage;
import com.mivetro.push.AlarmReceiver;
import com.mivetro.push.ApplyAlarmReceiver;
import com.mivetro.push.PrintAlarmReceiver;
import com.mivetro.push.YTYMNotificationReceiver;

import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleManageFragment extends NavBarFragment
        implements CompoundButton.OnCheckedChangeListener,
        OnChartValueSelectedListener, PageRefreshable {

    @Bind(R.id.targetRatio_TextView)
    TextView targetRatio_TextView;
    @Bind(R.id.currentRatio_TextView)
    TextView currentRation_TextView;
    @Bind(R.id.print_time_TextView)
    TextView printTime_TextView;
    @Bind(R.id.apply_time_TextView)
    TextView applyTime_TextView;
    @Bind(R.id.apply_time_ToggleButton)
    ToggleButton apply_time_ToggleButton;
    @Bind(R.id.print_time_ToggleButton)
    ToggleButton print_time_ToggleButton;
    @Bind(R.id.everyday_remind_ToggleButton)
    ToggleButton everyday_remind_ToggleButton;
    @Bind(R.id.gotoexam)
    TextView goto_Exam_TextView;
    @Bind(R.id.time_TextView)
    TextView time_TextView;

    @Bind(R.id.pie_chart)
    PieChart mChart;

    @Bind(R.id.currentRatio_Linear)
    LinearLayout current_LinearLayout;
    @Bind(R.id.targetRatio_Linear)
    RelativeLayout targetRatio_RelativeLayout;

    private String categoryName;
    private String categoryId;

    /**
     * One preferences file per category id, holding hourOfDay, minute, everyDayRemind, applyTime
     * and printTime; editor is created from it in onActivityCreated and used by every later write.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Null until the first server response arrives; the chart, the restore methods,
     * settingApplyAndPrint and gotoExam all read it.
     */
    private ScheduleManage manage;

    @Override
    protected String getTitle() {
        return "做题进度";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs right after inflating, so every @Bind field is set before onActivityCreated
        // attaches listeners to them.
        View mainContent = inflater.inflate(R.layout.activity_schedule_manage, container, false);
        setRootView(mainContent);
        ButterKnife.bind(this, mainContent);
        return mainContent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle b = getActivityIntent().getExtras();
        categoryId = b.getString("categoryId");
        categoryName = b.getString("categoryName");

        // Without a category id no request is sent and prefs stays null, so the return below
        // leaves the screen without listeners.
        if (categoryId != null) {
            prefs = getActivity().getSharedPreferences(categoryId, Context.MODE_PRIVATE);
            getUserAnswers(categoryId);
        }
        if (prefs == null) {
            return;
        }

        editor = prefs.edit();
        // Volley delivers the response on the main thread after this method returns, so these
        // listeners are in place when the restore methods call setChecked. Those calls reach
        // onCheckedChanged whenever the checked state actually changes.
        apply_time_ToggleButton.setOnCheckedChangeListener(this);
        everyday_remind_ToggleButton.setOnCheckedChangeListener(this);
        print_time_ToggleButton.setOnCheckedChangeListener(this);

        goto_Exam_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExam();
            }
        });

        time_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 100 marks "no time saved", since real hours run from 0 to 23. For a fresh
                // category the reads give 100 and 0, so the picker opens at the calendar's hour
                // and minute.
                int hour = prefs.getInt("hourOfDay", 100);
                int minute = prefs.getInt("minute", 0);
                // no saved time yet, start from the current time
                if (hour == 100) {
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                }

                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // The label is not zero-padded: picking 8:05 shows "8:5".
                        time_TextView.setText(hourOfDay + ":" + minute);
                        editor.putInt("hourOfDay", hourOfDay);
                        editor.putInt("minute", minute);
                        editor.commit();
                        // If the switch was off, this goes through onCheckedChanged, which saves
                        // the flag. The close-then-open that follows replaces any earlier daily
                        // alarm for this category with the new time.
                        everyday_remind_ToggleButton.setChecked(true);
                        YTYMNotificationReceiver.remindClose(getActivity(), categoryId, AlarmReceiver.class);
                        YTYMNotificationReceiver.remindOpen(getActivity(), hourOfDay, minute, categoryId, categoryName);
                    }
                }, hour, minute, true);
                timePickerDialog.show();
            }
        });
    }

    /**
     * Ratios are shown as raw numbers. Both dates are formatted as soon as either one exists, so
     * the other may reach TimeUtils as null.
     */
    public void layoutSetting(ScheduleManage manage) {
        if (manage != null) {
            targetRatio_TextView.setText(manage.getTargetRatio() + "");
            currentRation_TextView.setText(manage.getCurrentRatio() + "");
            if (manage.getEnrollDate() != null || manage.getPrintDate() != null) {
                applyTime_TextView.setText(TimeUtils.getYearTime(manage.getEnrollDate()) + "");
                printTime_TextView.setText(TimeUtils.getYearTime(manage.getPrintDate()) + "");
            }
        }
    }

    public void getUserAnswers(String categoryId) {
        RemoteApi.getInstance().getUserAnswers(getActivity(), categoryId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                manage = gson.fromJson(response, ScheduleManage.class);
                // The response can arrive after the fragment is detached, or the JSON can parse to
                // null; either case skips all UI work.
                if (getActivity() != null && manage != null) {
                    // The restores run first and settingApplyAndPrint runs last, so a missing or
                    // past date overrides a saved "on" state.
                    restoreEverydayReminder();
                    restorePrintReminder();
                    restoreApplyReminder();
                    layoutSetting(manage);
                    setupChart();
                    // A negative ratio hides the whole row instead of showing the number.
                    if (manage.getCurrentRatio() < 0) {
                        current_LinearLayout.setVisibility(View.GONE);
                    }
                    if (manage.getTargetRatio() < 0) {
                        targetRatio_RelativeLayout.setVisibility(View.GONE);
                    }
                    settingApplyAndPrint();
                }
            }
        }, errorListener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.everyday_remind_ToggleButton:
                if (isChecked) {
                    commitData("everyDayRemind", isChecked);
                    restoreEverydayReminder();
                } else {
                    YTYMNotificationReceiver.remindClose(getActivity(), categoryId, AlarmReceiver.class);
                    commitData("everyDayRemind", isChecked);
                    // Only the daily switch restyles a label, because only it has a time label.
                    updateTimeTextState(time_TextView, isChecked);
                }
                break;
            case R.id.apply_time_ToggleButton:
                if (isChecked) {
                    commitData("applyTime", isChecked);
                    restoreApplyReminder();
                } else {
                    commitData("applyTime", isChecked);
                    YTYMNotificationReceiver.remindClose(getActivity(), categoryId, ApplyAlarmReceiver.class);
                }
                break;
            case R.id.print_time_ToggleButton:
                if (isChecked) {
                    commitData("printTime", isChecked);
                    restorePrintReminder();
                } else {
                    commitData("printTime", isChecked);
                    YTYMNotificationReceiver.remindClose(getActivity(), categoryId, PrintAlarmReceiver.class);
                }
                break;
        }
    }

    private void setupChart() {
        // With percent values on, slices and labels show shares of the total, not counts.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawSliceText(false);
        //不绘制空心
        mChart.setDrawHoleEnabled(false);
        mChart.setHoleColor(Color.WHITE);
        //设置空心背景颜色
        mChart.setTransparentCircleColor(Color.WHITE);
        //设置空心透明度
        mChart.setTransparentCircleAlpha(110);
        //设置空心半径
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        //绘制文本居中
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        //设置能否转动
        mChart.setRotationEnabled(true);
        //设置能否高亮
        mChart.setHighlightPerTapEnabled(true);
        mChart.setOnChartValueSelectedListener(this);
        // Example: total 120 and done 30 give undone 90, so the slices read 75% and 25%.
        int undoNum = manage.getTotalNum() - manage.getDoneNum();
        setChartData(1, manage.getDoneNum(), undoNum);
        // The slices grow in over 1400 ms.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        //设置图例位置
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }

    private void setChartData(int count, int doneCount, int addUpCount) {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        // Entries, labels and colors line up by index: index 0 is the undone count in
        // gray_pressed, and index 1 is the done count in charts_color.
        yVals1.add(new Entry(addUpCount, 0));
        yVals1.add(new Entry(doneCount, 1));
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("未做");
        xVals.add("已做");

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);//条目之间的距离
        dataSet.setSelectionShift(3f);//高亮距离
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getActivity().getResources().getColor(R.color.gray_pressed));
        colors.add(getActivity().getResources().getColor(R.color.charts_color));
        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // Highlight(0, 0) selects x index 0 of data set 0, the undone slice, which is pushed out
        // by the 3f selection shift.
        Highlight[] h = new Highlight[]{
                new Highlight(0, 0)
        };
        mChart.highlightValues(h);
        mChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Selection only logs the entry; it changes nothing on screen.
        if (e != null)
            AppUtils.logMessage("Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                    + ", DataSet index: " + dataSetIndex);
    }

    @Override
    public void onNothingSelected() {
    }

    private void restoreEverydayReminder() {
        int hourOfDay = prefs.getInt("hourOfDay", 100);
        int minute = prefs.getInt("minute", 0);
        Boolean everyDayRemind = prefs.getBoolean("everyDayRemind", false);

        // A saved time is shown, and rescheduled on load while the reminder is on.
        if (minute != 0 || hourOfDay != 100) {
            time_TextView.setText(hourOfDay + ":" + minute);
            if (everyDayRemind) {
                YTYMNotificationReceiver.remindClose(getActivity(), categoryId, AlarmReceiver.class);
                YTYMNotificationReceiver.remindOpen(getActivity(), hourOfDay, minute, categoryId, categoryName);
            }
        }
        if (everyDayRemind) {
            // Both branches set the switch to the saved flag and color the time label to match.
            everyday_remind_ToggleButton.setChecked(everyDayRemind);
            updateTimeTextState(time_TextView, everyDayRemind);
        } else {
            everyday_remind_ToggleButton.setChecked(everyDayRemind);
            updateTimeTextState(time_TextView, everyDayRemind);
        }
    }

    private void restorePrintReminder() {
        // The flag defaults to true, so a new category starts with the print reminder on. The date
        // string is parsed as epoch milliseconds, the same unit settingApplyAndPrint compares with
        // currentTimeMillis.
        Boolean printTime = prefs.getBoolean("printTime", true);
        if (printTime) {
            print_time_ToggleButton.setChecked(printTime);
            if (manage != null && manage.getPrintDate() != null) {
                YTYMNotificationReceiver.remindClose(getActivity(), categoryId, PrintAlarmReceiver.class);
                YTYMNotificationReceiver.applyAndPrintRemindOpen(getActivity(), Long.parseLong(manage.getPrintDate()), categoryId, categoryName, PrintAlarmReceiver.class);
            }
        } else {
            print_time_ToggleButton.setChecked(printTime);
        }
    }

    private void restoreApplyReminder() {
        // Same steps as restorePrintReminder, but for the enrollment date and ApplyAlarmReceiver;
        // the flag also defaults to true.
        Boolean applyTime = prefs.getBoolean("applyTime", true);
        if (applyTime) {
            apply_time_ToggleButton.setChecked(applyTime);
            if (manage != null && manage.getEnrollDate() != null) {
                YTYMNotificationReceiver.remindClose(getActivity(), categoryId, ApplyAlarmReceiver.class);
                YTYMNotificationReceiver.applyAndPrintRemindOpen(getActivity(), Long.parseLong(manage.getEnrollDate()), categoryId, categoryName, ApplyAlarmReceiver.class);
            }
        } else {
            apply_time_ToggleButton.setChecked(applyTime);
        }
    }

    /**
     * On: the label is enabled and shown in appcolor. Off: it turns darker_gray.
     */
    private void updateTimeTextState(TextView tv, boolean state) {
        if (state) {
            tv.setEnabled(true);
            tv.setTextColor(getActivity().getResources().getColor(R.color.appcolor));
        } else {
            tv.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
        }
    }

    private void gotoExam() {
        // data not loaded yet
        if (manage == null) {
            return;
        }
        RemoteApi.getInstance().getNextQuestionId(getActivity(), manage.getCategoryId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The callback can fire after the user leaves, so nothing is started unless the
                // activity is still valid.
                if (isActivityValid()) {
                    String id = AppUtils.parseJsonString(response, "questionId");
                    Bundle bundle = new Bundle();
                    // ExamActivity opens only when the server returned a questionId and the
                    // category is known; otherwise the tap does nothing.
                    if (id != null && manage.getCategoryId() != null) {
                        bundle.putString("questionId", id);
                        bundle.putBoolean("nextQuestion", true);
                        bundle.putBoolean("single", true);
                        bundle.putString("categoryId", manage.getCategoryId());
                        ActivityHelper.startActivity(getActivity(), ExamActivity.class, bundle);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.processVolleyError(getActivity(), error);
            }
        });
    }

    public void commitData(String key, Boolean isChecked) {
        // commit writes synchronously, so a restore method reading prefs right after sees the new
        // value.
        editor.putBoolean(key, isChecked);
        editor.commit();
    }

    /**
     * Dates are epoch-millisecond strings. A print date earlier than now forces that switch off
     * and disables it, as does a missing date; a future date leaves the restored state alone. The
     * forced change passes through onCheckedChanged, which saves false and cancels that alarm.
     */
    public void settingApplyAndPrint() {
        long currentTime = System.currentTimeMillis();
        if (manage.getPrintDate() == null) {
            toggleButtonNoClick(print_time_ToggleButton, false);
        } else if (Long.parseLong(manage.getPrintDate()) < currentTime) {
            toggleButtonNoClick(print_time_ToggleButton, false);
        }

        if (manage.getEnrollDate() == null) {
            toggleButtonNoClick(apply_time_ToggleButton, false);
        } else if (Long.parseLong(manage.getEnrollDate()) < currentTime) {
            toggleButtonNoClick(apply_time_ToggleButton, false);
        }
    }

    @Override
    protected void onNavBarReady() {
        // This screen shows no tool button in its navigation bar.
        hideToolButton();
    }

    public void toggleButtonNoClick(ToggleButton toggleButton, boolean isChecked) {
        // setChecked runs while the button is still enabled, and it notifies onCheckedChanged on a
        // state change; setEnabled then disables unchecked buttons and enables checked ones.
        toggleButton.setChecked(isChecked);
        toggleButton.setEnabled(isChecked);
    }
}
