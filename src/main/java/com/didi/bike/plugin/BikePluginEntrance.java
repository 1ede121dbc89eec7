/*
 * Acts as the plugin's entry point into the host's component system. The host can ask support
 * whether a component type and name pair belongs to this plugin, ask newComponent to build it, and
 * ask newDelegateFactory for the delegate factory. Both support and newComponent decide only on
 * the pair of type and component name, using TextUtils.equals, so null arguments simply fail to
 * match; bizType and pageId are accepted but never read. Each call returns a new object and the
 * class keeps no state, so the three methods can be called independently and repeatedly.
 */
package com.didi.bike.plugin;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.didi.bike.components.banner.BannerContainerComponent;
import com.didi.bike.components.departure.DepartureComponent;
import com.didi.bike.components.driveroute.DriveRouteComponent;
import com.didi.bike.components.evaluate.EvaluateComponent;
import com.didi.bike.components.evaluateoperatingcontainer.EvaluateOperatingContainerComponent;
import com.didi.bike.components.infowindow.InfoWindowComponent;
import com.didi.bike.components.mapline.MapLineComponent;
import com.didi.bike.components.operatingactivity.OperatingActivityComponent;
import com.didi.bike.components.operation.OperationPanelComponent;
import com.didi.bike.components.payentrance.PayEntranceComponent;
import com.didi.bike.components.payment.PayComponent;
import com.didi.bike.components.penalty.PenaltyComponent;
import com.didi.bike.components.reset.ResetMapComponent;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.onecar.base.IComponent;
import com.didi.onecar.component.carpoolcard.CarpoolCardComponent;
import com.didi.onecar.component.carseat.CarSeatComponent;
import com.didi.onecar.component.driverbar.DriverBarComponent;
import com.didi.onecar.component.estimate.EstimateComponent;
import com.didi.onecar.component.evaluateentra.EvaluateEntranceComponent;
import com.didi.onecar.component.formaddress.FormAddressComponent;
import com.didi.onecar.component.lockscreen.LockScreenComponent;
import com.didi.onecar.component.newform.NewFormComponent;
import com.didi.onecar.component.phoneentrance.PhoneEntranceComponent;
import com.didi.onecar.component.redpacket.RedPacketComponent;
import com.didi.onecar.component.service.ServiceComponent;
import com.didi.onecar.component.stationguide.StationGuideComponent;
import com.didi.onecar.plugin.IDelegateFactory;
import com.didi.onecar.plugin.IPluginEntrance;

@Keep
public class BikePluginEntrance implements IPluginEntrance {

    private static final String TAG = "BikePluginEntrance";

