/*
 * Mock service, registered through the ServiceProvider annotation, that seeds a fake current order
 * at the device's last known location. startMock first calls endMock, which empties the manager's
 * current order and the per-order counters. buildStatus scripts a status sequence per order id by
 * bumping a counter on each call. mockData returns null for every input.
 */
package com.didi.bike.htw.data.order;

import android.content.Context;

import com.didi.bike.services.baseservice.mock.MockService;
import com.didi.onecar.lib.location.LocationController;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.HashMap;

@ServiceProvider(MockService.class)
public class OrderMockServiceImpl implements MockService {
    private Context context;

    private HashMap<String, Integer> statusCountMap = new HashMap<>();


    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void startMock() {
        endMock();
        // newOrder(long) makes this seed the manager's current order with id 10001.
        Order order = BikeOrderManager.getInstance().newOrder(10001L);
        order.startLat = LocationController.getLastLocation().getLatitude();
        order.startLng = LocationController.getLastLocation().getLongitude();
    }

    @Override
    public <T> T mockData(String mockData, Class<T> clazz) {
        return null;
    }

    @Override
    public void endMock() {
        BikeOrderManager.getInstance().clear();
        statusCountMap.clear();
    }

    @Override
    public boolean isMockAssistReport() {
        return false;
    }

    private OrderStatus buildStatus(String orderId) {
        increaseCount(orderId);
        OrderStatus orderStatus;
        // The counter is bumped first, so call 1 gives NEW, calls 2 and 3 give BEGIN, and call 4
        // onward gives FINISH.
        if (getCount(orderId) < 2) {
            orderStatus = new OrderStatus();
            orderStatus.orderStatus = OrderState.NEW.code;
        } else if (getCount(orderId) < 4) {
            orderStatus = new OrderStatus();
            orderStatus.orderStatus = OrderState.BEGIN.code;
        } else {
            orderStatus = new OrderStatus();
            orderStatus.orderStatus = OrderState.FINISH.code;
        }
        return orderStatus;
    }

    private void increaseCount(String orderId) {
        if (statusCountMap.containsKey(orderId)) {
            statusCountMap.put(orderId, statusCountMap.get(orderId) + 1);
        } else {
            statusCountMap.put(orderId, 1);
        }
    }

    /**
     * Unseen ids count as 0.
     */
    private int getCount(String orderId) {
        if (statusCountMap.containsKey(orderId)) {
            return statusCountMap.get(orderId);
        }
        return 0;
    }
}
