package com.weltetia.jdsdk.network.toolbox;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: host and functionId (or a plain url), JSON and query params, and its listeners.
 * A second listener of another kind is kept beside the first.
 */
public class HttpSetting extends HttpGroup.HttpSettingParams {

    String host;
    String functionId;
    String url;
    final Map<String, String> queryParams = new LinkedHashMap<>();
    final List<HttpGroup.HttpTaskListener> listeners = new ArrayList<>();
    boolean post = true;
    boolean useFastJsonParser;
    boolean notifyUser;
    boolean onTouchEvent;
    boolean breakpointTransmission;
    int effect;
    int effectState;
    int attempts = 1;
    int type;
    FileGuider savePath;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void putQueryParam(String key, String value) {
        queryParams.put(key, value);
    }

    /** Replaces an earlier listener of the same kind; listeners of other kinds stay. */
    public void setListener(HttpGroup.HttpTaskListener listener) {
        boolean cancel = listener instanceof HttpGroup.OnCancelListener;
        listeners.removeIf(old -> (old instanceof HttpGroup.OnCancelListener) == cancel);
        listeners.add(listener);
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public void setOnTouchEvent(boolean onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    public void setBreakpointTransmission(boolean breakpointTransmission) {
        this.breakpointTransmission = breakpointTransmission;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setEffectState(int effectState) {
        this.effectState = effectState;
    }

    /** How many times the request is tried (at least once). */
    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSavePath(FileGuider savePath) {
        this.savePath = savePath;
    }
}
