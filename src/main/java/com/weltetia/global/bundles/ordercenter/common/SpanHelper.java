/*
 * Builds SpannableStrings that style parts of a text. highlightText colours the first occurrence
 * of a keyword; boldRange bolds and enlarges the first numeric range such as 10-20% and shrinks
 * the text after it; boldPercentages does the same for every number. The two bolding methods
 * return null for empty text and fall back to an unstyled copy if styling throws.
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字高亮显示处理类
 */

public class SpanHelper {

    //通过一对一多
    private static final Pattern RANGE_PATTERN = Pattern.compile("\\d+%?-\\d+%?");
    //百分号
    private static final Pattern PERCENT_PATTERN = Pattern.compile("\\d+%?");


    /**
     * 高亮部分文字显示
     *
     * @param sourceStr   原字符串
     * @param keyWordsStr 高亮字符串
     * @return
     */
    public static SpannableString highlightText(String sourceStr, String keyWordsStr) {
        if (TextUtils.isEmpty(sourceStr)) {
            // A null or empty source yields an empty span string instead of failing.
            sourceStr = "";
        }
        SpannableString styledText = new SpannableString(sourceStr);
        if (TextUtils.isEmpty(keyWordsStr)) {
            return styledText;
        }

        //　查找特定字符串在该字符串中的索引
        int textStart = sourceStr.indexOf(keyWordsStr);
        // Only the first match is coloured: for source "save 5 and 5" with keyword "5", only index
        // 5 is coloured.
        if (textStart >= 0) {
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#Fa2c19")), textStart, textStart + keyWordsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styledText;
    }


    /**
     * 将范围的限制控制或一对一多 处理
     *
     * @param rangeValue 原始字符串
     * @return 处理后字符串
     */
    public static SpannableString boldRange(CharSequence rangeValue, int typeFaceLarge, int typeFaceSmall) {
        SpannableString spValue = null;
        if (!TextUtils.isEmpty(rangeValue)) {
            try {
                spValue = new SpannableString(rangeValue);
                Matcher matcher = RANGE_PATTERN.matcher(rangeValue);

                // Only the first range is styled: in "Buy 2-3 get more", "2-3" at 4 to 7 becomes
                // bold at typeFaceLarge, and " get more" from 7 to the end gets typeFaceSmall.
                if (matcher.find() && matcher.start() >= 0 && matcher.end() >= 0) {
                    spValue.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spValue.setSpan(new AbsoluteSizeSpan(typeFaceLarge), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // AbsoluteSizeSpan treats these plain int sizes as pixels.
                    spValue.setSpan(new AbsoluteSizeSpan(typeFaceSmall), matcher.end(), rangeValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return spValue;
                }
            } catch (Exception e) {
                spValue = new SpannableString(rangeValue);
            }

        }
        // With no match, the unstyled copy is returned; null comes back only for empty input.
        return spValue;
    }


    /**
     * 将数字（含百分号）加粗放大处理
     *
     * @param percentValue 原始字符串
     * @return 处理后字符串
     */
    public static SpannableString boldPercentages(CharSequence percentValue, int typeFaceLarge, int typeFaceSmall) {
        SpannableString spValue = null;
        if (!TextUtils.isEmpty(percentValue)) {
            try {
                spValue = new SpannableString(percentValue);
                Matcher matcher = PERCENT_PATTERN.matcher(percentValue);
                // Each number gets its own spans, and each small span runs to the end of the text.
                // In "Up to 30% off, 5 left", "30%" (6 to 9) and "5" (15 to 16) are both bolded,
                // so "5" also lies inside the small span that starts at 9.
                while (matcher.find()) {
                    if (matcher.start() >= 0 && matcher.end() >= 0) {
                        spValue.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spValue.setSpan(new AbsoluteSizeSpan(typeFaceLarge), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spValue.setSpan(new AbsoluteSizeSpan(typeFaceSmall), matcher.end(), percentValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            } catch (Exception e) {
                // If styling throws, the caller still gets the plain text.
                spValue = new SpannableString(percentValue);
            }
        }
        return spValue;
    }
}
