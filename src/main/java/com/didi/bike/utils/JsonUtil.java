/*
 * Converts between JSON text and objects through one shared Gson instance, and tells empty JSON
 * text apart.
 */
package com.didi.bike.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * @return true for an empty text or a JSON null
     */
    public static boolean isEmpty(String json) {
        // The literal text null is what Gson writes for a null object, so it counts as empty as
        // well.
        return TextUtils.isEmpty(json) || "null".equals(json);
    }

    public static <T> T objectFromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String jsonFromObject(Object object) {
        return GSON.toJson(object);
    }
}
