package com.didi.bike.ebike.biz.msgboard;

/**
 * One in-app notice; a smaller type has the higher priority.
 */
public class StreamMessageType {
    public int type;
}
