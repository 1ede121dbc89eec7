/*
 * Base for server response models. parse(String) reads the shared code and message into errno and
 * errmsg. It then hands the "body" object, or the whole object when there is none, to the
 * protected parse(JSONObject) hook that subclasses override. errno 200 marks a usable result, -800
 * means no code was read, and -900 means empty or invalid JSON. Codes 10003 and 401 also send a
 * login-invalid broadcast.
 */
package com.didi.ofo.business.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.onecar.base.AppContextHolder;

import java.io.Serializable;

import org.json.JSONObject;

public class OfoBaseObject implements Serializable, Cloneable {
    /**
     * Stays -800 when the response has no "code" key, so isAvailable is then false.
     */
    public int errno = -800;
    public String errmsg;
    private Throwable throwable;

    public void setThrowable(Throwable t) {
        throwable = t;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getErrorCode() {
        return errno;
    }

    public void setErrorCode(int errorCode) {
        errno = errorCode;
    }

    public boolean isAvailable() {
        return errno == 200;
    }

    public String getErrorMsg() {
        return errmsg;
    }

    public void setErrorMsg(String errorMsg) {
        errmsg = errorMsg;
    }

    public void parse(String rawdata) {
        if (!TextUtils.isEmpty(rawdata)) {
            JSONObject object = null;
            try {
                object = new JSONObject(rawdata);
            } catch (Exception e) {
                setErrorCode(-900);
                return;
            }

            if (object.has("code")) {
                // optInt yields 0 for a non-numeric code, which also fails isAvailable.
                setErrorCode(object.optInt("code"));
            }
            //10003 、401表示验证失败，token失效
            if (errno == 10003 || errno == 401) {
                Context context = AppContextHolder.getContext();
                if (context != null) {
                    Intent intent = new Intent();
                    intent.setAction("action_ofo_login_invalid");
                    // The broadcast does not stop the parse; message and body are still read.
                    context.sendBroadcast(intent);
                }
            }
            if (object.has("message")) {
                setErrorMsg(object.optString("message"));
            }

            JSONObject bodyObject = object.optJSONObject("body");
            if (null != bodyObject) {
                // Example: {"code":200,"message":"ok","body":{...}} sets errno 200 and errmsg
                // "ok", and the subclass hook sees only the body object.
                parse(bodyObject);
            } else {
                parse(object);
            }
        } else {
            setErrorCode(-900);
        }
    }

    protected void parse(JSONObject jsonObject) {
    }

    @Override
    public String toString() {
        return "BaseObject [errno=" + errno + ", errmsg=" + errmsg + "]";
    }

    @Override
    public OfoBaseObject clone() {
        OfoBaseObject ofoObj = null;
        try {
            // Shallow copy, so object fields are shared with the original; because Cloneable is
            // implemented, the null fallback is not reached.
            ofoObj = (OfoBaseObject) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ofoObj;
    }

    public static boolean isAvailable(OfoBaseObject obj) {
        return (null != obj && obj.isAvailable());
    }

    public static OfoBaseObject valueOf(Object obj) {
        OfoBaseObject ofoObj = null;
        try {
            if (null != obj) ofoObj = (OfoBaseObject) obj;
        } catch (ClassCastException e) {
            e.printStackTrace();
            ofoObj = null;
        }
        return ofoObj;
    }

}
