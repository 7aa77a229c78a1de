/*
 * Stand-in for the SDK's JSON helper.
 */
package com.pdragon.common.newstatistic.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonUtils {

    /** Copies every key of from into into, replacing what into had under that key. */
    public static void mergeJSONObject(JSONObject from, JSONObject into) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }
}
