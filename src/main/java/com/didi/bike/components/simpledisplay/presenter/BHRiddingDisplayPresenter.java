/*
 * Drives the ebike riding hint. Once added, it observes the riding info of the host's
 * RidingViewModel and turns each update into a RiddingData with units before pushing it to the
 * view. Observation is tied to getParent(), so updates stop with that lifecycle owner. A click on
 * the view opens the insurance page for the current order in BikeBaseWebActivity.
 */
package com.didi.bike.components.simpledisplay.presenter;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.simpledisplay.model.RiddingData;
import com.didi.bike.components.simpledisplay.view.SimpleDisplayView;
import com.didi.bike.ebike.biz.riding.RidingViewModel;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.riding.RidingInfo;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.utils.FormatUtil;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.sdk.webview.WebViewModel;

public class BHRiddingDisplayPresenter extends SimpleDisplayPresenter<RiddingData> {

    public BHRiddingDisplayPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        ViewModelGenerator.getViewModel(getHost(), RidingViewModel.class).getRidingInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                // The raw Observer is unchecked, so this cast assumes the LiveData carries
                // RidingInfo.
                showRidingInfo((RidingInfo) data);
            }

            private void showRidingInfo(@Nullable RidingInfo info) {
                RiddingData data = new RiddingData();
                // Distances under 1000 are shown as whole metres, for example 850 becomes "850"
                // with the metre unit.
                if ((info.ridingMile) < 1000L) {
                    data.riding = "" + info.ridingMile;
                    data.ridingUnit = mContext.getString(R.string.bh_unit_meter);
                } else {
                    // From 1000 up, the value is divided by 1000 and formatted by FormatUtil with
                    // the kilometre unit, for example 1530 is passed as 1.53f.
                    data.riding = FormatUtil.transferToOneDicmal(((float) info.ridingMile) * 1.0f / 1000);
                    data.ridingUnit = mContext.getString(R.string.bh_unit_kilometer);
                }
                // Integer division, plus one whenever there is a remainder, rounds up to the next
                // whole kilometre, for example 12001 gives 13 and 12000 gives 12.
                data.endurance = (info.endurance / 1000 + (info.endurance % 1000 == 0 ? 0 : 1)) + "";
                data.enduranceUnit = mContext.getString(R.string.bh_unit_kilometer);
                mView.updateData(data);
            }
        });

        mView.setOnSimpleClickListener(new SimpleDisplayView.OnSimpleClickListener() {
            @Override
            public void onSimpleClick(int position) {
                // The order id is read at click time, so the link follows whichever order
                // BHOrderManager holds at that moment.
                long oid = BHOrderManager.getInstance().getOid();
                WebViewModel model = new WebViewModel();
                model.url = BHH5Util.getInsuranceCopy(oid);
                // The insurance page loads without cache and without posting base parameters.
                model.isSupportCache = false;
                model.isPostBaseParams = false;
                Intent toWeb = new Intent(mContext, BikeBaseWebActivity.class);
                toWeb.putExtra("web_view_model", model);
                mContext.startActivity(toWeb);
            }
        });
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }
}
