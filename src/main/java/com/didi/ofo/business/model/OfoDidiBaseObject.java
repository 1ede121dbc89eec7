package com.didi.ofo.business.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * An answer of a request sent through the host's RPC: {"errno":0,"errmsg":"...","data":{...}},
 * errno 0 meaning success. The fields are read from "data", or from the top level without it.
 */
public class OfoDidiBaseObject extends OfoBaseObject {

    @Override
    public boolean isAvailable() {
        return errno == 0;
    }

    @Override
    public void parse(String rawdata) {
        if (TextUtils.isEmpty(rawdata)) {
            setErrorCode(-900);
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(rawdata);
        } catch (Exception e) {
            setErrorCode(-900);
            return;
        }
        setErrorCode(object.optInt("errno", -900));
        setErrorMsg(object.optString("errmsg"));
        JSONObject data = object.optJSONObject("data");
        parse(data != null ? data : object);
    }
}
