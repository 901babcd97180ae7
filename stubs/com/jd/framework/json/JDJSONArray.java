// Stand-in for the app's JSON array (com.jd.framework.json): a fastjson JSONArray whose objects come out
// as JDJSONObject.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JDJSONArray extends JSONArray {

    public JDJSONArray() {
    }

    /** Wraps the list without copying it. */
    public JDJSONArray(List<Object> list) {
        super(list);
    }

    public static JDJSONArray parseArray(String text) {
        JSONArray array = JSON.parseArray(text);
        return array == null ? null : new JDJSONArray(array);
    }

    @Override
    public JDJSONObject getJSONObject(int index) {
        JSONObject object = super.getJSONObject(index);
        return object == null ? null : new JDJSONObject(object);
    }

    public String optString(int index) {
        return index < 0 || index >= size() || get(index) == null ? "" : getString(index);
    }
}
