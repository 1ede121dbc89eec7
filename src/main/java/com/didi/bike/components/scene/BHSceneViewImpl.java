/*
 * A two-position sliding switch that shows two scene labels side by side, with a movable highlight
 * (the thumb) over one of them. setSceneItemList must run first: it adds the label row as child 0
 * and the thumb as child 1, and stores each item as its label's tag. "checked" means the thumb is
 * on the right item. Taps choose a side by which half of the view was hit, and drags move the
 * thumb, which snaps to a side on release. Every finished animation reports the item under the
 * thumb to the listener. Position requests made before the first layout are held and replayed in
 * onLayout.
 */
package com.didi.bike.components.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.utils.PixUtil;

import java.util.List;

/**
 * 模仿CheckBox实现ios开关
 */
public class BHSceneViewImpl extends FrameLayout implements BHSceneView {

    /**
     * 切换时动画的毫秒数
     */
    private static final int ANIMATION_DURATION = 150;
    /**
     * Static, so these two are shared by all instances and rewritten by each instance's init.
     */
    private static int switchPadding;
    private static int swipeThreshold;
    /**
     * Subtracted twice from the free width to get the thumb's right-most offset, width -
     * thumbWidth - 2*thumbPadding; e.g. at 2 px/dp a 200 px switch with a 90 px thumb gives 200 -
     * 90 - 24 = 86 px.
     */
    private int thumbPadding;
    /**
     * 按下坐标
     */
    private float touchDownX;
    /**
     * 滑动偏移量
     */
    private float deltaX;
    /**
     * 上次事件X
     */
    private float lastTouchX;
    /**
     * True while a snap animation runs; touches then go to the default FrameLayout handling and
     * cannot drag the thumb.
     */
    private boolean animating;
    private boolean checked;
    /**
     * 是否是点击候选
     */
    private boolean clickCandidate;
    private OnSceneChangeListener sceneChangeListener;
    /**
     * Set by the first onLayout; before that getWidth() is 0 and thumb offsets cannot be computed.
     */
    private boolean laidOut;
    /**
     * Together with pendingChecked and pendingAnimate this holds the last request made before
     * layout; a later request overwrites an earlier one.
     */
    private boolean hasPendingState;
    private boolean pendingChecked;
    private TextView leftLabel;
    private TextView rightLabel;

    /**
     * 是否需要动画
     */
    private boolean pendingAnimate;

    public BHSceneViewImpl(Context context) {
        super(context);
        init();
    }

    public BHSceneViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BHSceneViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BHSceneViewImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        switchPadding = PixUtil.dip2px(getContext(), 5);
        swipeThreshold = PixUtil.dip2px(getContext(), 15);
        thumbPadding = PixUtil.dip2px(getContext(), 6);
        setBackgroundResource(R.drawable.bh_icon_bg_switch);
        setClickable(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        laidOut = true;

        // Replays the held request once sizes are known; the flag is cleared first so the replay
        // is not queued again.
        if (hasPendingState) {
            hasPendingState = false;
            if (pendingAnimate) {
                animateChecked(pendingChecked);
            } else {
                setChecked(pendingChecked);
            }
        }
    }

