/*
 * Builds a red-packet card from an inflated layout, with a title, an icon, three tip lines and an
 * open button. The constructor inflates and looks up every child, so all setters work on views
 * that already exist. The close click is forwarded through a stored listener, while the open click
 * is attached straight to the button. getView returns the detached root for the caller to add to a
 * parent.
 */
package com.didi.bike.components.oforedpacket.view.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.oforedpacket.model.RedPacketInfo;
import com.didi.bike.components.oforedpacket.view.IOfoRedPacketView;
import com.didi.onecar.widgets.CardTitleView;

public class OfoRedPacketView implements IOfoRedPacketView {

    private View rootView;
    private CardTitleView titleView;
    private TextView openButton;
    private ImageView iconView;
    private TextView firstTipView;
    private TextView secondTipView;
    private TextView thirdTipView;

    /**
     * Read at click time by the close listener set up in initView, so it can be set or replaced at
     * any point after construction; while it is null, close clicks are ignored.
     */
    private CardTitleView.CardTitleCloseBtnListener closeListener;

    @Override
    public void setOnCloseClickListener(CardTitleView.CardTitleCloseBtnListener listener) {
        closeListener = listener;
    }

    /**
     * Attaches straight to the button, replacing any earlier listener; passing null clears it.
     */
    @Override
    public void setOpenRedPacketListener(View.OnClickListener listener) {
        if (openButton != null) {
            openButton.setOnClickListener(listener);
        }
    }

    public OfoRedPacketView(Context context) {
        initView(context);
    }

    /**
     * A null info is ignored and the old content stays on screen; it does not clear the card.
     */
    @Override
    public void setRedInfo(RedPacketInfo redInfo) {
        if (redInfo != null) {
            titleView.setTitle(redInfo.title);
            firstTipView.setText(redInfo.firstTip);
            secondTipView.setText(redInfo.scondTip);
            thirdTipView.setText(redInfo.thirdTip);
            // iconResId is a drawable resource id.
            iconView.setImageResource(redInfo.iconResId);
            openButton.setText(redInfo.btnTxt);
        }
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the view is not attached here and layout_ attributes on
        // the layout's root are not applied; the caller adds it through getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.ofo_redpacket_view, null);
        titleView = (CardTitleView) rootView.findViewById(R.id.oc_ofo_redpacket_title);
        // Registered once here and delegating to closeListener, so a later setOnCloseClickListener
        // takes effect without touching the title view.
        titleView.setCloseIconListener(new CardTitleView.CardTitleCloseBtnListener() {
            @Override
            public void onCloseBtnClick() {
                if (closeListener != null) {
                    closeListener.onCloseBtnClick();
                }
            }
        });
        openButton = (TextView) rootView.findViewById(R.id.oc_ofo_redpacket_btn);
        iconView = (ImageView) rootView.findViewById(R.id.oc_ofo_redpacket_icon);
        firstTipView = (TextView) rootView.findViewById(R.id.oc_ofo_redpacket_tv_first_tip);
        secondTipView = (TextView) rootView.findViewById(R.id.oc_ofo_redpacket_tv_second_tip);
        thirdTipView = (TextView) rootView.findViewById(R.id.oc_ofo_redpacket_tv_third_tip);
    }

    @Override
    public View getView() {
        return rootView;
    }

}
