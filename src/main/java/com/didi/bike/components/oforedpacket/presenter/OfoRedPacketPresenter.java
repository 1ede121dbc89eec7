/*
 * Reads the current ofo order once when the presenter is added, keeps its red packet amount, and
 * fills the card with a title, the formatted amount and an open button. openRedPacket later passes
 * that stored amount to OfoRedPacketActivity, so it relies on onAdd having run first. close
 * publishes the pay-entrance event under end_service.
 */
package com.didi.bike.components.oforedpacket.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.oforedpacket.model.RedPacketInfo;
import com.didi.bike.components.oforedpacket.view.IOfoRedPacketView;
import com.didi.bike.utils.FormatUtil;
import com.didi.ofo.business.activity.OfoRedPacketActivity;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.IPresenter;

/**
 * The red packet won with the paid order: opening it shows the red packet page, closing it goes
 * back to the pay entrance.
 */
public class OfoRedPacketPresenter extends IPresenter<IOfoRedPacketView> {
    /**
     * Red packet amount in yuan as read from the order, or 0 when there was no order.
     */
    private double amount;

    public OfoRedPacketPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle arguments) {
        super.onAdd(arguments);
        OfoOrder order = OfoOrderHelper.getOrder();
        amount = order != null ? order.getRedPacketAmount() : 0;
        RedPacketInfo info = new RedPacketInfo();
        info.title = mContext.getString(R.string.ofo_redpacket_title);
        // The amount is passed multiplied by 100, so 1.5 goes in as 150.0.
        info.firstTip = mContext.getString(R.string.oc_pay_value, FormatUtil.getMoney(amount * 100));
        info.iconResId = R.drawable.share_icon_red_envelope_nor;
        info.btnTxt = mContext.getString(R.string.ofo_redpacket_open);
        mView.setRedInfo(info);
    }

    /**
     * Uses the amount stored by onAdd. Math.round before the int cast keeps floating-point error
     * from losing a fen: 0.29 * 100 is 28.999999999999996, which a plain cast would turn into 28.
     */
    public void openRedPacket() {
        Intent intent = new Intent(mContext, OfoRedPacketActivity.class);
        // The red packet page takes the amount in fen.
        intent.putExtra(OfoRedPacketActivity.KEY_RED_AMOUNT, (int) Math.round(amount * 100));
        startActivity(intent);
    }

    /**
     * Only publishes the event; whatever listens on end_service does the navigation.
     */
    public void close() {
        doPublish("end_service", "event_goto_pay_entrance");
    }
}
