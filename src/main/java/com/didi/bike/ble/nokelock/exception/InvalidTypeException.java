package com.didi.bike.ble.nokelock.exception;

/**
 * 异常类型
 */
public class InvalidTypeException extends Exception {

}