    private void updateTextColors() {
        // The selected side gets the darker colour and the other side the lighter one.
        if (checked) {
            leftLabel.setTextColor(getResources().getColor(R.color.bike_color_999999));
            rightLabel.setTextColor(getResources().getColor(R.color.bike_color_333333));
        } else {
            leftLabel.setTextColor(getResources().getColor(R.color.bike_color_333333));
            rightLabel.setTextColor(getResources().getColor(R.color.bike_color_999999));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        if (animating) {
            result = super.onTouchEvent(ev);
        } else {
            // getChildAt(1) is the thumb, so touch handling needs setSceneItemList to have run.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickCandidate = true;
                    touchDownX = ev.getX();
                    lastTouchX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap, meaning no move beyond swipeThreshold, is handled by onClick and
                    // stops here; otherwise UP falls through into the CANCEL branch to snap the
                    // dragged thumb.
                    if (clickCandidate) {
                        onClick(ev);
                        break;
                    }
                case MotionEvent.ACTION_CANCEL:
                    if (!clickCandidate) {
                        float targetX = getChildAt(1).getTranslationX();
                        // Snapping favours flipping. With the 86 px limit above and a 10 px
                        // switchPadding, a right-side thumb dragged below 76 px goes left, and a
                        // left-side thumb dragged past 10 px goes right.
                        if (checked) {
                            if (targetX < getWidth() - getChildAt(1).getWidth() - thumbPadding * 2 - switchPadding) {
                                animateToLeft();
                            } else {
                                animateToRight();
                            }
                        } else if (targetX > switchPadding) {
                            animateToRight();
                        } else {
                            animateToLeft();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // First compared against the total distance from ACTION_DOWN to decide whether
                    // this is a drag, then reused as the step since the previous event, which is
                    // what moves the thumb.
                    deltaX = ev.getX() - touchDownX;
                    if (swipeThreshold < Math.abs(deltaX)) {
                        clickCandidate = false;
                    }
                    deltaX = ev.getX() - lastTouchX;
                    lastTouchX = ev.getX();
                    if (!clickCandidate) {
                        // Clamped to the range 0..max offset so the thumb cannot leave the track.
                        float offsetX = getChildAt(1).getTranslationX() + deltaX;
                        if (offsetX < 0) {
                            offsetX = 0;
                        } else if (offsetX > (getWidth() - getChildAt(1).getWidth() - thumbPadding * 2)) {
                            offsetX = (getWidth() - getChildAt(1).getWidth() - thumbPadding * 2);
                        }
                        getChildAt(1).setTranslationX(offsetX);
                    }
                    break;
            }
        }
        return result;
    }

    private void animateToRight() {
        animating = true;
        // checked changes at the start, so isChecked already reports the target side while the
        // thumb is still moving.
        checked = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(getChildAt(1), "translationX",
                getChildAt(1).getTranslationX(), getWidth() - getChildAt(1).getWidth() - thumbPadding * 2).setDuration(ANIMATION_DURATION);
        animator.addListener(animatorListener);
        animator.start();
    }

    private void animateToLeft() {
        animating = true;
        checked = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(getChildAt(1), "translationX",
                getChildAt(1).getTranslationX(), 0f).setDuration(ANIMATION_DURATION);
        animator.addListener(animatorListener);
        animator.start();
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
            updateTextColors();

            if(sceneChangeListener !=null){
                // Reports the right label's item when checked and the left label's item otherwise.
                sceneChangeListener.onSceneChange(checked ? (BHSceneItem) rightLabel.getTag() : (BHSceneItem) leftLabel.getTag());
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Moves the thumb instantly and recolours the labels without notifying the listener; before
     * the first layout the request is stored instead.
     */
    public void setChecked(boolean checked) {
        if (!laidOut) {
            hasPendingState = true;
            pendingAnimate = false;
            pendingChecked = checked;
        } else {
            this.checked = checked;

            if (checked) {
                getChildAt(1).setTranslationX(getWidth() - getChildAt(1).getWidth() - thumbPadding * 2);
            } else {
                getChildAt(1).setTranslationX(0f);
            }

            updateTextColors();

        }
    }

    /**
     * Animated counterpart of setChecked; unlike it, this notifies the listener when the animation
     * ends.
     */
    private void animateChecked(boolean checked) {
        if (!laidOut) {
            hasPendingState = true;
            pendingAnimate = true;
            pendingChecked = checked;
        } else {
            if (checked) {
                animateToRight();
            } else {
                animateToLeft();
            }
        }
    }

    public void onClick(MotionEvent ev) {
        boolean isCheckedEventX = false;
        // The left half means unchecked and the right half checked; e.g. in a 200 px view a tap at
        // x = 150 selects the right item. A tap on the side already selected does nothing.
        if (ev.getX() < (getWidth() / 2)) {
            isCheckedEventX = false;
        } else {
            isCheckedEventX = true;
        }

        if (isCheckedEventX != checked) {
            checked = isCheckedEventX;

            animateChecked(checked);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setSceneItemList(List<BHSceneItem> sceneItems) {

        leftLabel=new TextView(getContext());
        leftLabel.setText(sceneItems.get(0).name);
        leftLabel.setTextColor(getResources().getColor(R.color.bike_color_333333));
        leftLabel.setTextSize(12);
        int padding= PixUtil.dip2px(getContext(),10);
        int top=PixUtil.dip2px(getContext(),0);
        leftLabel.setPadding(padding,top,padding,top);
        leftLabel.setGravity(Gravity.CENTER);

        rightLabel=new TextView(getContext());
        rightLabel.setText(sceneItems.get(1).name);
        rightLabel.setTextColor(getResources().getColor(R.color.bike_color_999999));
        rightLabel.setTextSize(12);
        rightLabel.setPadding(padding,top,padding,top);
        rightLabel.setGravity(Gravity.CENTER);

        // UNSPECIFIED measuring gives each label its natural width for its text and padding.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(10000, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(10000, MeasureSpec.UNSPECIFIED);

        leftLabel.measure(widthMeasureSpec,heightMeasureSpec);

        rightLabel.measure(widthMeasureSpec,heightMeasureSpec);

        // Both labels and the thumb take the wider label's width, so the thumb covers either label
        // exactly.
        int maxWidth=Math.max(leftLabel.getMeasuredWidth() , rightLabel.getMeasuredWidth());
        int margin= PixUtil.dip2px(getContext(),2);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayout=new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams.leftMargin=margin;
        layoutParams.rightMargin=margin;
        linearLayout.addView(leftLabel,layoutParams);
        linearLayout.addView(rightLabel,layoutParams);

        FrameLayout.LayoutParams layoutParams2=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity=Gravity.CENTER;
        layoutParams2.topMargin=margin;
        layoutParams2.bottomMargin=margin;
        // Added first, so the label row is child 0 and is drawn beneath the thumb.
        addView(linearLayout,layoutParams2);

        View selectView=new View(getContext());
        selectView.setBackgroundResource(R.drawable.bh_scene_select_bg);
        FrameLayout.LayoutParams layoutParams3=new FrameLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.leftMargin=margin;
        layoutParams3.rightMargin=margin;
        layoutParams3.topMargin=margin;
        layoutParams3.bottomMargin=margin;

        // The thumb becomes child 1, the index that all drag and animation code uses; it starts at
        // translation 0, over the left label.
        addView(selectView,layoutParams3);

        // The tags let setDefaultItem, switchToSceneItem and the animation listener map a side
        // back to its item.
        leftLabel.setTag(sceneItems.get(0));
        rightLabel.setTag(sceneItems.get(1));
    }



    @Override
    public void setDefaultItem(int id) {
        // Only the right item's id is compared; any other id, including an unknown one, selects
        // the left side.
        BHSceneItem rightItem= (BHSceneItem) rightLabel.getTag();
        if(rightItem.id==id){
            setChecked(true);
        }else{
            setChecked(false);
        }
    }

    @Override
    public void switchToSceneItem(int id) {
        // Uses the same matching as setDefaultItem but animates, so the listener is notified at
        // the end.
        BHSceneItem rightItem= (BHSceneItem) rightLabel.getTag();
        if(rightItem.id==id){
            animateChecked(true);
        }else{
            animateChecked(false);
        }
    }

    @Override
    public void setSceneChangeListener(OnSceneChangeListener listener) {
        this.sceneChangeListener=listener;
    }

    @Override
    public View getView() {
        return this;
    }
}
