package com.didi.bike.services.baseservice.map.bestview;

public interface ResetBtnListener {
    void onResetBtnClick();
}
