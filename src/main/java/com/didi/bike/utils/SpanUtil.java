/*
 * Builds styled text: each public method picks the spans for one style, and style strips the
 * braces and applies those spans to every braced part. For example, "pay {1.5} yuan" with
 * highlight gives "pay 1.5 yuan" with 1.5 in the colour. A null text gives an empty builder.
 */
package com.didi.bike.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * Styles the parts of a text written between braces, e.g. "pay {1.5} yuan"; the braces are dropped.
 */
public class SpanUtil {

    /**
     * A factory rather than a fixed span array, because setting the same span object again moves
     * it; every braced part needs its own fresh spans.
     */
    private interface Styles {
        Object[] create();
    }

    public static CharSequence highlight(CharSequence text, final int color) {
        return style(text, new Styles() {
            @Override
            public Object[] create() {
                return new Object[]{new ForegroundColorSpan(color)};
            }
        });
    }

    public static CharSequence highlightWithStrikethrough(CharSequence text, final int color) {
        return style(text, new Styles() {
            @Override
            public Object[] create() {
                return new Object[]{new ForegroundColorSpan(color), new StrikethroughSpan()};
            }
        });
    }

    public static CharSequence highlightWithClick(CharSequence text, final int color, final View.OnClickListener listener) {
        return style(text, new Styles() {
            @Override
            public Object[] create() {
                // The click goes to the given listener, and updateDrawState draws the link in the
                // given colour without the default underline.
                return new Object[]{new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(color);
                        paint.setUnderlineText(false);
                    }
                }};
            }
        });
    }

    public static CharSequence bold(CharSequence text) {
        return style(text, new Styles() {
            @Override
            public Object[] create() {
                return new Object[]{new StyleSpan(Typeface.BOLD)};
            }
        });
    }

    public static CharSequence scale(CharSequence text, final float proportion) {
        return style(text, new Styles() {
            @Override
            public Object[] create() {
                return new Object[]{new RelativeSizeSpan(proportion)};
            }
        });
    }

    private static CharSequence style(CharSequence text, Styles styles) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        // The builder offset where the open brace's text begins, or -1 while no brace is open.
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A second { inside an open part is not matched here and falls through to be appended
            // as plain text; nesting is not supported.
            if (c == '{' && start < 0) {
                start = builder.length();
            } else if (c == '}' && start >= 0) {
                for (Object span : styles.create()) {
                    // The span runs from start to the builder's current end, which in "pay {1.5}
                    // yuan" is 4 to 7. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                    // later from taking the style.
                    builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = -1;
            } else {
                builder.append(c);
            }
        }
        return builder;
    }
}
