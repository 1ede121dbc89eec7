/*
 * Drives a multi-step identity check on one screen. The layout is inflated once, its child views
 * are wired to a MainlandAuthViewListener, and an integer state decides which container is
 * visible: state 1 is the input form, 3 the success panel, 4 the deposit panel and 5 the failure
 * panel. Public calls from the host switch the state through updateState and move the
 * ProgressTextView along. After every change to state, inputs or the protocol checkbox,
 * updateConfirmButton works out the confirm button's label and enabled flag again.
 */
package com.didi.bike.components.auth.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.didi.onecar.utils.StringHelper;
import com.didi.onecar.widgets.LoadingStateView;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.webview.WebTitleBar;
import com.didi.sdk.webview.WebViewModel;

public class MainlandAuthView extends AbsMainlandAuthView {

    /**
     * Inflated without a parent; the host attaches it through getView.
     */
    private View rootView;
    /**
     * Receives the back, button and protocol callbacks; it is only assigned through setListener,
     * after construction.
     */
    private MainlandAuthViewListener listener;
    private ProgressTextView progressView;
    private LinearLayout bizContainer;
    private RelativeLayout successContainer;
    private FrameLayout failContainer;

    private InterceptLinearLayout inputInfoLayout;
    private EditText nameEditText;
    private EditText cardIdEditText;
    private View hkAuthContainer;

    private TextView insuranceText;
    private LinearLayout userProtocolLayout;
    private ImageView protocolSwitch;
    private TextView userProtocolText;
    private TextView confirmButton;
    private LinearLayout bottomContainer;
    private TextView failGotButton;
    private RelativeLayout depositContainer;
    private TextView payDepositButton;
    private TextView sesameButton;
    private DepositInfoView depositInfoView;

    /**
     * The current screen: 1 input, 3 success, 4 deposit, 5 failure. The confirm click handler,
     * isInputValid and updateConfirmButton all branch on it.
     */
    private int state;
    /**
     * False after setUserInfo locks the fields; a touch on the input area is then intercepted and
     * reported through notifyUserInfoNoEditable.
     */
    private boolean inputEditable;
    /**
     * Limits the automatic keyboard attempt in onPageResume to the first resume of this instance.
     */
    private boolean hasShownKeyboard;

    public MainlandAuthView(Context context) {
        super(context);
        // initViews must run first, because initProgress uses progressView and the state value (1)
        // that initViews sets.
        initViews();
        initProgress();
    }

    @Override
    public void setListener(MainlandAuthViewListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCardType() {
        return -1;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public String getName() {
        Editable editable = nameEditText.getText();
        // Reads the field at call time and gives an empty string instead of null when there is no
        // Editable.
        return editable != null ? editable.toString() : "";
    }

    @Override
    public void showDepositPage() {
        handleStateIndex(1);
        updateState(4);
        CityConfig cityConfig = CityConfigManager.getInstance().getCityConfig(mContext);
        if (cityConfig.tradeDepositAmount != 0) {
            depositInfoView.setDeposit("{" + cityConfig.tradeDepositAmount / 100.0 + "}"
                    + mContext.getString(R.string.bh_unit_money));
        }
        depositInfoView.setSupplement1(mContext.getString(R.string.bh_deposit_supplement1));
        sesameButton.setText(mContext.getString(R.string.bh_deposit_sesame_button, "" + cityConfig.sesameScoreLimit));
    }

    @Override
    public String getCardId() {
        Editable editable = cardIdEditText.getText();
        return editable != null ? editable.toString() : "";
    }

    @Override
    public void setHKAuthBtnVisible(boolean visible) {
        hkAuthContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAuthSuccess(String successMsg, String userName, boolean isChecked, boolean protocolChecked) {
        updateState(3);

        // 更新进度条
        progressView.handleIndex(progressView.getLength() - 1);

        // 显示成功信息
        showSuccessInfo(successMsg, userName, isChecked);

        // 设置协议勾选状态
        if (protocolChecked) {
            protocolSwitch.setSelected(true);
            updateConfirmButton();
            userProtocolText.setText(HighlightUtil.highlight(BikeResourceUtil.getString(mContext, R.string.bh_user_protocol)));
        }

        updateConfirmButton();
    }

    @Override
    public void showAuthFailed(int resultCode, boolean supportRetry) {
        updateState(5);
    }

    @Override
    public void setUserInfo(AuthUserInfo userInfo, boolean enableInput, boolean needTags) {
        if (userInfo == null) {
            if (needTags) {
                updateInsuranceText(false, true);
            }
            return;
        }

        this.inputEditable = enableInput;

        nameEditText.setText(userInfo.name);
        cardIdEditText.setText(userInfo.cardId);
        inputInfoLayout.setShouldInterceptTouchEvent(!enableInput);
        if (!enableInput) {
            nameEditText.clearFocus();
            nameEditText.setCursorVisible(false);
        }

        updateInsuranceText(enableInput, needTags);

        updateConfirmButton();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleNextState() {
        progressView.handleNext();
    }

    @Override
    public void handleStateIndex(int index) {
        progressView.handleIndex(index);
    }

    @Override
    public void reAuth() {
        updateState(1);
        updateConfirmButton();
        progressView.reset();
    }

    @Override
    public void onPageResume() {
        // The first resume opens the keyboard on the name field, after 200 ms on the UI thread,
        // but only if the field is empty. The flag is set either way, so a prefilled name means no
        // later resume tries again.
        if (!hasShownKeyboard) {
            if (StringHelper.isEmpty(getName())) {
                UiThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HTWBizUtil.showKeyboard(mContext, nameEditText);
                    }
                }, 200);
            }
            hasShownKeyboard = true;
        }
    }

    /**
     * The label is set only in states 1 and 3, so other states keep the previous label. The
     * enabled flag follows isInputValid, which is true in any state other than 1 and 3.
     */
    private void updateConfirmButton() {
        boolean isInputValid = isInputValid();
        if (state == 1) {
            confirmButton.setText(BikeResourceUtil.getString(mContext, R.string.bike_confirm));
        } else if (state == 3) {
            confirmButton.setText(BikeResourceUtil.getString(mContext, R.string.bike_ride_now));
        }
        confirmButton.setEnabled(isInputValid);
    }

    private void initViews() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.bike_mailland_auth_layout, null);

