/*
 * Draws a fixed number of equal-width input slots separated by vertical dividers. It shows the
 * entered characters centered in their slots, with a blinking cursor in the next empty slot.
 * Callers feed it through append, delete and clearInput, and each change redraws. When the last
 * slot is filled, the registered OnFullListener receives the joined text. The blink is a loop:
 * every draw flips cursorVisible and schedules blinkRunnable 500 ms later, and the overridden
 * invalidate reschedules it, so only one blink is pending at a time.
 */
package com.didi.bike.ebike.widget.scan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.didi.bike.R;

import java.util.ArrayList;

public class ManualInputCodeView extends View {
    private Paint paint;
    private int cursorColor;
    private int dividerColor;
    private int digitColor;
    private int digitFontSize;
    private int digitCount;
    /**
     * Entered characters in order; its size never exceeds digitCount because append refuses input
     * once full.
     */
    private ArrayList<CharSequence> inputChars;
    /**
     * Flipped on each draw while a slot is free; append and delete set it true so the cursor shows
     * right after an edit.
     */
    private boolean cursorVisible;

    public interface OnFullListener {
        void onFull(String content);
    }

    private OnFullListener onFullListener;

    /**
     * Posted by scheduleBlink; its invalidate call leads to the next draw, which toggles the
     * cursor and posts it again.
     */
    private Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public ManualInputCodeView(Context context) {
        this(context, null);
    }

    public ManualInputCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManualInputCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ManualInputCodeView);

        digitCount = typedArray.getInt(R.styleable.ManualInputCodeView_inputDigits,
                getResources().getInteger(R.integer.bh_bike_number_digits));
        cursorColor = typedArray.getColor(R.styleable.ManualInputCodeView_inputCursorColor,
                getResources().getColor(R.color.bh_color_BEE33C));
        dividerColor = typedArray.getColor(R.styleable.ManualInputCodeView_inputDividerColor,
                getResources().getColor(R.color.bh_color_E5E5E5));
        digitColor = typedArray.getColor(R.styleable.ManualInputCodeView_inputDigitColor,
                getResources().getColor(R.color.bh_color_333333));
        digitFontSize = typedArray.getDimensionPixelSize(R.styleable.ManualInputCodeView_inputDigitFontSize,
                getResources().getDimensionPixelSize(R.dimen.bh_font_size_24));

        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);

        inputChars = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Keeps the width chosen by the parent but makes the height exactly one digit's font size
        // plus vertical padding.
        setMeasuredDimension(getMeasuredWidth(), getPaddingTop() + digitFontSize + getPaddingBottom());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Zero digits would divide by zero below, and a view without width has nothing to draw on.
        if (digitCount == 0 || getWidth() <= 0) {
            return;
        }

        // Example: width 300 with 6 digits gives 50-pixel slots, dividers at x = 50, 100, 150, 200
        // and 250, the first character centered on x = 25 and, with two characters entered, the
        // cursor at x = 125.
        int oneOfTotalWidth = getWidth() / digitCount;

        // 画分界线
        paint.setColor(dividerColor);
        paint.setStrokeWidth(2);
        for (int i = 1; i < digitCount; i++) {
            canvas.drawLine(i * oneOfTotalWidth, getPaddingTop(),
                    i * oneOfTotalWidth, getPaddingTop() + digitFontSize, paint);
        }

        // 画已有字符
        int inputCharsSize = inputChars.size();
        paint.setColor(digitColor);
        paint.setTextSize(digitFontSize);
        for (int i = 0; i < inputCharsSize; i++) {
            String drawText = String.valueOf(inputChars.get(i));
            // The x position centers the glyph in slot i; the baseline sits at the slot bottom,
            // raised by half the font's bottom metric.
            canvas.drawText(drawText,
                    (float) ((i + 0.5) * oneOfTotalWidth - paint.measureText(drawText) / 2),
                    getPaddingTop() + digitFontSize - paint.getFontMetrics().bottom / 2,
                    paint);
        }

        // 画 cursor
        if (inputChars.size() < digitCount && cursorVisible) {
            paint.setColor(cursorColor);
            paint.setStrokeWidth(4);
            float startX = (float) ((inputChars.size() + 0.5) * oneOfTotalWidth);
            canvas.drawLine(startX, getPaddingTop(),
                    startX, getPaddingTop() + digitFontSize, paint);

            // Hiding after a visible frame and showing again on the next gives the blink; a full
            // view keeps the flag true but draws no cursor.
            cursorVisible = false;
        } else {
            cursorVisible = true;
        }

        // Every draw queues the next blink, so the loop runs until onDetachedFromWindow removes
        // the runnable.
        scheduleBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(blinkRunnable);
    }

    public void append(CharSequence content) {
        // Input beyond the slot count is dropped silently.
        if (inputChars.size() >= digitCount) {
            return;
        }

        inputChars.add(content);
        cursorVisible = true;
        invalidate();

        // The listener fires on the append that reaches digitCount; further appends return early
        // above, so it fires once per fill.
        if (inputChars.size() == digitCount && onFullListener != null) {
            onFullListener.onFull(getContent());
        }
    }

    private String getContent() {
        StringBuilder contentBuilder = new StringBuilder();
        for (CharSequence inputChar : inputChars) {
            contentBuilder.append(inputChar);
        }
        return contentBuilder.toString();
    }

    public void delete() {
        // Deleting from an empty view does nothing.
        if (inputChars.size() > 0) {
            inputChars.remove(inputChars.size() - 1);
            cursorVisible = true;
            invalidate();
        }
    }

    private void scheduleBlink() {
        // Removing first keeps a single pending blink even when invalidate and dispatchDraw both
        // reschedule.
        removeCallbacks(blinkRunnable);
        postDelayed(blinkRunnable, 500);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        scheduleBlink();
    }

    public void setOnFullListener(OnFullListener onFullListener) {
        this.onFullListener = onFullListener;
    }

    public void clearInput() {
        inputChars.clear();
        invalidate();
    }
}
