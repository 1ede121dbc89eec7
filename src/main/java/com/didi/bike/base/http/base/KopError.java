package com.didi.bike.base.http.base;

public class KopError {
    // kop 错误编码
    public int code;
    // kop 错误提示
    public String msg;
}
