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
        return highlight(text, Color.parseColor(color), bold);
    }

    public static CharSequence highlight(CharSequence text, int color) {
        return highlight(text, color, false);
    }

    private static CharSequence highlight(CharSequence text, int color, boolean bold) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : "");
        int open;
        while ((open = builder.toString().indexOf('{')) >= 0) {
            int close = builder.toString().indexOf('}', open + 1);
            if (close < 0) {
                break;
            }
            builder.delete(close, close + 1);
            builder.delete(open, open + 1);
            builder.setSpan(new ForegroundColorSpan(color), open, close - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), open, close - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
