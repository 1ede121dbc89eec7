/*
 * Immutable outcome of an operation: a numeric code plus a message, where code 0 alone counts as
 * success. SUCCESS and FAIL are shared instances, and the two factories build new ones with any
 * code.
 */
package com.didi.bike.ebike.data.common;

public class Result {
    public static final Result SUCCESS = new Result(0, "");
    public static final Result FAIL = new Result(-1, "");

    /**
     * 当需要数字码才能开锁.
     */
    public static final int ERROR_NEED_VOICE_CODE = 1002;

    public static final int ERROR_NEED_IMAGE_CODE = 1003;

    public final int code;
    public final String msg;

    private Result(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static Result fail(int code, String msg) {
        return new Result(code, msg);
    }

    /**
     * success stores whatever code it is given, so a result built with code 5 still reports
     * isSuccess() as false.
     */
    public static Result success(int code, String msg) {
        return new Result(code, msg);
    }

    public boolean isSuccess(){
        return code == 0;
    }
}