        WebTitleBar titleBar = rootView.findViewById(R.id.bike_auth_title);
        titleBar.setTitleName(BikeResourceUtil.getString(mContext, R.string.bike_service_auth));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackBtnClick();
            }
        });

        progressView = rootView.findViewById(R.id.bike_auth_progress);
        bizContainer = rootView.findViewById(R.id.bike_auth_biz_container);
        successContainer = rootView.findViewById(R.id.bike_auth_success_container);
        failContainer = rootView.findViewById(R.id.bike_auth_fail_container);
        depositContainer = rootView.findViewById(R.id.bh_deposit_container);

        inputInfoLayout = bizContainer.findViewById(R.id.bike_input_info);
        inputInfoLayout.registerInterceptCallBack(new InterceptLinearLayout.InterceptCallBack() {
            @Override
            public void onIntercept() {
                if (!inputEditable) {
                    listener.notifyUserInfoNoEditable();
                }
            }
        });
        nameEditText = bizContainer.findViewById(R.id.bike_input_name);
        // Gives the name field the initial focus, before any user info arrives.
        nameEditText.requestFocus();
        // Every edit to either field runs updateConfirmButton again through the watcher.
        nameEditText.addTextChangedListener(new EditTextWatcher(nameEditText));
        cardIdEditText = bizContainer.findViewById(R.id.bike_input_card_id);
        cardIdEditText.addTextChangedListener(new EditTextWatcher(cardIdEditText));
        hkAuthContainer = bizContainer.findViewById(R.id.bike_hk_auth_container);

        hkAuthContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoHkAuthBtnClick();
            }
        });

        bottomContainer = rootView.findViewById(R.id.bike_auth_bottom_container);
        insuranceText = bottomContainer.findViewById(R.id.bike_auth_insurance_tv);
        userProtocolLayout = bottomContainer.findViewById(R.id.bike_auth_user_protocol_ll);
        RelativeLayout protocolSwitchRL = userProtocolLayout.findViewById(R.id.bike_auth_protocol_switch_rl);
        protocolSwitch = userProtocolLayout.findViewById(R.id.bike_auth_protocol_switch);
        // Toggles the checkbox. In state 3 this also toggles whether the confirm button is
        // enabled.
        protocolSwitchRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolSwitch.setSelected(!protocolSwitch.isSelected());
                updateConfirmButton();
            }
        });

        userProtocolText = userProtocolLayout.findViewById(R.id.bike_auth_user_protocol_tv);
        userProtocolText.setText(HighlightUtil.highlight(BikeResourceUtil.getString(mContext, R.string.bike_user_protocol)));
        userProtocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickUserProtocol();
            }
        });

        confirmButton = bottomContainer.findViewById(R.id.bike_auth_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 4 uses the same auth callback as the input form; in any other state the
                // click has no effect.
                if (state == 1 || state == 4) {
                    listener.onAuthBtnClick();
                } else if (state == 3) {
                    listener.onRideBtnClick();
                }
            }
        });

        failGotButton = failContainer.findViewById(R.id.bike_auth_fail_got);
        failGotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFailGotBtnClick();
            }
        });

        depositInfoView = depositContainer.findViewById(R.id.deposit_info);
        sesameButton = depositContainer.findViewById(R.id.sesame_button);
        payDepositButton = depositContainer.findViewById(R.id.pay_deposit);
        payDepositButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Starts on the input form, so the state is 1 before initProgress calls
        // updateConfirmButton.
        updateState(1);
    }

    private void initProgress() {
        // Builds one progress step per string in the array. handleNext then moves the index from
        // -1 to 0, making step 0 active. While the fields are empty, the confirm button starts
        // disabled. The insurance line shows the editable-input text, and inputs start as
        // editable.
        String[] progressTexts = BikeResourceUtil.getStringArray(mContext, R.array.bike_auth_progress_texts);
        progressView.setTexts(progressTexts);
        progressView.handleNext();
        updateConfirmButton();
        updateInsuranceText(true, false);
        inputEditable = true;
    }

    /**
     * In state 1, both fields must be non-empty and the card number must have at least 15
     * characters: 14 characters keep the button disabled, while 15 or 18 enable it. Nothing beyond
     * length is checked. In state 3 the protocol checkbox must be selected. Every other state
     * counts as valid.
     */
    private boolean isInputValid() {
        if (state == 1) {
            String name = "";
            String cardId = "";

            if (nameEditText.getText() != null) {
                name = nameEditText.getText().toString();
            }
            if (cardIdEditText.getText() != null) {
                cardId = cardIdEditText.getText().toString();
            }

            if (TextUtils.isEmpty(name)) {
                return false;
            }

            if (TextUtils.isEmpty(cardId)) {
                return false;
            }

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

    /**
     * Changes visibility only; callers refresh the confirm button themselves. A value other than
     * 1, 3, 4 or 5 is stored but leaves visibility as it was. States 4 and 5 hide the bottom bar,
     * which holds the confirm button. State 3 leaves inputInfoLayout alone and hides its parent
     * container instead.
     */
    private void updateState(int state) {
        this.state = state;
        if (state == 1) {
            bizContainer.setVisibility(View.VISIBLE);
            inputInfoLayout.setVisibility(View.VISIBLE);
            successContainer.setVisibility(View.GONE);
            insuranceText.setVisibility(View.VISIBLE);
            userProtocolLayout.setVisibility(View.GONE);
            depositContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            failContainer.setVisibility(View.GONE);
        } else if (state == 3) {
            bizContainer.setVisibility(View.GONE);
            successContainer.setVisibility(View.VISIBLE);
            insuranceText.setVisibility(View.GONE);
            userProtocolLayout.setVisibility(View.VISIBLE);
            depositContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            failContainer.setVisibility(View.GONE);
        } else if (state == 4) {
            bottomContainer.setVisibility(View.GONE);
            bizContainer.setVisibility(View.GONE);
            successContainer.setVisibility(View.GONE);
            depositContainer.setVisibility(View.VISIBLE);
            failContainer.setVisibility(View.GONE);
        } else if (state == 5) {
            bottomContainer.setVisibility(View.GONE);
            bizContainer.setVisibility(View.GONE);
            successContainer.setVisibility(View.GONE);
            depositContainer.setVisibility(View.GONE);
            failContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message gets one foreground color and an AbsoluteSizeSpan of 50 over its whole length.
     * That size is in pixels, because no dip flag is passed. An empty userName leaves the name
     * TextView with its earlier text. The checkbox is set from the flag here, before the caller
     * applies its own protocolChecked override.
     */
    private void showSuccessInfo(String successMsg, String userName, boolean isProtocolChecked) {
        LoadingStateView stateView = successContainer.findViewById(R.id.bike_auth_state_view);
        stateView.setState(LoadingStateView.State.SUCCESS_STATE);

        // 设置文字颜色为黑色
        SpannableStringBuilder builder = new SpannableStringBuilder(successMsg);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.oc_color_333333));
        builder.setSpan(foregroundColorSpan, 0, successMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置成功文字字号
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(50);
        builder.setSpan(absoluteSizeSpan, 0, successMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stateView.setText(builder);

        if (!TextUtils.isEmpty(userName)) {
            TextView userNameTV = successContainer.findViewById(R.id.bike_auth_state_message);
            userNameTV.setText(userName);
        }

        protocolSwitch.setSelected(isProtocolChecked);
    }

    private void updateInsuranceText(boolean enableInput, boolean needTags) {
        // Without tags, the line shows a confirm-info text when input is locked and an
        // insurance-info text when it is editable, and no click listener is set. With tags, it
        // shows a highlighted string, and a click logs a trace event and opens the insurance H5
        // page in BikeBaseWebActivity with caching and base-parameter posting off. Once set, that
        // click listener stays in place even if a later call takes the no-tags branch.
        CharSequence tagText = "";
        if (!needTags) {
            if (!enableInput) {
                tagText = BikeResourceUtil.getString(mContext, R.string.bike_confirm_info);
            } else {
                tagText = BikeResourceUtil.getString(mContext, R.string.bike_insurance_info);
            }
        } else {
            tagText = SpanUtil.highlight(BikeResourceUtil.getString(mContext, R.string.bh_confirm_info),
                    mContext.getResources().getColor(R.color.bike_color_FC9153));
            insuranceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BHTrace.Cert.trace("ebike_p_realname_insurance_ck");
                    WebViewModel model = new WebViewModel();
                    model.url = BHH5Util.getInsuranceCopy();
                    model.isSupportCache = false;
                    model.isPostBaseParams = false;
                    Intent i = new Intent(mContext, BikeBaseWebActivity.class);
                    i.putExtra("web_view_model", model);
                    mContext.startActivity(i);
                }
            });
        }

        insuranceText.setText(tagText);
    }


    /**
     * An inner class so it can reach the enclosing view's updateConfirmButton. Only
     * afterTextChanged acts.
     */
    class EditTextWatcher implements TextWatcher {

        private EditText editText;

        public EditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    }
}
