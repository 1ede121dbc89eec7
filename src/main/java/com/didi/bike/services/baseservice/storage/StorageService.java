package com.didi.bike.services.baseservice.storage;

import com.didi.bike.services.baseservice.Service;

import java.util.List;

/**
 * Key-value storage. Each getter returns defValue when the key has no value; getJsonObj and
 * getList rebuild objects from stored JSON.
 */
public interface StorageService extends Service {

    /**
     * 保存字符串
     * @param key
     * @param value
     */
    public void putString(String key, String value);

    /**
     * 获得字符串
     * @param key
     * @param defValue
     * @return 值
     */
    public String getString(String key, String defValue);

    /**
     * 删除key
     * @param key
     */
    public void remove(String key);

    /**
     * 保存bool类型的值
     * @param key
     * @param value
     */
    public void putBoolean(String key, boolean value);

    /**
     * 取bool类型的值
     * @param key
     * @param defValue
     * @return
     */
    public boolean getBoolean(String key, boolean defValue);

    /**
     * 保存int类型的值
     * @param key
     * @param value
     */
    public void putInt(String key, int value);

    /**
     * 取int类型的值
     * @param key
     * @param defValue
     * @return
     */
    public int getInt(String key, int defValue);

    /**
     * 保存long类型的值
     * @param key
     * @param value
     */
    public void putLong(String key, long value);

    /**
     * 获取long类型的值
     * @param key
     * @param defValue
     * @return
     */
    public long getLong(String key, long defValue);

    /**
     * 保存json对象
     * @param key
     * @param value
     */
    public void putJsonObj(String key, Object value);

    /**
     * 获取json对应的对象
     * @param key
     * @param clazz
     * @param <T>
     * @return 对象
     */
    public <T> T getJsonObj(String key, Class<T> clazz);

    /**
     * Element class is passed explicitly because List<T> loses its type argument at runtime.
     */
    public <T> List<T> getList(String key, Class<T> tClass);
}
