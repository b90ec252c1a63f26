/*
 * Static helpers used across the app. They format times from epoch milliseconds or second counts
 * and parse chat message JSON into model objects with Gson. They also convert full-width text to
 * half-width, strip whitespace, and drive small UI pieces: dialogs, repeated toasts,
 * length-limited EditText fields and popup menus. The helpers share no state, and each call builds
 * its own formatter, Gson instance, timer or dialog.
 */
package com.mivetro.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuInflater;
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

public class CommonUtils {
    /**
     * timeStamp must be a decimal count of milliseconds since the epoch, and a non-numeric string
     * throws NumberFormatException. The pattern puts two spaces between date and time and uses the
     * default locale and time zone.
     */
    public static String getStrTime(String timeStamp) {
        String timeString;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd  HH:mm");
        long l = Long.parseLong(timeStamp);
        timeString = sdf.format(new Date(l));
        return timeString;

    }

    public static String getYearTime(String timeStamp) {
        String timeString;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");
        long l = Long.parseLong(timeStamp);
        timeString = sdf.format(new Date(l));
        return timeString;

    }

    /**
     * Takes milliseconds directly and formats them with the Chinese year, month and day characters
     * in the device's default locale.
     */
    public static String getTimestampString(long mill) {
        // 此处注意,Date不是sql下的Date ,而是java.util.Date
        Date date = new Date(mill);
        // 后面把日期按照格式输出
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy年MM月dd日", Locale.getDefault());
        String strTime = sdf.format(date);
        return strTime;
    }

    /**
     * Each call parses the JSON message body into the bean with a fresh Gson, and malformed JSON
     * makes Gson throw JsonSyntaxException.
     */
    public static ChatItemBean messageContentToItemModel(String myMessageContent) {
        Gson gson = new Gson();
        ChatItemBean chatItemBean;
        chatItemBean = gson.fromJson(myMessageContent, ChatItemBean.class);
        return chatItemBean;
    }

    public static ChatExamBean messageContentToExamModel(String myMessageContent) {
        Gson gson = new Gson();
        ChatExamBean chatItemBean;
        chatItemBean = gson.fromJson(myMessageContent, ChatExamBean.class);
        return chatItemBean;
    }

    public static AtlasItem messageContentToAtlasItem(String myMessageContent) {
        Gson gson = new Gson();
        AtlasItem atlasItem;
        atlasItem = gson.fromJson(myMessageContent, AtlasItem.class);

        return atlasItem;
    }

    /**
     * duration is in seconds, and each field is zero-padded to two digits. For example, 125 gives
     * minutes 2 and remainder 5, so "02:05". 3725 gives hour 1 with 125 seconds left, then minutes
     * 2 and remainder 5, so "01:02:05". Durations under an hour have no hour field, and hours of
     * 100 or more are printed unpadded.
     */
    public static String getAudioTime(int duration) {


        if (duration < 10) {
            return "00:0" + duration;
        } else if (duration < 60) {
            return "00:" + duration;
        } else if (duration < 60 * 60) {
            int minitue = duration / 60;
            int remain = duration - minitue * 60;
            if (minitue < 10) {
                if (remain < 10)
                    return "0" + minitue + ":0" + remain;
                else
                    return "0" + minitue + ":" + remain;
            } else {
                if (remain < 10)
                    return minitue + ":0" + remain;
                else
                    return minitue + ":" + remain;
            }

        } else {
            // Here minitue holds the seconds left after whole hours, and minitueR holds the whole
            // minutes within them.
            int hour = duration / (60 * 60);
            int minitue = duration - hour * 60 * 60;
            int minitueR = minitue / 60;
            int remain = minitue - minitueR * 60;
            if (hour < 10) {
                if (minitueR < 10)
                    if (remain < 10)
                        return "0" + hour + ":" + "0" + minitueR + ":" + "0" + remain;
                    else
                        return "0" + hour + ":" + "0" + minitueR + ":" + remain;
                else {
                    if (remain < 10)
                        return "0" + hour + ":" + minitueR + ":" + "0" + remain;
                    else
                        return "0" + hour + ":" + minitueR + ":" + remain;
                }

            } else {
                if (minitueR < 10)
                    if (remain < 10)
                        return hour + ":" + "0" + minitueR + ":" + "0" + remain;
                    else
                        return hour + ":" + "0" + minitueR + ":" + remain;
                else {
                    if (remain < 10)
                        return hour + ":" + minitueR + ":" + "0" + remain;
                    else
                        return hour + ":" + minitueR + ":" + remain;
                }
            }
        }

    }