    /**
     * Returns true only when type and cmpName form one of the listed pairs exactly. A matching
     * type with any other name, for example type banner with name banner_x, returns false. Most
     * names are the type followed by _common, but lock_screen expects the bare name lock_screen.
     */
    @Override
    public boolean support(String type, String cmpName, String bizType, int pageId) {

        // TextUtils.equals compares by content and treats two nulls as equal. A null type or name
        // therefore never matches any of these non-null literals, and such a request falls through
        // to false.
        if ((TextUtils.equals(type, "driver_bar") && TextUtils.equals(cmpName, "driver_bar_common"))
                || (TextUtils.equals(type, "banner") && TextUtils.equals(cmpName, "banner_common"))
                || (TextUtils.equals(type, "carpool_card") && TextUtils.equals(cmpName, "carpool_card_common"))
                || (TextUtils.equals(type, "car_sliding") && TextUtils.equals(cmpName, "car_sliding_common"))
                || (TextUtils.equals(type, "departure") && TextUtils.equals(cmpName, "departure_common"))
                || (TextUtils.equals(type, "evaluate") && TextUtils.equals(cmpName, "evaluate_common"))
                || (TextUtils.equals(type, "evaluate_entrance") && TextUtils.equals(cmpName, "evaluate_entrance_common"))
                || (TextUtils.equals(type, "form") && TextUtils.equals(cmpName, "form_common"))
                || (TextUtils.equals(type, "operation") && TextUtils.equals(cmpName, "operation_common"))
                || (TextUtils.equals(type, "pay_entrance") && TextUtils.equals(cmpName, "pay_entrance_common"))
                || (TextUtils.equals(type, "payment") && TextUtils.equals(cmpName, "payment_common"))
                || (TextUtils.equals(type, "penalty") && TextUtils.equals(cmpName, "penalty_common"))
                || (TextUtils.equals(type, "red_packet") && TextUtils.equals(cmpName, "red_packet_common"))
                || (TextUtils.equals(type, "order_svc") && TextUtils.equals(cmpName, "order_svc_common"))
                || (TextUtils.equals(type, "car_seat") && TextUtils.equals(cmpName, "car_seat_common"))
                || (TextUtils.equals(type, "estimate") && TextUtils.equals(cmpName, "estimate_common"))
                || (TextUtils.equals(type, "form_address") && TextUtils.equals(cmpName, "form_address_common"))
                || (TextUtils.equals(type, "map_line") && TextUtils.equals(cmpName, "map_line_common"))
                || (TextUtils.equals(type, "call") && TextUtils.equals(cmpName, "call_common"))
                || (TextUtils.equals(type, "reset_map") && TextUtils.equals(cmpName, "reset_map_common"))
                || (TextUtils.equals(type, "evaluate_operating") && TextUtils.equals(cmpName, "evaluate_operating_common"))
                || (TextUtils.equals(type, "evaluate") && TextUtils.equals(cmpName, "evaluate_common"))
                || (TextUtils.equals(type, "lock_screen") && TextUtils.equals(cmpName, "lock_screen"))) {
            return true;
        }

        if (TextUtils.equals(type, "penalty") && TextUtils.equals(cmpName, "penalty_common")) {
            logComponentName(cmpName);
            return true;
        }

        // Anything not listed above, including any request with a null argument, is reported as
        // unsupported.
        return false;
    }

