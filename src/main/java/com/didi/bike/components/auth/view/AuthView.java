/*
 * Builds and drives a real-name authentication screen inflated from one layout, switching between
 * an input step, a result step and a deposit step through a private integer state. Constructing it
 * inflates and wires every view, then loads the progress steps. The listener from setListener
 * receives the button clicks, so it must be set before the user can tap anything. Text changes,
 * the protocol toggle, result display and re-authentication all call updateConfirmButton, which
 * recomputes the confirm button's label and enabled flag from the current state and inputs.
 */
package com.didi.bike.components.auth.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.auth.model.AuthUserInfo;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.config.CityConfig;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.SpanUtil;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.onecar.utils.HighlightUtil;
import com.didi.onecar.utils.TextUtil;
import com.didi.onecar.widgets.LoadingStateView;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.webview.WebTitleBar;
import com.didi.sdk.webview.WebViewModel;

public class AuthView extends AbsAuthView {

    private EditText nameInput;
    private EditText cardIdInput;
    private ProgressTextView progressText;

    private LinearLayout protocolLayout;
    private LinearLayout bizContainer;
    private RelativeLayout stateContainer;
    private LinearLayout bottomContainer;

    private TextView insuranceText;

    private TextView confirmButton;
    private TextView protocolText;
    private ImageView protocolSwitch;


    private InterceptLinearLayout inputInfoLayout;
    private RelativeLayout depositContainer;
    private DepositInfoView depositInfoView;
    private TextView sesameButton;
    private TextView payDepositButton;

    /**
     * Set by the first onPageResume so the keyboard prompt runs at most once per instance.
     */
    private boolean hasResumed;
    /**
     * Whether the user may edit name and card id; when false, touches on the input area are
     * intercepted and reported to the listener instead.
     */
    private boolean editable;

    private View view;

    /**
     * Current step: 1 shows the input form, 2 is entered from the hk button without changing
     * visibility, 3 shows the result and protocol row, 4 shows only the deposit area.
     */
    private int state;

    private AuthViewListener listener;

    public AuthView(Context context) {
        super(context);
        // initViews must run first because initProgress uses the progress, insurance and confirm
        // views that it looks up.
        initViews();
        initProgress();
    }

