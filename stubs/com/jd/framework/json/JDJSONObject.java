// Stand-in for the app's JSON object (com.jd.framework.json): a fastjson JSONObject with the opt* readers
// the code calls (a missing or unreadable value gives the default: "", 0, false or null).
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
    }

    /** Wraps the map without copying it, so changes show in both. */
    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    @Override
    public JDJSONObject getJSONObject(String key) {
        JSONObject object = super.getJSONObject(key);
        return object == null ? null : new JDJSONObject(object);
    }

    @Override
    public JDJSONArray getJSONArray(String key) {
        JSONArray array = super.getJSONArray(key);
        return array == null ? null : new JDJSONArray(array);
    }

    public JDJSONObject optJSONObject(String key) {
        return get(key) instanceof Map ? getJSONObject(key) : null;
    }

    public JDJSONArray optJSONArray(String key) {
        return get(key) instanceof List ? getJSONArray(key) : null;
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        return get(key) == null ? defaultValue : getString(key);
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        try {
            Integer value = getInteger(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public long optLong(String key) {
        return optLong(key, 0L);
    }

    public long optLong(String key, long defaultValue) {
        try {
            Long value = getLong(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        try {
            Boolean value = getBoolean(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