    /**
     * Splits seconds into hours, minutes and seconds and drops leading zero units. For example,
     * 3725 gives 1, 2 and 5, so "1时2分5秒", while 125 gives "2分5秒" and 45 gives "45秒". The comma
     * flag groups thousands, so very large hour counts include separators.
     */
    public static String formatSecond(int second) {
        Integer hour = second / 3600;
        Integer minite = second / 60 - hour * 60;
        Integer sec = second - minite * 60 - hour * 60 * 60;

        return (hour > 0) ?
                String.format("%1$,d时%2$,d分%3$,d秒",
                        hour, minite, sec) :
                (minite > 0) ? String.format("%1$,d分%2$,d秒", minite, sec) :
                        String.format("%1$,d秒", sec);
    }

    /**
     * 全角转半角的函数
     *
     * @param input String.
     * @return 半角字符串
     */
    public static String fullToHalf(String input) {
        // U+3000, the ideographic space, becomes an ASCII space. Characters from U+FF01 to U+FF5E
        // are shifted down by 65248 (0xFEE0) onto ASCII 0x21 to 0x7E, so full-width 'Ａ' (U+FF21)
        // becomes 'A'. A null input throws NullPointerException.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        String returnString = new String(c);

        return returnString;
    }

    /**
     * 弹出AlertDialog
     *
     * @param strings strings[0] 标题，strings[1] 确定按钮的文字，strings[2] 取消按钮的文字；为空的项不显示
     */
    public static void showDialog(Context mContext, String[] strings, DialogInterface.OnClickListener cl, DialogInterface.OnClickListener cla) {
        // strings must hold at least three entries. A shorter array, or any other failure while
        // building or showing the dialog, is caught and logged instead of thrown.
        try {
            AlertDialog.Builder b = new AlertDialog.Builder(
                    mContext);
            if (AppUtils.notEmpty(strings[0]))
                b.setTitle(strings[0]);
            if (AppUtils.notEmpty(strings[1]))
                b.setPositiveButton(strings[1], cl);
            if (AppUtils.notEmpty(strings[2]))
                b.setNegativeButton(strings[2], cla);

            Dialog dialog = b.create();
            // The back key cannot dismiss the dialog, so it closes only through its buttons.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Throwable e) {
            AppUtils.logException(e);
        }

    }

    /**
     * Shows the toast at once and again every 3000 ms, which keeps it on screen beyond its own
     * duration. A second timer fires after cnt milliseconds and cancels both the toast and the
     * repeating timer, so cnt sets the total display time.
     */
    public static void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (toast != null)
                    toast.show();
            }
        }, 0, 3000);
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

    public static void editNubmers(EditText editText, final Context
            context, final int maxCount) {
        // LengthFilter caps the text at maxCount characters. The watcher then shows a hint
        // whenever the length reaches that cap, including on each later edit while the field stays
        // full.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= maxCount) {
                    //输出提示信息
                    Toast.makeText(context, "只能输入这么多哦", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern matches runs of any whitespace, including empty runs, so replaceAll
            // removes every space, tab and line break. For example, "a b\n" becomes "ab", and a
            // null input returns an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    public static void showPopupMenu(final Activity mySelf,
                                     View currentDo,
                                     int menuResId, PopupMenu.OnMenuItemClickListener mClickListener) {
        // The popup is anchored to currentDo and filled from the menu resource menuResId, and item
        // clicks go to mClickListener.
        PopupMenu popupMenu = new PopupMenu(mySelf,
                currentDo);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(menuResId, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(mClickListener);
        popupMenu.show();
    }
}
