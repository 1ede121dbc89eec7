// Stand-in for the host's text highlight helper (host app not here).
package com.didi.onecar.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/** The parts of the text in braces are shown in the colour (bold if asked); the braces go. */
public class HighlightUtil {
    private static final String DEFAULT_COLOR = "#FC9153";

    public static CharSequence highlight(String text) {
        return highlight(text, DEFAULT_COLOR, false);
    }

    public static CharSequence highlight(String text, String color, boolean bold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        int from = 0;
        int open;
        while ((open = text.indexOf('{', from)) >= 0) {
            int close = text.indexOf('}', open + 1);
            if (close < 0) {
                break;
            }
            builder.append(text, from, open);
            int start = builder.length();
            builder.append(text, open + 1, close);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = close + 1;
        }
        return builder.append(text, from, text.length());
    }
}
