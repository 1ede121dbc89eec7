/*
 * Location report request whose single field carries the report as an already serialized JSON
 * string; the answer is read into ReportLocationResult.
 */
package com.didi.bike.htw.data.riding;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.fa.l.report", apiVersion = "1.0.0", productId = "ofo")
public class ReportLocationReq implements Request<ReportLocationResult> {
    @SerializedName("reportJson")
    public String reportJson;
}