    /**
     * Builds a new component by walking the if-else chain from top to bottom and stopping at the
     * first branch whose test passes. An unmatched pair returns null, so the caller must check the
     * result. Besides the pairs support lists, the chain also builds info_window, station_guide,
     * type_operating_activity and drive_route components.
     */
    @Override
    public IComponent newComponent(String type, String cmpName, String bizType, int pageId) {

        // The raw pair and page id are logged before matching, so unmatched requests also show up
        // in the log.
        Log.d(TAG, "[ofo-plugin] newComponent, type = " + type + ", cmpName = " + cmpName + ", pageId = " + pageId);

        IComponent component = null;
        if (TextUtils.equals(type, "driver_bar") && TextUtils.equals(cmpName, "driver_bar_common")) {
            logComponentName(cmpName);
            component = new DriverBarComponent();
        } else if (TextUtils.equals(type, "banner")) {
            if (TextUtils.equals(cmpName, "banner_common")) {
                logComponentName(cmpName);
                component = new BannerContainerComponent();
            }
        } else if (TextUtils.equals(type, "carpool_card")) {
            if (TextUtils.equals(cmpName, "carpool_card_common")) {
                logComponentName(cmpName);
                component = new CarpoolCardComponent();
            }
        } else if (TextUtils.equals(type, "departure")) {
            if (TextUtils.equals(cmpName, "departure_common")) {
                logComponentName(cmpName);
                component = new DepartureComponent();
            }
        } else if (TextUtils.equals(type, "evaluate")) {
            if (TextUtils.equals(cmpName, "evaluate_common")) {
                logComponentName(cmpName);
                component = new EvaluateComponent();
            }
        } else if (TextUtils.equals(type, "evaluate_entrance")) {
            if (TextUtils.equals(cmpName, "evaluate_entrance_common")) {
                logComponentName(cmpName);
                component = new EvaluateEntranceComponent();
            }
        } else if (TextUtils.equals(type, "form")) {
            if (TextUtils.equals(cmpName, "form_common")) {
                logComponentName(cmpName);
                // The form pair builds NewFormComponent from the host's component packages, not
                // from this plugin's own components package.
                component = new NewFormComponent();
            }
        } else if (TextUtils.equals(type, "operation") && TextUtils.equals(cmpName, "operation_common")) {
            logComponentName(cmpName);
            component = new OperationPanelComponent();
        } else if (TextUtils.equals(type, "pay_entrance") && TextUtils.equals(cmpName, "pay_entrance_common")) {
            logComponentName(cmpName);
            component = new PayEntranceComponent();
        } else if (TextUtils.equals(type, "payment") && TextUtils.equals(cmpName, "payment_common")) {
            logComponentName(cmpName);
            component = new PayComponent();
        } else if (TextUtils.equals(type, "penalty") && TextUtils.equals(cmpName, "penalty_common")) {
            logComponentName(cmpName);
            component = new PenaltyComponent();
        } else if (TextUtils.equals(type, "red_packet") && TextUtils.equals(cmpName, "red_packet_common")) {
            logComponentName(cmpName);
            component = new RedPacketComponent();
        } else if (TextUtils.equals(type, "order_svc") && TextUtils.equals(cmpName, "order_svc_common")) {
            logComponentName(cmpName);
            component = new ServiceComponent();
        } else if (TextUtils.equals(type, "car_seat") && TextUtils.equals(cmpName, "car_seat_common")) {
            logComponentName(cmpName);
            component = new CarSeatComponent();
        } else if (TextUtils.equals(type, "estimate") && TextUtils.equals(cmpName, "estimate_common")) {
            logComponentName(cmpName);
            component = new EstimateComponent();
        } else if (TextUtils.equals(type, "form_address") && TextUtils.equals(cmpName, "form_address_common")) {
            logComponentName(cmpName);
            component = new FormAddressComponent();
        } else if (TextUtils.equals(type, "map_line") && TextUtils.equals(cmpName, "map_line_common")) {
            logComponentName(cmpName);
            component = new MapLineComponent();
        } else if (TextUtils.equals(type, "call") && TextUtils.equals(cmpName, "call_common")) {
            logComponentName(cmpName);
            // The call type is served by the phone entrance component.
            component = new PhoneEntranceComponent();
        } else if (TextUtils.equals(type, "reset_map") && TextUtils.equals(cmpName, "reset_map_common")) {
            logComponentName(cmpName);
            component = new ResetMapComponent();
        } else if (TextUtils.equals(type, "evaluate_operating") && TextUtils.equals(cmpName, "evaluate_operating_common")) {
            logComponentName(cmpName);
            component = new EvaluateOperatingContainerComponent();
        } else if (TextUtils.equals(type, "info_window") && TextUtils.equals(cmpName, "info_window_common")) {
            logComponentName(cmpName);
            component = new InfoWindowComponent();
        } else if (TextUtils.equals(type, "station_guide") && TextUtils.equals(cmpName, "station_guide_common")) {
            logComponentName(cmpName);
            component = new StationGuideComponent();
        } else if (TextUtils.equals(type, "type_operating_activity") && TextUtils.equals(cmpName, "operating_activity_common")) {
            logComponentName(cmpName);
            component = new OperatingActivityComponent();
        } else if (TextUtils.equals(type, "lock_screen") && TextUtils.equals(cmpName, "lock_screen")) {
            logComponentName(cmpName);
            component = new LockScreenComponent();
        } else if (TextUtils.equals(type, "drive_route") && TextUtils.equals(cmpName, "drive_route_common")) {
            logComponentName(cmpName);
            component = new DriveRouteComponent();
        } else if (TextUtils.equals(type, "penalty") && TextUtils.equals(cmpName, "penalty_common")) {
            logComponentName(cmpName);
            component = new PenaltyComponent();
        }

        // Null when no branch matched. A built component is new and not cached, so two calls for
        // the same pair give two separate instances.
        return component;
    }

    /**
     * Shared debug log for each successful match, written through LogHelper with this class's tag.
     */
    private void logComponentName(String cmpName) {
        LogHelper.d(TAG, "newComponent in plugin, cmpName = ." + cmpName);
    }

    /**
     * Hands the host a new BikeDelegateFactory on every call; that factory supplies the activity
     * and application delegate proxies and null for the other delegates.
     */
    @Override
    public IDelegateFactory newDelegateFactory() {
        LogHelper.d(TAG, "newDelegateFactory in plugin..");
        return new BikeDelegateFactory();
    }
}