    @Override
    public void setListener(AuthViewListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public String getName() {
        // Returns an empty string rather than null when the field has no text, so callers can test
        // emptiness directly.
        Editable editable = nameInput.getText();
        if (editable != null) {
            return editable.toString();
        }
        return "";
    }

    @Override
    public void showDepositPage() {
        // Moves the progress bar to index 1, then switches to state 4, which hides the form, the
        // result and the bottom bar and shows only the deposit container.
        handleStateIndex(1);
        setState(4);
        CityConfig cityConfig = CityConfigManager.getInstance().getCityConfig(mContext);
        // A zero deposit amount leaves whatever deposit text the view already had.
        if (cityConfig.tradeDepositAmount != 0) {
            // The amount is divided by 100.0, so 29900 becomes 299.0 and yields {299.0} followed
            // by the money unit string.
            String deposit = "{" + cityConfig.tradeDepositAmount / 100.0 + "}" + mContext.getString(R.string.bh_unit_money);
            depositInfoView.setDeposit(deposit);
        }
        depositInfoView.setSupplement1(mContext.getString(R.string.bh_deposit_supplement1));
        // The city's sesame score limit is turned into a string and formatted into the button
        // label.
        String text = mContext.getString(R.string.bh_deposit_sesame_button, cityConfig.sesameScoreLimit + "");
        sesameButton.setText(text);
    }

    @Override
    public String getCardId() {
        Editable editable = cardIdInput.getText();
        if (editable != null) {
            return editable.toString();
        }
        return "";
    }

    /**
     * Shows the result step: state 3, progress jumped to its final index, and the message chosen
     * by status 0 versus any other value. showAuthSuccess sets the protocol switch to match
     * success, so a non-zero status leaves it deselected unless isAgreeProtocol reselects it,
     * which also swaps the protocol text. The final updateConfirmButton labels the button with the
     * ride-now text and enables it only while the switch is selected.
     */
    public void showAuthResult(int status, boolean isAgreeProtocol) {
        setState(3);
        progressText.handleIndex(progressText.getLength() - 1);
        showAuthSuccess(status == 0);
        if (isAgreeProtocol) {
            protocolSwitch.setSelected(true);
            updateConfirmButton();
            protocolText.setText(HighlightUtil.highlight(BikeResourceUtil.getString(mContext, R.string.bh_user_protocol)));
        }
        updateConfirmButton();
    }

    @Override
    public void showAuthSuccess(String successMsg, String userName, boolean isChecked, boolean protocolChecked) {
        // A checked result maps to status 0 and an unchecked one to status 1.
        showAuthResult(isChecked ? 0 : 1, protocolChecked);
    }

    @Override
    public void showAuthFailed(int errorCode, boolean supportRetry) {
        // Every failure, whatever its code or retry flag, returns the screen to the input state
        // with the progress bar reset.
        reAuth();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCardType() {
        return -1;
    }

    /**
     * @param userInfo
     * @param isEditable      是否可编辑
     * @param isChangeTopText 是否显示保险说明链接文案
     */
    @Override
    public void setUserInfo(AuthUserInfo userInfo, boolean isEditable, boolean isChangeTopText) {
        // With no user info the fields and the editable flag stay as they were; only the insurance
        // text may change.
        if (userInfo == null) {
            if (isChangeTopText) {
                updateInsuranceText(false, true);
            }
            return;
        }
        editable = isEditable;
        nameInput.setText(userInfo.name);
        cardIdInput.setText(userInfo.cardId);
        // Read-only mode blocks touches on the whole input area; the intercept callback registered
        // in initViews then notifies the listener.
        inputInfoLayout.setShouldInterceptTouchEvent(isEditable ? false : true);
        if (!isEditable) {
            // Clearing focus and hiding the cursor stops the name field, which takes focus at
            // creation, from looking editable.
            nameInput.clearFocus();
            nameInput.setCursorVisible(false);
        }
        updateInsuranceText(isEditable, isChangeTopText);
        // Filled-in fields may now pass or fail the length check, so the button state is
        // recomputed.
        updateConfirmButton();
    }

    @Override
    public void handleNextState() {
        progressText.handleNext();
    }

    @Override
    public void handleStateIndex(int index) {
        progressText.handleIndex(index);
    }

    @Override
    public void reAuth() {
        // setState(1) must come before updateConfirmButton so the input step's label and validity
        // rules apply.
        setState(1);
        updateConfirmButton();
        progressText.reset();
    }

    @Override
    public void onPageResume() {
        // Runs only on the first resume; if the name field is empty, its keyboard is shown 200 ms
        // later through the UI thread handler.
        if (!hasResumed) {
            if (TextUtil.isEmpty(getName())) {
                UiThreadHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //弹出键盘
                        HTWBizUtil.showKeyboard(mContext, nameInput);
                    }
                }, 200);
            }
            hasResumed = true;
        }
    }

    /**
     * Only states 1 and 3 set a label; in states 2 and 4 the previous text stays and only the
     * enabled flag changes.
     */
    private void updateConfirmButton() {
        boolean enable = isInputValid();

        if (state == 1) {
            confirmButton.setText(BikeResourceUtil.getString(mContext, R.string.bike_confirm));
        } else if (state == 3) {
            confirmButton.setText(BikeResourceUtil.getString(mContext, R.string.bike_ride_now));
        }
        confirmButton.setEnabled(enable);
    }

    private void initViews() {

        // Inflated with no parent, so the host attaches the view returned by getView.
        view = LayoutInflater.from(mContext).inflate(R.layout.bike_auth_layout, null);
        WebTitleBar titleBar = (WebTitleBar) view.findViewById(R.id.bike_auth_title);
        titleBar.setTitleName(BikeResourceUtil.getString(mContext, R.string.bike_service_auth));
        titleBar.setOnBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is used without a null check here, so setListener must be called
                // before the user can tap back.
                listener.onBackBtnClick();
            }
        });

        progressText = (ProgressTextView) view.findViewById(R.id.bike_auth_progress);
        bizContainer = (LinearLayout) view.findViewById(R.id.bike_auth_biz_container);
        stateContainer = (RelativeLayout) view.findViewById(R.id.bike_auth_state_container);
        depositContainer = (RelativeLayout) view.findViewById(R.id.bh_deposit_container);

        inputInfoLayout = (InterceptLinearLayout) bizContainer.findViewById(R.id.bike_input_info);
        inputInfoLayout.registerInterceptCallBack(new InterceptLinearLayout.InterceptCallBack() {
            @Override
            public void onIntercept() {
                // Intercepted touches are reported only while editing is disabled.
                if (!editable) {
                    listener.notifyUserInfoNoEditable();
                }
            }
        });
        nameInput = (EditText) bizContainer.findViewById(R.id.bike_input_name);
        nameInput.requestFocus();
        nameInput.addTextChangedListener(new AuthTextWatcher(nameInput));

        cardIdInput = (EditText) bizContainer.findViewById(R.id.bike_input_card_id);
        cardIdInput.addTextChangedListener(new AuthTextWatcher(cardIdInput));


        // The listener must be a MainlandAuthViewListener for this cast to succeed; state 2 then
        // keeps the form visible and the input validity rules in force.
        TextView hkBtn = (TextView) bizContainer.findViewById(R.id.bike_hk_auth);
        hkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainlandAuthViewListener) listener).onGoHkAuthBtnClick();
                setState(2);
            }
        });


        bottomContainer = (LinearLayout) view.findViewById(R.id.bike_auth_bottom_container);
        insuranceText = (TextView) bottomContainer.findViewById(R.id.bike_auth_insurance_tv);

        protocolLayout = (LinearLayout) bottomContainer.findViewById(R.id.bike_auth_user_protocol_ll);

        RelativeLayout protocolSwitchLayout = (RelativeLayout) protocolLayout.findViewById(R.id.bike_auth_protocol_switch_rl);
        protocolSwitch = (ImageView) protocolLayout.findViewById(R.id.bike_auth_protocol_switch);
        protocolSwitchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the protocol check and recomputes the button, which in state 3 is
                // enabled only while the switch is selected.
                protocolSwitch.setSelected(protocolSwitch.isSelected() ? false : true);
                updateConfirmButton();
            }
        });

        protocolText = (TextView) protocolLayout.findViewById(R.id.bike_auth_user_protocol_tv);
        // showAuthResult may later replace this text with a different protocol string when the
        // user had already agreed.
        protocolText.setText(HighlightUtil.highlight(BikeResourceUtil.getString(mContext, R.string.bike_user_protocol)));
        protocolText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClickUserProtocol();
            }
        });

        confirmButton = (TextView) bottomContainer.findViewById(R.id.bike_auth_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In state 3 the button starts a ride; in states 1 and 2 it submits
                // authentication.
                if (state != 3) {
                    listener.onAuthBtnClick();
                } else {
                    listener.onRideBtnClick();
                }
            }
        });

        depositInfoView = (DepositInfoView) depositContainer.findViewById(R.id.deposit_info);
        sesameButton = (TextView) depositContainer.findViewById(R.id.sesame_button);
        payDepositButton = (TextView) depositContainer.findViewById(R.id.pay_deposit);
        payDepositButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two deposit buttons skip the call when no listener is set.
                if (listener != null) {
                    listener.onDepositBtnClick();
                }
            }
        });
        sesameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSesameBtnClick();
                }
            }
        });
        // Called last, after every container it toggles has been looked up.
        setState(1);

    }

    private void initProgress() {
        String[] texts = BikeResourceUtil.getStringArray(mContext, R.array.bike_auth_progress_texts);
        progressText.setTexts(texts);
        // Advances the progress bar one step before any input is made.
        progressText.handleNext();
        updateConfirmButton();
        // Starts with the editable-mode insurance text and no link.
        updateInsuranceText(true, false);
        editable = true;
    }

    private boolean isInputValid() {
        // States 1 and 2 need a non-empty name and a card id of at least 15 characters, so a
        // 14-character id keeps the button disabled.
        if (state == 1 || state == 2) {
            String name = "";
            String cardId = "";
            if (nameInput.getText() != null) {
                name = nameInput.getText().toString();
            }
            if (cardIdInput.getText() != null) {
                cardId = cardIdInput.getText().toString();
            }
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardId)) {
                return false;
            }
            //简单验证：至少15位

            if (cardId.length() < 15) {
                return false;
            }
        } else if (state == 3) {
            if (!protocolSwitch.isSelected()) {
                return false;
            }
        }

        return true;
    }

    private void setState(int state) {
        this.state = state;
        if (state == 1) {
            bizContainer.setVisibility(View.VISIBLE);
            stateContainer.setVisibility(View.GONE);

            insuranceText.setVisibility(View.VISIBLE);
            protocolLayout.setVisibility(View.GONE);
            depositContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
        } else if (state == 2) {
        } else if (state == 3) {
            bizContainer.setVisibility(View.GONE);
            stateContainer.setVisibility(View.VISIBLE);

            insuranceText.setVisibility(View.GONE);
            protocolLayout.setVisibility(View.VISIBLE);
            depositContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            // The bottom bar holds the confirm button, the insurance text and the protocol row, so
            // hiding it leaves only the deposit buttons to act on.
            bottomContainer.setVisibility(View.GONE);
            bizContainer.setVisibility(View.GONE);
            stateContainer.setVisibility(View.GONE);
            depositContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showAuthSuccess(boolean isFinished) {
        LoadingStateView loadingState = (LoadingStateView) stateContainer.findViewById(R.id.bike_auth_state_view);
        // The loading view gets its success look for both outcomes; only the message below it
        // differs.
        loadingState.changeState(LoadingStateView.State.SUCCESS_STATE);
        String text = BikeResourceUtil.getString(mContext, R.string.bike_auth_finish);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Both spans cover the whole string: a fixed color and an absolute size of 50 pixels.
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.oc_color_333333)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(50), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loadingState.setText(ssb);

        // true picks the bike_now string and false the bike_care string.
        String stateMessage = isFinished ? BikeResourceUtil.getString(mContext, R.string.bike_now) : BikeResourceUtil.getString(mContext, R.string.bike_care);
        TextView messageTv = (TextView) stateContainer.findViewById(R.id.bike_auth_state_message);
        messageTv.setText(stateMessage);

        //根据认证结果设置协议勾选状态
        protocolSwitch.setSelected(isFinished);
    }


    /**
     * isShowHkLink selects highlighted text that opens a web page when clicked; otherwise the
     * plain text depends on isEditable.
     */
    private void updateInsuranceText(boolean isEditable, boolean isShowHkLink) {
        CharSequence sequence = "";
        if (isShowHkLink) {
            sequence = SpanUtil.highlight(BikeResourceUtil.getString(mContext, R.string.bh_confirm_info),
                    mContext.getResources().getColor(R.color.bike_color_FC9153));
            insuranceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click records a trace event, then opens the insurance page in a web
                    // activity with caching and base parameters turned off.
                    BHTrace.Cert.trace("ebike_p_realname_insurance_ck");
                    WebViewModel webViewModel = new WebViewModel();
                    webViewModel.url = BHH5Util.getInsuranceCopy();
                    webViewModel.isSupportCache = false;
                    webViewModel.isPostBaseParams = false;

                    Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
                    intent.putExtra("web_view_model", webViewModel);
                    mContext.startActivity(intent);
                }
            });
        } else {
            if (!isEditable) {
                //不可修改状态
                sequence = BikeResourceUtil.getString(mContext, R.string.bike_confirm_info);
            } else {
                //可修改状态
                sequence = BikeResourceUtil.getString(mContext, R.string.bike_insurance_info);
            }
        }
        insuranceText.setText(sequence);
    }

    class AuthTextWatcher implements TextWatcher {

        private EditText editText;

        public AuthTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to either field recomputes the button, so it enables as soon as both fields
            // pass isInputValid.
            updateConfirmButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    }

}
