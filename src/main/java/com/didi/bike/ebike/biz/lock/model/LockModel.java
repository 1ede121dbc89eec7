/*
 * Holds the outcome of a lock call, the resulting lock, and whether the caller should check the
 * order status or retry.
 */
package com.didi.bike.ebike.biz.lock.model;

import com.didi.bike.base.BaseErrorModel;
import com.didi.bike.ebike.data.lock.Lock;

/**
 * 车锁开锁
 */
public class LockModel extends BaseErrorModel {

    public boolean isSuccess;
    public Lock lock;
    public boolean needCheckOrderStatus;
    public boolean needRetry;
}
