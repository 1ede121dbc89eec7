/*
 * Request body for answering an end-of-trip question, sent through the annotated API and answered
 * as AnswerSubmitResult.
 */
package com.didi.bike.htw.data.pay;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api="htw.o.c.submitComment", apiVersion = "1.0.0", productId = "ofo")
public class AnswerSubmitReq implements Request<AnswerSubmitResult> {
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("question")
    public String question;
    /**
     * Serialized under the JSON key "questionId", even though the Java field is named id.
     */
    @SerializedName("questionId")
    public int id;
    @SerializedName("answer")
    public String answer;
}
