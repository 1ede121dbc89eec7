/*
 * Builds a four-by-three number pad in code from the KEYS table. Every third key starts a new row
 * of fixed height, and each key takes an equal share of its row. Clicks go through onKeyClicked,
 * which reports onPress, then onText or onKey, then onRelease to a single listener.
 */
package com.didi.bike.ebike.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad for typing a bike code: digits arrive through onText, the delete key through onKey
 * with KEYCODE_DELETE.
 */
public class KeyboardView extends LinearLayout {
    public static final int KEYCODE_DELETE = -5;
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Del"};

    public interface OnKeyActionListener {
        void onKey(int primaryCode, int[] keyCodes);

        void onPress(int primaryCode);

        void onRelease(int primaryCode);

        void onText(CharSequence text);
    }

    private OnKeyActionListener onKeyActionListener;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 52 dp to pixels; at density 2.0 a row is 104 px high.
        int keyHeight = (int) (52 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Keys 0, 3, 6 and 9 open new rows, so the 12 keys make four rows. Index 0 opens the
            // first row, so row is set before any key is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            TextView key = new TextView(context);
            key.setText(KEYS[i]);
            key.setTextSize(22);
            key.setGravity(Gravity.CENTER);
            // The last key deletes; a digit key is sent as its text; the empty key does nothing.
            final int code = i == KEYS.length - 1 ? KEYCODE_DELETE : KEYS[i].isEmpty() ? 0 : KEYS[i].charAt(0);
            if (code != 0) {
                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKeyClicked(code);
                    }
                });
            }
            // A width of 0 with weight 1 splits each row into three equal keys.
            row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void onKeyClicked(int code) {
        // Clicks made before a listener is set are dropped.
        if (onKeyActionListener == null) {
            return;
        }
        onKeyActionListener.onPress(code);
        if (code == KEYCODE_DELETE) {
            // The delete key's keyCodes array holds only its own code.
            onKeyActionListener.onKey(code, new int[]{code});
        } else {
            // A digit's code is its char value, so '7' arrives as 55 and is turned back into the
            // string "7".
            onKeyActionListener.onText(String.valueOf((char) code));
        }
        onKeyActionListener.onRelease(code);
    }

    public void setOnKeyActionListener(OnKeyActionListener listener) {
        onKeyActionListener = listener;
    }
}
