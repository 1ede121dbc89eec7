/*
 * Adds banner cards while an ofo order waits for a response. On add it creates a banner
 * controller. If the current order carries unlock info, it then shows a fixed deposit text card
 * that cannot be closed. Public helpers build non-closable text cards from an operations banner
 * item or from plain content. Item links open in a web activity.
 */
package com.didi.bike.components.banner.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.ofomis.OfoMisBannerController;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.model.OfoUnlockInfo;
import com.didi.ofo.business.net.OfoH5Url;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.component.banner.model.BannerSingleCardModel;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.singlecard.ISingleCardView;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.misoperation.MisOperationParam;
import com.didi.onecar.component.misoperation.model.MisBannerItemModel;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

import java.util.HashMap;

public class OfoWaitRspBannerContainerPresenter extends AbsBannerContainerPresenter {
    private OfoMisBannerController misBannerController;
    public OfoWaitRspBannerContainerPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        checkUnlockInfo();
    }

    private void checkUnlockInfo() {
        // A new controller is created on every call, replacing any earlier one.
        misBannerController = new OfoMisBannerController(mContext);

        OfoOrder order = OfoOrderHelper.getOrder();
        // Both the order and its unlockInfo must be present; otherwise no card is added.
        if (order != null && order.unlockInfo != null) {
            showDepositBanner();
        }
    }

    private void showDepositBanner() {
        BannerSingleCardModel cardModel = new BannerSingleCardModel();
        cardModel.type = BannerSingleCardModel.TYPE.TEXT_NO_TITLE;
        cardModel.content = mContext.getString(R.string.ofo_wallet_deposit);
        // The deposit card cannot be closed, shows no close button and has no click listener.
        cardModel.closable = false;
        cardModel.showCloseButton = false;
        ((IBannerContainerView) mView).addCard(cardModel);
    }

    private void showRedPacketNotice(OfoUnlockInfo info) {
        showContentInFirstCard(info.redPacketNotice, null);
    }

    private void showUnlockWaitBanner(OfoOrder order) {
        int waitTime = order.unlockInfo.repairTime - (int) order.unlockInfo.unlockTime;
        String money = order.unlockInfo.payment;
        showContentInFirstCard(mContext.getString(R.string.ofo_wait_rsp_banner_info, String.valueOf(waitTime < 0 ? 0 : waitTime), money), null);
    }

    private void showWaitingMisBanner() {
        final MisOperationParam waitingCard = MisOperationParam.create(309, "didipas_waiting_map");
        final OfoMisBannerController controller = this.misBannerController;
        MisBannerItemModel item = controller.getBannerItem(waitingCard);
        if (item != null) {
            waitingCard.activityId = item.activityId;
            showMisBannerContent(controller, item, waitingCard);
        }
    }

    /**
     * Returns without adding a card if any argument is null. The card is always a non-closable
     * text card with the item's content, tagged with its activity id.
     */
    public void showMisBannerContent(final OfoMisBannerController controller, final MisBannerItemModel item, final MisOperationParam waitingCard) {
        if (item == null || controller == null || waitingCard == null) {
            return;
        }

        // A popType of 1 reports event 1 right away, and 2 reports event 2 only when the card is
        // clicked.
        if (1 == item.popType) {
            controller.reportEvent(waitingCard, 1);
        }
        final BannerSingleCardModel cardModel = new BannerSingleCardModel();

        // Only items with a link get a click listener that opens the link.
        if (!StringHelper.isEmpty(item.link)) {
            cardModel.clickListener = new ISingleCardView.OnBannerClickListener() {
                @Override
                public void onBannerClick() {
                    openWebPage(item.link, null);
                    if (2 == item.popType) {
                        controller.reportEvent(waitingCard, 2);
                    }
                }
            };
        } else {
            cardModel.clickListener = null;
        }


        cardModel.type = BannerSingleCardModel.TYPE.TEXT_NO_TITLE;
        cardModel.content = item.content;
        cardModel.activityId = item.activityId;
        cardModel.closable = false;
        ((IBannerContainerView) mView).addCard(cardModel);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }


    /**
     * Builds a non-closable text card from content as given, with no emptiness check. It is
     * clickable only when a listener is passed.
     */
    public void showContentInFirstCard(final String content, final ISingleCardView.OnBannerClickListener onClickListener) {
        BannerSingleCardModel cardModel = new BannerSingleCardModel();
        cardModel.type = BannerSingleCardModel.TYPE.TEXT_NO_TITLE;
        cardModel.content = content;
        cardModel.clickListener = onClickListener;
        cardModel.closable = false;
        cardModel.clickable = onClickListener != null;
        ((IBannerContainerView) mView).addCard(cardModel);
    }

    /**
     * Converts the link through OfoH5Url with the optional extras and turns off caching. It then
     * opens the web activity with the model under the web_view_model extra.
     */
    private void openWebPage(final String url, final HashMap<String, Object> extraParams) {
        String oldUrl = url;
        WebViewModel model = new WebViewModel();
        model.url = OfoH5Url.getUrl(mContext, oldUrl, extraParams);
        model.isSupportCache = false;

        Intent intent = new Intent(mContext, FusionWebActivity.class);
        intent.putExtra("web_view_model", model);
        startActivity(intent);
    }
}
