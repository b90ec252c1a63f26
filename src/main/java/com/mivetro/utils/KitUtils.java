/*
 * Holds small stateless helpers: millisecond timestamps formatted as dates, whitespace removal,
 * full-width to half-width conversion, and second counts formatted as Chinese units or as clock
 * strings. It also parses chat payloads with Gson into model beans. UI helpers attach a length
 * limit with a toast to an EditText, show a popup menu, show a non-cancelable dialog and repeat a
 * toast for a set time.
 */
package com.mivetro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivetro.model.AtlasItem;
import com.mivetro.model.ChatExamBean;
import com.mivetro.model.ChatItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KitUtils {

    public static String getTimestampString(long messageDate) {
        //把毫秒转换成日期
        Date d = new Date(messageDate);

        // Formats in the default time zone, with the Chinese year, month and day characters as
        // separators.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return mSimpleDateFormat.format(d);
    }

    public static String getStrTime(String cc_time) {
        // cc_time must be epoch milliseconds as a decimal string; anything else makes parseLong
        // throw. The pattern puts two spaces between date and time, e.g. "0" gives "1970-01-01
        // 00:00" in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        String sd = sdf.format(new Date(Long.parseLong(cc_time)));
        return sd;
    }

    public static String getYearTime(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sd = sdf.format(new Date(Long.parseLong(cc_time)));
        return sd;
    }

    /**
     * 编辑框输入长度限制
     */
    public static void editNubmers(EditText editText, final Context context, final int number) {
        //限制输入长度
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(number)};
        // setFilters replaces any filters already on the EditText rather than adding to them.
        editText.setFilters(inputFilters);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast fires once the text reaches the limit and again on each later change
                // while it stays there.
                if (s.length() >= number) {
                    Toast.makeText(context, "只能输入这么多哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // This removes every whitespace character; null input yields an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static void showPopupMenu(Activity activity, View view, int mMenu, android.support.v7.widget.PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        android.support.v7.widget.PopupMenu popupMenu = new android.support.v7.widget.PopupMenu(activity, view);
        popupMenu.getMenuInflater().inflate(mMenu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener);
        popupMenu.show();
    }

    public static ChatItemBean messageContentToItemModel(String content) {
        Gson gson = new Gson();
        ChatItemBean groupUserBeen = gson.fromJson(content, ChatItemBean.class);
        return groupUserBeen;
    }

    public static ChatExamBean messageContentToExamModel(String content) {
        Gson gson = new Gson();
        ChatExamBean chatExamBean = gson.fromJson(content, ChatExamBean.class);
        return chatExamBean;
    }

    public static AtlasItem messageContentToAtlasItem(String content) {
        Gson gson = new Gson();
        AtlasItem groupUserBeen = gson.fromJson(content, AtlasItem.class);
        return groupUserBeen;
    }

    public static void showDialog(Context context, String[] content, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        try {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
            // content must hold at least three entries: title, positive label, negative label. A
            // shorter array throws and is only logged, and no dialog appears. An empty entry omits
            // that title or button.
            if (Utils.notEmpty(content[0])) {
                dialog.setTitle(content[0]);
            }
            if (Utils.notEmpty(content[1])) {
                dialog.setPositiveButton(content[1], okClickListener);
            }
            if (Utils.notEmpty(content[2])) {
                dialog.setNegativeButton(content[2], cancelClickListener);
            }
            final Dialog allDialog = dialog.create();
            allDialog.setCancelable(false);
            allDialog.show();
        } catch (Throwable e) {
            Utils.logException(e);
        }
    }

    /**
     * Worked example: 3725 gives h = 1, m = 62 - 60 = 2, s = 3725 - 120 - 3600 = 5, so the result
     * is "1时2分5秒". Leading zero units are dropped.
     */
    public static String formatSecond(int total) {
        Integer h = total / 3600;
        Integer m = total / 60 - h * 60;
        Integer s = total - m * 60 - h * 60 * 60;
        String r = "";
        if (h > 0) {
            r = String.format("%1$,d时%2$,d分%3$,d秒", h, m, s);
        } else if (m > 0) {
            r = String.format("%1$,d分%2$,d秒", m, s);
        } else {
            r = String.format("%1$,d秒", s);
        }
        return r;
    }

    /**
     * Pads each field to two digits, with hours shown only from 3600 on. For example, 7 gives
     * "00:07", 65 gives "01:05" and 3725 gives "01:02:05".
     */
    public static String getAudioTime(int total) {
        if (total < 10) {
            return "00:0" + total;
        }
        if (total < 60) {
            return "00:" + total;
        }
        if (total < 3600) {
            int m = total / 60;
            int s = total - m * 60;
            if (m < 10) {
                if (s < 10) {
                    return "0" + m + ":0" + s;
                }
                return "0" + m + ":" + s;
            } else {
                if (s < 10) {
                    return m + ":0" + s;
                }
                return m + ":" + s;
            }
        }
        int s, m, h;
        h = total / 3600;
        m = (total - h * 3600) / 60;
        s = (total - h * 3600 - m * 60);
        if (h < 10) {
            if (m < 10) {
                if (s < 10) {
                    return "0" + h + ":0" + m + ":0" + s;
                }
                return "0" + h + ":0" + m + ":" + s;
            } else {
                if (s < 10) {
                    return "0" + h + ":" + m + ":0" + s;
                }
                return "0" + h + ":" + m + ":" + s;
            }
        } else {
            if (m < 10) {
                if (s < 10) {
                    return h + ":0" + m + ":0" + s;
                }
                return h + ":0" + m + ":" + s;
            } else {
                if (s < 10) {
                    return h + ":" + m + ":0" + s;
                }
                return h + ":" + m + ":" + s;
            }
        }

    }

    public static String fullToHalf(String src) {
        char[] chars = src.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            if (chars[i] == '\u3000') { // 如果是全角空格
                chars[i] = ' '; // 变成半角空格
            } else if (chars[i] > '\uff00' && chars[i] < '\uff5f') { // 如果是其他全角字符（除了空格）
                chars[i] -= 65248; // 变成半角字符
            }
        }
        return new String(chars);
    }

    public static void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        // Shows the toast at once and then every 3000 ms, so it stays visible beyond its own
        // duration.
        timer.schedule(new TimerTask() {
            public void run() {
                if (toast != null)
                    toast.show();
            }
        }, 0, 3000);
        // After cnt milliseconds this cancels both the toast and the repeating timer.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (toast != null)
                    toast.cancel();
                if (timer != null)
                    timer.cancel();
            }
        }, cnt);
    }
}
