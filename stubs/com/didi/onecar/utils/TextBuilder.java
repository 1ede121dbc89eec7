// Stand-in for the host's styled text builder (host app not here).
package com.didi.onecar.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/** Appends texts, each in the size and colour of the given resources. */
public class TextBuilder {
    private final Context context;
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public TextBuilder(Context context) {
        this.context = context;
    }

    public TextBuilder append(CharSequence part, int sizeRes, int colorRes) {
        int start = text.length();
        text.append(part);
        text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextBuilder append(int stringRes, int sizeRes, int colorRes) {
        return append(context.getString(stringRes), sizeRes, colorRes);
    }

    public TextBuilder a(int stringRes, int sizeRes, int colorRes) {
        return append(stringRes, sizeRes, colorRes);
    }

    public CharSequence build() {
        return new SpannableStringBuilder(text);
    }

    public CharSequence a() {
        return build();
    }

    public void clear() {
        text.clear();
        text.clearSpans();
    }
}
