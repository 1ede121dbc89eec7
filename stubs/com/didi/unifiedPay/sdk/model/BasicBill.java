// Stand-in for the host's unified pay SDK bill summary (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.model;

import java.util.HashMap;

public class BasicBill {
    public String total_fee_title = "";
    public String pay_fee_desc_left = "";
    public String totalFeeText = "";
    public String pay_fee_desc_right = "";
    public String total_fee_include_text = "";
    public String leftDes = "";
    public String rightDes = "";
    public String need_pay_fee_text = "";
    public String billText = "";
    public HashMap<String, Object> extra;
    public ActionType[] actionTypes;
}
