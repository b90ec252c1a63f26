/*
 * Input filter for a numeric field that accepts digits and one decimal point, at most two digits
 * after the point, and values no greater than Integer.MAX_VALUE. Android calls filter for each
 * edit. Returning null accepts the new text, an empty string drops it, and returning the replaced
 * part of dest leaves the field unchanged.
 */
package com.mivetro.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    /**
     * 最大值为 Integer.MAX_VALUE
     */
    private static final int MAX_INT = 2147483647;
    private static final int DECIMAL_PLACES = 2;
    private static final String DECIMAL_POINT = ".";
    private static final String ZERO_STRING = "0";

    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceConvert = source.toString();
        String destConvert = dest.toString();

        if (TextUtils.isEmpty(sourceConvert)) {
            return "";
        }

        Matcher matcher = numberPattern.matcher(source);

        if (destConvert.contains(DECIMAL_POINT)) {
            // 若已输入小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (DECIMAL_POINT.equals(sourceConvert)) {
                    return "";
                } else {
                    //没输一个数字，则计算当前数字点后数字的长度，
                    int length = dend - destConvert.indexOf(DECIMAL_POINT);
                    // 若小数点后已输入2位
                    if (length > DECIMAL_PLACES) {
                        // length is measured from the point to the cursor end dend. With dest
                        // "12.34" and the cursor at the end, 5 minus 2 is 3, which is above 2, so
                        // the edit is refused. With "12.3" it is 2, so the digit is kept.
                        return dest.subSequence(dstart, dend);
                    }
                }
            }
        } else {
            // 若未输入小数点
            if (!matcher.matches()) {
                return "";
            } else {
                // 当dest为空 并且 输入为“.” 需返回 空
                if (DECIMAL_POINT.equals(sourceConvert) && TextUtils.isEmpty(destConvert)) {
                    return "";
                }
            }
        }
        double sumText;
        try {
            // Parses the existing text followed by the new text. A paste such as "1.2.3" matches
            // the pattern but fails here and is dropped.
            sumText = Double.parseDouble(destConvert + sourceConvert);
        } catch (NumberFormatException e) {
            return "";
        }
        // 最大限制判断
        if (sumText > MAX_INT) {
            return dest.subSequence(dstart, dend);
        } else {
            return null;
        }
    }
}
