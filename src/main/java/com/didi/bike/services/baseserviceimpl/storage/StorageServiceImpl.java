/*
 * Stores settings in one private SharedPreferences file named bike_storage, and keeps objects and
 * lists there as Gson JSON strings. attachContext opens that file and must run before any other
 * method, because every get and put goes through the preferences field it sets. putJsonObj writes
 * through putString, and getJsonObj and getList read back through getString, so an object value
 * takes the string slot of its key.
 */
package com.didi.bike.services.baseserviceimpl.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.onecar.base.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps values in the plug-in's SharedPreferences; objects are kept as JSON.
 */
public class StorageServiceImpl implements StorageService {

    private static final String PREFS_NAME = "bike_storage";

    private final Gson gson = new Gson();
    /**
     * Null until attachContext runs, so a get or put before then throws a NullPointerException.
     */
    private SharedPreferences preferences;

    /**
     * A service first asked for without a context keeps its values in the application's.
     */
    @Override
    public void attachContext(Context context) {
        Context app = context != null ? context : AppContextHolder.getAppContext();
        preferences = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public void putJsonObj(String key, Object value) {
        // Gson writes a null value as the text null, which getJsonObj reads back as null and
        // getList as no list.
        putString(key, gson.toJson(value));
    }

    /**
     * @return null when nothing is kept under key
     */
    @Override
    public <T> T getJsonObj(String key, Class<T> clazz) {
        String json = getString(key, null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    /**
     * @return the elements of the JSON array kept under key, null when no list is kept (callers read null as unset)
     */
    @Override
    public <T> List<T> getList(String key, Class<T> tClass) {
        String json = getString(key, null);
        // The text null parses to a JSON null, not an array, so it also gives null below; text
        // that is not JSON makes the parser throw.
        JsonElement kept = json == null ? null : new JsonParser().parse(json);
        if (kept == null || !kept.isJsonArray()) {
            return null;
        }
        List<T> list = new ArrayList<>();
        // Each element is converted on its own with tClass, so "[1,2]" read with Integer.class
        // gives a list of 1 and 2.
        for (JsonElement element : kept.getAsJsonArray()) {
            list.add(gson.fromJson(element, tClass));
        }
        return list;
    }
}
