/*
 * Builds a Hong Kong style identity form screen and switches it between three states: data entry,
 * submit success and submit failure. initViews inflates one layout, wires every tap to the
 * HKAuthViewListener, and ends in the entry state. Calls coming in through the interface then
 * change what is shown: thumbnails, upload results and the submit outcome. Entry data lives partly
 * in the widgets (name, card id) and partly in fields (cardType and the two upload flags).
 * updateConfirmButton reads all of them to decide whether confirm is enabled, while the state
 * field decides what the two result-screen buttons report.
 */
package com.didi.bike.components.auth.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.auth.model.AuthUserInfo;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.sdk.webview.WebTitleBar;

import java.io.File;

public class HKAuthView extends AbsHKAuthAuthView {

    private View rootView;

    private WebTitleBar titleBar;

    //录入信息界面
    private View inputContainer;
    private View cardTypeSelect;
    private TextView cardTypeText;
    private ImageView cardTypeArrow;
    private EditText nameInput;
    private EditText cardIdInput;
    private ImageThumbnailView cardImageView;//证件照
    private ImageThumbnailView cardInHandImageView;//本人手持证件照
    private View bottomContainer;
    private TextView confirmButton;
    /**
     * Labels loaded from a string array resource; a label's index plus one becomes cardType when
     * it is picked.
     */
    private String[] cardTypeNames;
    /**
     * Receives every tap from this view; the click handlers call it without a null check, so
     * setListener must be called before the user can tap anything.
     */
    private HKAuthViewListener listener;
    //当前界面状态：2 录入信息，6 提交成功，7 提交失败
    private int state;

    //提交界面
    private View submitStatusContainer;
    private ImageView submitStateIcon;
    private TextView submitTitleText;
    private TextView submitPromptText;
    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * Stays -1 until the user picks an entry in the popup, then holds the 1-based position in
     * cardTypeNames; isInputValid rejects -1.
     */
    private int cardType;
    /**
     * Set only by the upload result callbacks, never by showing a thumbnail, so confirm stays
     * disabled until both uploads have reported success.
     */
    private boolean cardImageUploaded;
    private boolean cardInHandImageUploaded;

    public HKAuthView(Context context) {
        super(context);
        // -1 means no screen has been shown yet; initViews moves it to 2 before the constructor
        // returns.
        state = -1;
        cardType = -1;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent; getView hands this root to the caller, who attaches it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.bike_hk_auth_layout, null);

