package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.framework.json.JDJSONObject;

import org.json.JSONException;

import java.io.File;

/**
 * The answer to one HttpSetting: its body text (parsed on demand) or, for a file download, the
 * saved file.
 */
public class HttpResponse {

    private final HttpSetting httpSetting;
    String string;
    File saveFile;
    private JDJSONObject fastJsonObject;

    HttpResponse(HttpSetting httpSetting) {
        this.httpSetting = httpSetting;
    }

    public HttpSetting getHttpSetting() {
        return httpSetting;
    }

    public String getString() {
        return string;
    }

    /** The body as a JSON object, null when it is empty or not a JSON object. */
    public JDJSONObject getFastJsonObject() {
        if (fastJsonObject == null && string != null) {
            try {
                JSONObject object = JSON.parseObject(string);
                fastJsonObject = object == null ? null : new JDJSONObject(object);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return fastJsonObject;
    }

    public org.json.JSONObject getJSONObject() {
        try {
            return string == null ? null : new org.json.JSONObject(string);
        } catch (JSONException e) {
            return null;
        }
    }

    public File getSaveFile() {
        return saveFile;
    }
}
