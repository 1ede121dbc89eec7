/*
 * Contract for a red-packet card view: a close-button listener, a click listener for the open
 * button, and the packet content to show.
 */
package com.didi.bike.components.oforedpacket.view;

import android.view.View;

import com.didi.bike.components.oforedpacket.model.RedPacketInfo;
import com.didi.onecar.base.IView;
import com.didi.onecar.widgets.CardTitleView;

public interface IOfoRedPacketView extends IView {

    /**
     * 设置关闭按钮监听器
     */
    void setOnCloseClickListener(CardTitleView.CardTitleCloseBtnListener listener);

    void setOpenRedPacketListener(View.OnClickListener listener);

    /**
     * Fills the card from one RedPacketInfo.
     */
    void setRedInfo(RedPacketInfo redInfo);
}
