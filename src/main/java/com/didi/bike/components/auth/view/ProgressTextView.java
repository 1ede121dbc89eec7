/*
 * Draws a horizontal row of progress steps, one per label, and repaints them as progress moves.
 * setTexts adds one child per label to an inflated container. Each child holds an icon followed by
 * a label, and its state sets both: pending steps use normalIcons, the active step uses authIcons
 * with an accent color, and finished steps share one success icon. currentIndex starts at -1, so
 * the first handleNext makes step 0 active. Each icon array has three entries, covering steps 0 to
 * 2.
 */
package com.didi.bike.components.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.R;

public class ProgressTextView extends LinearLayout {

    private String[] texts;
    /**
     * Both icon arrays are indexed by step position: normalIcons for pending steps, authIcons for
     * the active step.
     */
    private int[] normalIcons = {R.drawable.htw_icon_1, R.drawable.htw_icon_2, R.drawable.htw_icon_3};
    private int[] authIcons = {R.drawable.htw_icon_auth_1, R.drawable.htw_icon_auth_2, R.drawable.htw_icon_auth_3};
    private int successIcon = R.drawable.htw_icon_small_sueecss;

    /**
     * -1 before any step is active. It equals the step count once handleNext has passed the last
     * step.
     */
    private int currentIndex;
    private LinearLayout container;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initIndex();
    }

    /**
     * Appends one step view per label to the children already in the container; a null or empty
     * array adds nothing.
     */
    public void setTexts(String[] texts) {
        this.texts = texts;
        if (this.texts != null && this.texts.length > 0) {
            for (int i = 0; i < this.texts.length; i++) {
                addStepView(i, this.texts[i]);
            }
        }
    }

    public int getLength() {
        return (texts != null) ? texts.length : 0;
    }

    /**
     * Advances while currentIndex + 1 is at most the child count. It marks every step before the
     * new index successful and the new index active. With 3 steps, the first call turns -1 into 0
     * and makes step 0 active. Going from 2 to 3 marks all three successful, with no active step.
     * A further call is ignored.
     */
    public void handleNext() {
        int nSteps = container.getChildCount();
        if (nSteps > 0 && (currentIndex + 1) <= nSteps) {

            currentIndex = currentIndex + 1;

            for (int i = 0; i < currentIndex; i++) {
                setSuccessState((ViewGroup) container.getChildAt(i));
            }

            if (currentIndex < nSteps) {
                ViewGroup subView = (ViewGroup) container.getChildAt(currentIndex);
                setActiveState(currentIndex, subView);
            }
        }
    }

    /**
     * Moves to index if it is below the child count. Index 0 only repaints step 0 as active, and
     * later steps keep their look. A higher index marks earlier steps successful, that step active
     * and later steps pending. With 3 steps, handleIndex(2) marks steps 0 and 1 successful and
     * step 2 active, while handleIndex(3) does nothing.
     */
    public void handleIndex(int index) {
        int nSteps = container.getChildCount();
        if (index < nSteps) {
            currentIndex = index;
            if (currentIndex == 0) {
                ViewGroup subView = (ViewGroup) container.getChildAt(currentIndex);
                setActiveState(currentIndex, subView);
            } else {
                for (int i = 0; i < currentIndex; i++) {
                    setSuccessState((ViewGroup) container.getChildAt(i));
                }

                if (currentIndex < nSteps) {
                    ViewGroup subView = (ViewGroup) container.getChildAt(currentIndex);
                    setActiveState(currentIndex, subView);
                }

                int next = currentIndex + 1;
                if (next < nSteps) {
                    for (int i = next; i < nSteps; i++) {
                        setPendingState(next, (ViewGroup) container.getChildAt(i));
                    }
                }
            }
        }
    }

    public void setAllStateSuccess() {
        int nSteps = container.getChildCount();
        for (int i = 0; i < nSteps; i++) {
            setSuccessState((ViewGroup) container.getChildAt(i));
        }
        // Puts the index on the last step, so the next handleNext moves it to the step count; with
        // no steps it becomes -1.
        currentIndex = nSteps - 1;
    }

    /**
     * Assumes at least one step exists. Step 0 becomes active, every later step pending with its
     * own icon, and the index returns to 0.
     */
    public void reset() {
        int nSteps = container.getChildCount();
        setActiveState(0, (ViewGroup) container.getChildAt(0));
        for (int i = 1; i < nSteps; i++) {
            setPendingState(i, (ViewGroup) container.getChildAt(i));
        }
        currentIndex = 0;
    }

    private void setSuccessState(ViewGroup stepView) {
        // Relies on the child order that addStepView creates: the image first, then the label.
        if (stepView.getChildCount() > 0) {
            ImageView image = (ImageView) stepView.getChildAt(0);
            image.setImageResource(successIcon);
            TextView text = (TextView) stepView.getChildAt(1);
            text.setTextColor(getResources().getColor(R.color.afanty_dark_gray));
        }
    }

    /**
     * index picks the icon from authIcons; the label takes the accent color.
     */
    private void setActiveState(int index, ViewGroup stepView) {
        if (stepView.getChildCount() > 0) {
            ImageView image = (ImageView) stepView.getChildAt(0);
            image.setImageResource(authIcons[index]);
            TextView text = (TextView) stepView.getChildAt(1);
            text.setTextColor(getResources().getColor(R.color.bike_color_FC9153));
        }
    }

    private void setPendingState(int index, ViewGroup stepView) {
        if (stepView.getChildCount() > 0) {
            ImageView image = (ImageView) stepView.getChildAt(0);
            image.setImageResource(normalIcons[index]);
            TextView text = (TextView) stepView.getChildAt(1);
            text.setTextColor(getResources().getColor(R.color.afanty_dark_gray));
        }
    }

    private void initView() {
        // Inflates into this layout itself and keeps the inner container that receives the step
        // views.
        LayoutInflater.from(getContext()).inflate(R.layout.bike_progress_text_layout, this);
        container = (LinearLayout) this.findViewById(R.id.bike_auth_progress_root);
    }

    private void addStepView(int index, String label) {
        LinearLayout stepView = new LinearLayout(getContext());
        // Zero width with weight 1 makes the steps share the row width equally.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        stepView.setLayoutParams(layoutParams);
        stepView.setGravity(Gravity.CENTER);
        stepView.setOrientation(LinearLayout.HORIZONTAL);

        ImageView img = new ImageView(getContext());
        float imgSize = getResources().getDimension(R.dimen.bike_size_16_dp);
        LayoutParams imgParams = new LayoutParams((int) imgSize, (int) imgSize);
        imgParams.gravity = Gravity.CENTER;
        img.setLayoutParams(imgParams);
        // New steps start pending: their own normal icon and the gray label color.
        img.setImageResource(normalIcons[index]);
        stepView.addView(img);

        TextView text = new TextView(getContext());
        text.setTextColor(getResources().getColor(R.color.afanty_dark_gray));
        text.setTextSize(12);

        // A new TextView has no layout params yet, so the fallback WRAP_CONTENT params are the
        // ones that get the margin and gravity.
        LayoutParams textParams = (LinearLayout.LayoutParams) text.getLayoutParams();
        if (textParams == null) {
            textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        textParams.leftMargin = (int) getResources().getDimension(R.dimen.bike_size_6_dp);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        text.setLayoutParams(textParams);
        text.setText(label);
        stepView.addView(text);

        container.addView(stepView);
    }

    private void initIndex() {
        currentIndex = -1;
    }
}
