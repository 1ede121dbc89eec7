/*
 * Gson-mapped end-of-trip popup content. Three predicates let callers decide whether to show
 * icons, a question or sharing, and a lookup picks a share entry by url.
 */
package com.didi.bike.htw.data.pay;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BikeEndTripActivity implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("iconConfigs")
    public List<IconConfig> iconConfigs;
    @SerializedName("shareConfigs")
    public List<ShareConfig> shareConfigs;
    @SerializedName("questionId")
    public int questionId;
    @SerializedName("question")
    public String question;
    @SerializedName("answer")
    public String answer;
    @SerializedName("answerOptions")
    public List<String> answerOptions;

    public boolean isActivityEnable() {
        return iconConfigs != null && iconConfigs.size() > 0;
    }

    /**
     * Needs a non-empty question plus either a non-empty answer or at least two options. For
     * example, question "Q", answer "" and options ["A"] gives false.
     */
    public boolean isQuestionEnable() {
        return !TextUtils.isEmpty(question) && !(TextUtils.isEmpty(answer) && (answerOptions == null || answerOptions.size() <= 1));
    }

    public boolean isShareEnable() {
        return shareConfigs != null && shareConfigs.size() != 0;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null urlType matches a config whose url is
     * null. Returns the first match in list order, or null.
     */
    public ShareConfig findShareConfig(String urlType) {
        if (shareConfigs == null || shareConfigs.size() == 0) {
            return null;
        }

        for (ShareConfig shareConfig : shareConfigs) {
            if (TextUtils.equals(urlType, shareConfig.url)) {
                return shareConfig;
            }
        }

        return null;
    }
}
