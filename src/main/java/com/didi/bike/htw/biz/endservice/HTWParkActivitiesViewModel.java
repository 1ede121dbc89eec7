/*
 * Turns the payment state and the order's parking-spot flag into one end-of-ride status and
 * publishes it through live data. Callers report facts through the two notify methods, and each of
 * them runs checkState. checkState reads the current order from BikeOrderManager, takes the spot
 * value from that order and fills an unknown payment flag from the order's state. It then posts
 * PAYED, INSPOT_UNPAY, OUTSPOT_UNPAY or UNKNOW_UNPAY. Nothing is posted while no order exists.
 */
package com.didi.bike.htw.biz.endservice;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.order.State;

public class HTWParkActivitiesViewModel extends BaseViewModel {

    private BHLiveData<EndServiceStatus> endServiceStatusData = generateLiveData();
    private Boolean isPayed;
    private Integer inSpotState;

    public BHLiveData<EndServiceStatus> getEndServiceStatus() {
        return endServiceStatusData;
    }

    /**
     * checkState is called here even when there is no order, since it does nothing in that case;
     * the stored flag is then used by later checks.
     */
    public void notifyIsPayed(boolean isPayed) {
        this.isPayed = isPayed;
        checkState();
    }

    public void notifyIsInSpot(int inSpot) {
        this.inSpotState = inSpot;

        if (BikeOrderManager.getInstance().getOrder() != null) {
            checkState();
        }
    }

    public void checkState() {
        Order order = BikeOrderManager.getInstance().getOrder();
        if (order != null) {
            // The order's inParkingSpot replaces any value stored by notifyIsInSpot, so the order
            // decides the spot state each time.
            inSpotState = order.inParkingSpot;

            // Values below -1 post nothing, while -1 or any value other than 0 or 1 falls through
            // to UNKNOW_UNPAY.
            if (inSpotState < -1) {
                return;
            }
            // A flag already set through notifyIsPayed wins; otherwise the order counts as paid
            // unless its state is Pay.
            if (isPayed == null) {
                isPayed = order.getState() != State.Pay;
            }

            if (isPayed == null || inSpotState == null) {
                return;
            }

            // Paid wins over spot state. For example, unpaid with spot 1 gives INSPOT_UNPAY,
            // unpaid with 0 gives OUTSPOT_UNPAY, and unpaid with -1 gives UNKNOW_UNPAY.
            if (isPayed) {
                endServiceStatusData.postValue(EndServiceStatus.PAYED);
            } else if (inSpotState == 1) {
                endServiceStatusData.postValue(EndServiceStatus.INSPOT_UNPAY);
            } else {
                if (inSpotState == 0) {
                    endServiceStatusData.postValue(EndServiceStatus.OUTSPOT_UNPAY);
                } else {
                    endServiceStatusData.postValue(EndServiceStatus.UNKNOW_UNPAY);
                }
            }
        }
    }

    public enum EndServiceStatus {
        UNKNOW_UNPAY,
        INSPOT_UNPAY,
        OUTSPOT_UNPAY,
        PAYED,
        OTHER
    }
}
