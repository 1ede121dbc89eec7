/*
 * Gson-mapped result of the update check, saying whether an update is forced, which version it is,
 * and where to download it.
 */
package com.didi.bike.ebike.data.update;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {
    @SerializedName("updateInfo")
    public String updateInfo;
    @SerializedName("forceUpdate")
    public boolean forceUpdate;
    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("version")
    public String version;
    @SerializedName("filePath")
    public String filePath;
    @SerializedName("title")
    public String title;
    @SerializedName("day")
    public int day;
    /**
     * The JSON key is downloadUrl, but the Java field is named url.
     */
    @SerializedName("downloadUrl")
    public String url;
}