        titleBar = (WebTitleBar) rootView.findViewById(R.id.bike_auth_title);
        titleBar.setTitleName(BikeResourceUtil.getString(mContext, R.string.bike_service_auth));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackBtnClick();
            }
        });

        //录入信息界面
        inputContainer = rootView.findViewById(R.id.bike_auth_input_container);
        cardTypeSelect = inputContainer.findViewById(R.id.bike_hk_input_card_type_select);
        cardTypeText = (TextView) inputContainer.findViewById(R.id.bike_hk_input_card_type);
        cardTypeArrow = (ImageView) inputContainer.findViewById(R.id.bike_hk_input_card_type_open);
        // Notifies the listener first, then opens the type popup here; the chosen type is kept in
        // cardType and is not passed to the listener.
        cardTypeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectCardTypeClick();
                showCardTypeList();
            }
        });
        nameInput = (EditText) inputContainer.findViewById(R.id.bike_hk_input_name);
        // Each watcher re-checks the confirm button after any edit, so typing into or clearing
        // either field enables or disables it at once.
        nameInput.addTextChangedListener(new InputTextWatcher(nameInput));
        cardIdInput = (EditText) inputContainer.findViewById(R.id.bike_hk_input_card_id);
        cardIdInput.addTextChangedListener(new InputTextWatcher(cardIdInput));
        cardImageView = (ImageThumbnailView) inputContainer.findViewById(R.id.bike_hk_auth_image);
        // Both certificate slots start on their add entry with no image.
        cardImageView.showAddView();
        cardImageView.setCertificateListener(new ImageThumbnailView.CertificateClickListener() {
            @Override
            public void onCertificateAddClick() {
                listener.onCardImageAddClick();
            }

            @Override
            public void onCertificatePreviewClick() {
                listener.onCardImagePreviewClick();
            }
        });

        cardInHandImageView = (ImageThumbnailView) inputContainer.findViewById(R.id.bike_hk_auth_image_in_hand);
        cardInHandImageView.showAddView();
        cardInHandImageView.setCertificateListener(new ImageThumbnailView.CertificateClickListener() {
            @Override
            public void onCertificateAddClick() {
                listener.onCardImageInHandAddClick();
            }

            @Override
            public void onCertificatePreviewClick() {
                listener.onCardImageInHandPreviewClick();
            }
        });
        cardTypeNames = BikeResourceUtil.getStringArray(mContext, R.array.bike_auth_card_type);

        bottomContainer = rootView.findViewById(R.id.bike_auth_bottom_container);
        confirmButton = (TextView) bottomContainer.findViewById(R.id.bike_auth_confirm);
        confirmButton.setText(BikeResourceUtil.getString(mContext, R.string.bike_confirm));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAuthBtnClick();
            }
        });

        TextView insurance = (TextView)bottomContainer.findViewById(R.id.bike_auth_insurance_tv);
        insurance.setText(R.string.bike_insurance_info);

        //提交界面
        submitStatusContainer = rootView.findViewById(R.id.bike_submit_status_container);
        submitStateIcon = (ImageView) submitStatusContainer.findViewById(R.id.bike_submit_state_icon);
        submitTitleText = (TextView) submitStatusContainer.findViewById(R.id.bike_submit_state_title);
        submitPromptText = (TextView) submitStatusContainer.findViewById(R.id.bike_submit_state_prompt);
        positiveButton = (TextView)submitStatusContainer.findViewById(R.id.bike_submit_state_btn_positive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button serves both result screens: in state 6 it acknowledges success, in
                // state 7 it asks to refill, and in any other state the tap is ignored.
                if (state == 6) {
                    listener.onSubmitSuccessGotClick();
                } else if (state == 7) {
                    listener.onSubmitFailedRefillClick();
                }
            }
        });
        negativeButton = (TextView)submitStatusContainer.findViewById(R.id.bike_submit_state_btn_negative);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only in state 7; in state 6 showState makes this button INVISIBLE, which
                // hides it but keeps its space.
                if (state == 7) {
                    listener.onSubmitFailedGoBackClick();
                }
            }
        });
        // Enters the entry screen. The confirm button's enabled state is not set here, so it
        // starts as the layout defines it until the first updateConfirmButton call.
        showState(2);
    }

    @Override
    public void setCardThumbnail(File imageFile) {
        // A null file resets the slot to its add entry; neither branch touches cardImageUploaded,
        // so the confirm button depends only on the upload callbacks.
        if (imageFile != null) {
            cardImageView.setHKCertificatePreview(imageFile);
        } else {
            cardImageView.showAddView();
        }
    }

    @Override
    public void setUserInfo(AuthUserInfo info, boolean isCommittedSuccess, boolean isWaitingAudit) {
        // Only name and card id are filled in, and the two boolean flags are not read. Setting the
        // text also fires the text watchers, and the explicit updateConfirmButton re-checks once
        // more after both fields are set.
        if (info != null) {
            nameInput.setText(info.name);
            cardIdInput.setText(info.cardId);
            updateConfirmButton();
        }
    }

    @Override
    public void reAuth() {
        // Returns to the entry screen without clearing the fields, card type or upload flags, so a
        // refill starts from the previous input.
        showState(2);
    }

    @Override
    public void setCardInHandThumbnail(File imageFile) {
        if (imageFile != null) {
            cardInHandImageView.setHKCertificatePreview(imageFile);
        } else {
            cardInHandImageView.showAddView();
        }
    }

    @Override
    public void uploadCardImageSuccess(boolean uploadSuccess) {
        // Overwritten on each report, so a later failed upload (false) disables confirm again even
        // after an earlier success.
        cardImageUploaded = uploadSuccess;
        updateConfirmButton();
    }

    @Override
    public void uploadCardImageInHandSuccess(boolean uploadSuccess) {
        cardInHandImageUploaded = uploadSuccess;
        updateConfirmButton();
    }

    @Override
    public void showInfoSubmitSuccess() {
        showState(6);
    }

    @Override
    public void showInfoSubmitFail() {
        showState(7);
    }


    @Override
    public void setListener(HKAuthViewListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCardType() {
        // Returns -1 while no type has been picked.
        return cardType;
    }

    @Override
    public String getName() {
        Editable text = nameInput.getText();
        // Never returns null: a null Editable becomes an empty string.
        return text != null ? text.toString() : "";
    }

    @Override
    public String getCardId() {
        Editable text = cardIdInput.getText();
        return text != null ? text.toString() : "";
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Builds a new PopupWindow on each open, with the selector's width and a content-sized height,
     * anchored just below the selector. The arrow is turned to 180 degrees while the list is open.
     * The dismiss listener turns it back to 0, and it fires both after an item is chosen and after
     * an outside tap.
     */
    private void showCardTypeList() {
        cardTypeArrow.setRotation(180);
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.bike_auth_card_type_list, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, cardTypeSelect.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) popupView.findViewById(R.id.bike_auth_bike_list);
        listView.setAdapter(new ArrayAdapter<>(mContext, R.layout.bike_auth_card_type_item, cardTypeNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                cardTypeText.setText(cardTypeNames[position]);
                // Example: tapping the first row (position 0) stores 1 and the third row stores 3;
                // 0 is never stored and -1 stays reserved for no choice.
                cardType = position + 1;
                popupWindow.dismiss();
                // The card type is one of the required inputs, so the button is re-checked after
                // each choice.
                updateConfirmButton();
            }
        });
        // 使其聚焦
        popupWindow.setFocusable(true);
        // 设置背景，配合外部点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cardTypeArrow.setRotation(0);
            }
        });
        popupWindow.showAsDropDown(cardTypeSelect);
    }

    /**
     * Enables the button exactly when isInputValid passes; it is called after every text edit,
     * type choice, upload result and setUserInfo.
     */
    private void updateConfirmButton() {
        boolean isInputValid = isInputValid();
        confirmButton.setEnabled(isInputValid);
    }


    /**
     * Records the state first so the result buttons' handlers see it. It then shows either the
     * entry views (2) or the result container (6, 7) with that state's icon, texts and buttons.
     * Any other value only updates the field and leaves the views as they were.
     */
    private void showState(int state) {
        this.state = state;
        if (state == 2) {
            titleBar.setTitleName(BikeResourceUtil.getString(mContext, R.string.bike_service_auth));
            inputContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            submitStatusContainer.setVisibility(View.GONE);
        } else if (state == 6) {
            titleBar.setTitleName(BikeResourceUtil.getString(mContext, R.string.bike_auth_submit_verify));
            inputContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            submitStatusContainer.setVisibility(View.VISIBLE);
            submitStateIcon.setImageResource(R.drawable.common_dialog_icon_success);
            submitTitleText.setText(R.string.bike_auth_hk_submit_success_title);
            submitPromptText.setText(R.string.bike_auth_hk_submit_success_prompt);
            positiveButton.setText(R.string.bh_got_it);
            negativeButton.setVisibility(View.INVISIBLE);
        } else if (state == 7) {
            titleBar.setTitleName(BikeResourceUtil.getString(mContext, R.string.bike_auth_submit_verify));
            inputContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            submitStatusContainer.setVisibility(View.VISIBLE);
            submitStateIcon.setImageResource(R.drawable.dialog_icon_exclam);
            submitTitleText.setText(R.string.bike_auth_hk_submit_failed_title);
            submitPromptText.setText(R.string.bike_auth_hk_submit_failed_prompt);
            positiveButton.setText(R.string.bike_auth_hk_refill);
            negativeButton.setText(R.string.bike_auth_hk_goback);
            // Made visible again here because state 6 leaves it INVISIBLE.
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires, in order, a non-empty name and card id, a picked card type, and both upload flags
     * true. TextUtils.isEmpty checks only length, so whitespace counts as content. Example:
     * everything filled but only the front photo uploaded returns false.
     */
    private boolean isInputValid() {
        String name = "", cardId = "";
        if (nameInput.getText() != null) {
            name = nameInput.getText().toString();
        }
        if (cardIdInput.getText() != null) {
            cardId = cardIdInput.getText().toString();
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardId))
            return false;
        if (cardType == -1)
            return false;
        return cardImageUploaded && cardInHandImageUploaded;
    }

    /**
     * One watcher type serves both inputs; only afterTextChanged does work, after the Editable
     * already holds the new text.
     */
    class InputTextWatcher implements TextWatcher {
        private EditText editText;

        public InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateConfirmButton();
        }
    }
}
