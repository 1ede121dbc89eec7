/*
 * Turns a JSON array into a list: of ofo objects, each parsed from one element's text into its own
 * clone of a prototype, or of the elements' strings.
 */
package com.didi.ofo.business.utils;

import com.didi.ofo.business.model.OfoBaseObject;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses JSON arrays of ofo objects.
 */
public class OfoJSONHelper<T extends OfoBaseObject> {

    /**
     * @param prototype cloned for each element, which the clone then parses
     */
    @SuppressWarnings("unchecked")
    public ArrayList<T> parseJSONArray(JSONArray array, T prototype) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // The prototype itself is never parsed here, only its clones.
            T item = (T) prototype.clone();
            item.parse(array.optString(i));
            list.add(item);
        }
        return list;
    }

    public static List<String> parseJSONArrayString(JSONArray array) {
        List<String> list = new ArrayList<>();
        // An empty array gives an empty list.
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
