/*
 * Inflates the manual code entry panel into a given container and routes its widgets to one
 * ManualInputViewListener. Back taps, a completed code from ManualInputCodeView and flashlight
 * taps are passed to that listener. The custom keyboard's text and delete keys edit the code view
 * directly. The listener may be absent, so each hand-off is null-checked. showManualInput and
 * hideManualInput slide the same root view in and out. setFlashLightState only swaps the
 * flashlight icon's background selector.
 */
package com.didi.bike.components.scannerform.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.bike.R;
import com.didi.bike.ebike.widget.keyboard.KeyboardView;
import com.didi.bike.ebike.widget.scan.ManualInputCodeView;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.animators.HideDownAnimator;
import com.didi.onecar.animators.ShowUpAnimator;
import com.didi.sdk.view.titlebar.CommonTitleBar;

public class ManualInputView implements IManualInputView {
    private Context context;
    private View rootView;
    private CommonTitleBar titleBar;
    private ManualInputCodeView manualInputCodeView;
    private KeyboardView keyboardView;
    private View flashLightView;
    /**
     * Set through setManualInputViewListener and null until then; user actions are dropped while
     * it is null.
     */
    private ManualInputViewListener manualInputViewListener;

    public ManualInputView(Context context, ViewGroup rootView, String destId) {
        initView(context, rootView, destId);
    }

    private void initView(Context context, ViewGroup rootContainer, String destId) {
        this.context = context;
        // With a non-null container the layout is attached to it, so the root is looked up from
        // the container rather than taken from inflate's return value.
        LayoutInflater.from(context).inflate(R.layout.bike_scanner_manual_input_view, rootContainer);
        rootView = rootContainer.findViewById(R.id.bike_rl_scanner_manual_input_view);
        // Returning true consumes every touch on the panel, so taps do not reach views layered
        // beneath it while it is shown.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setTitle(BikeResourceUtil.getString(context, R.string.bh_manual_input_title));
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (manualInputViewListener != null)
                    manualInputViewListener.onBackClicked();
            }
        });
        manualInputCodeView = rootView.findViewById(R.id.manual_input);
        // onFull hands the whole code over once the input view reports itself full; the listener
        // decides what to do with it.
        manualInputCodeView.setOnFullListener(new ManualInputCodeView.OnFullListener() {
            @Override
            public void onFull(String inputText) {
                if (manualInputViewListener != null)
                    manualInputViewListener.onInputFinished(inputText);
            }
        });

        keyboardView = rootView.findViewById(R.id.keyboard);
        keyboardView.setOnKeyActionListener(new KeyboardView.OnKeyActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Primary code -5 removes a character from the code view; any other key code is
                // ignored here, because typed characters arrive through onText instead.
                if (primaryCode == -5) {
                    manualInputCodeView.delete();
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
                manualInputCodeView.append(text);
            }
        });

        flashLightView = rootView.findViewById(R.id.ofo_iv_flash_light);
        flashLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (manualInputViewListener != null)
                    manualInputViewListener.onFlashLightClicked();
            }
        });
    }

    @Override
    public void showManualInput() {
        ShowUpAnimator showUpAnimator = new ShowUpAnimator();
        showUpAnimator.attachView(getView());
        // The view becomes visible only when the animation starts, so it first appears at the
        // animator's starting position rather than at rest.
        showUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getView().setVisibility(View.VISIBLE);
            }
        });
        showUpAnimator.start();
    }

    @Override
    public void hideManualInput() {
        HideDownAnimator hideDownAnimator = new HideDownAnimator();
        hideDownAnimator.attachView(null, rootView);
        // Visibility drops to INVISIBLE only after the slide finishes, so the panel stays visible
        // while it moves and keeps its layout space afterwards.
        hideDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setVisibility(View.INVISIBLE);
            }
        });
        hideDownAnimator.start();
    }

    @Override
    public void resetInput() {
        manualInputCodeView.clearInput();
    }

    @Override
    public void setFlashLightState(boolean isFlashLightOpened) {
        // true selects the opened-state selector and false the normal one; the light itself is not
        // touched here.
        if (isFlashLightOpened) {
            setFlashLightBackground(R.drawable.ofo_flash_light_icon_opened_selector);
        } else {
            setFlashLightBackground(R.drawable.ofo_flash_light_icon_selector);
        }
    }

    private void setFlashLightBackground(int resId) {
        flashLightView.setBackgroundResource(resId);
    }

    @Override
    public void setManualInputViewListener(ManualInputViewListener listener) {
        manualInputViewListener = listener;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
