/*
 * Callbacks for the departure address lifecycle: a new address, loading, a city switch or no
 * switch, a fetch failure that still carries a DepartureAddress, and the start of map dragging.
 */
package com.didi.bike.services.baseservice.map.departure;

public interface OnDepartureAddressChangedListener {
    void onDepartureAddressChanged(DepartureAddress departureAddress);//地址变化
    void onDepartureLoading();//地址读取中状态
    void onDepartureCityChanged(DepartureAddress departureAddress);//城市切换
    void onDepartureCityNotChange(DepartureAddress departureAddress);//城市未切换
    void onFetchAddressFailed(DepartureAddress departureAddress);//获取地址失败
    void onStartDragging();//地图开始拖拽
}
