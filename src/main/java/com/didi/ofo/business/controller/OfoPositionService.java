/*
 * Background service that, for each intent it receives, reads the current location and sends it
 * once as a binary push message. The coordinate request is built and serialized, wrapped as the
 * payload of a BinaryMsg tagged with the coordinate-request type, serialized again and passed to
 * TPushHelper with a no-response message type.
 */
package com.didi.ofo.business.controller;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.didi.one.login.LoginFacade;
import com.didi.onecar.business.taxi.model.TaxiOrder;
import com.didi.onecar.business.taxi.utils.TaxiOrderHolder;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.lib.net.push.pb.BinaryMsg;
import com.didi.onecar.lib.net.push.pb.CollectSvrCoordinateReq;
import com.didi.onecar.lib.net.push.pb.CollectSvrMessageType;
import com.didi.onecar.lib.net.push.pb.CoordinateType;
import com.didi.onecar.lib.net.push.pb.MsgType;
import com.didi.onecar.lib.net.push.pb.PassengerState;
import com.didi.sdk.push.tencent.TPushHelper;

import okio.ByteString;

public final class OfoPositionService extends IntentService {

    public static final String TAG = "OfoPositionService";

    public OfoPositionService() {
        // The name passed to super is the worker thread's name; IntentService handles intents one
        // at a time on that thread.
        super("ofo_gps_tracker_service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        sendCurrentLocation(getBaseContext());
    }


    private void sendCurrentLocation(Context context) {
        Log.e(TAG, "sendLocation method start..........");
        double lat;
        double lng;
        // If reading the latitude or longitude throws, nothing is sent for this intent.
        try {
            lat = LocationController.getInstance().getLatitude(context);
            lng = LocationController.getInstance().getLongitude(context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int bizType = CollectSvrMessageType.kCollectSvrMessageTypeCollectSvrCoordinateReq.getValue();
        CollectSvrCoordinateReq.Builder builder = new CollectSvrCoordinateReq.Builder();
        builder.phone(LoginFacade.getPhone());
        builder.lat(lat);
        builder.lng(lng);
        builder.type(CoordinateType.GCJ_02);
        builder.pull_peer(false);
        builder.state(PassengerState.PassengerStateNormal.getValue());
        builder.accuracy(LocationController.getInstance().getAccuracy(context));
        builder.gps_source(Integer.parseInt(LocationController.getInstance().getGpsSource(context)));
        builder.speed((double) LocationController.getInstance().getSpeed(context));
        builder.direction((double) LocationController.getInstance().getDirection(context));
        builder.biztype(309);
        builder.role(2);
        // The start point is added only when the holder has a TaxiOrder; otherwise pre_lat and
        // pre_lng are left unset.
        Object order = TaxiOrderHolder.getOrder();
        if(order != null && order instanceof TaxiOrder){
            builder.pre_lng(((TaxiOrder) order).getStartLongitude());
            builder.pre_lat(((TaxiOrder) order).getStartLatitude());
        }
        CollectSvrCoordinateReq req = builder.build();
        int msgType = MsgType.kMsgTypeCollectSvrNoRspReq.getValue();
        byte[] byteValue = null;
        // An IncompatibleClassChangeError during serialization ends the method quietly, so this
        // report is skipped instead of crashing the service.
        try {
            byteValue = req.toByteArray();
        } catch (IncompatibleClassChangeError e) {
            return;
        }
        BinaryMsg.Builder builder1 = new BinaryMsg.Builder();
        // The inner request type goes in the wrapper's type field, while the outer message type
        // goes separately to the push call.
        builder1.type(bizType);
        builder1.payload(ByteString.of(byteValue,0,byteValue.length));
        BinaryMsg msg = builder1.build();
        byteValue = msg.toByteArray();

        TPushHelper.sendPushMessage(msgType, byteValue,context);
        Log.e(TAG, "sendLocation method end..........");
    }

}
