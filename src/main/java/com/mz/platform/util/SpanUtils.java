/*
 * Styles a keyword inside a string for a TextView. highlightText returns a coloured copy,
 * setClickableText makes the keyword tappable, and setSpanText turns web addresses into links.
 * Both keyword methods style only the first occurrence of the keyword.
 */
package com.mz.platform.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * 根据关键字，显示特定的文字
 */
public class SpanUtils {

    /**
     * 搜索关键字，然后用指定颜色高亮显示
     *
     * @param text    文本
     * @param keyword 关键字
     * @param color   颜色
     * @return 匹配后的字符串
     */
    public static CharSequence highlightText(String text, String keyword, int color) {
        CharSequence content = null;
        // Returns null, not the plain text, when text or keyword is empty or the keyword is
        // absent, so callers must handle null.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword) && text.contains(keyword)) {
            int start = text.indexOf(keyword);
            // Example: text "abcab" with keyword "ab" gives start 0 and end 2; the later "ab"
            // stays unstyled.
            int end = start + keyword.length();

            SpannableStringBuilder spanStr = new SpannableStringBuilder(text);
            spanStr.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content = spanStr;
        }

        return content;
    }

    /**
     * 搜索关键字，显示为可点击的
     *
     * @param text     文本
     * @param keyword  关键字
     * @param color    颜色
     * @param underine 是否显示下划线
     */
    public static void setClickableText(TextView textView, final String text, final String keyword,
                                        final int color, final boolean underine,
                                        final View.OnClickListener listener) {
        // When there is no match, the TextView is left untouched.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword) && text.contains(keyword)) {
            int indexOf = text.indexOf(keyword);
            int lastIndex = indexOf + keyword.length();
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color); // 设置文字颜色
                    ds.setUnderlineText(underine); // 设置文字下面是否有下划线
                }

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            };
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.setSpan(span, indexOf, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
            // 否则ClickableSpan不会起作用
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Shows text (null as empty) with its web addresses made clickable.
     */
    public static void setSpanText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
        // This must come after setText, because Linkify scans the text that is currently in the
        // view.
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
