package com.didi.bike.base;

/**
 * The error a model carries when its request failed.
 */
public class BaseErrorModel {
    public boolean isServerError;
    public String errorMsg;
}
