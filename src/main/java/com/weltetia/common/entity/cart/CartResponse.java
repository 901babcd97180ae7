package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONObject;

/**
 * The cart's answer to an add: resultCode 0 is success (info then describes the cart), 1 is
 * success with a message to show, anything else failed with resultMsg.
 */
public class CartResponse {
    private final int resultCode;
    private final String resultMsg;
    private final JDJSONObject info;

    public CartResponse(int resultCode, String resultMsg, JDJSONObject info) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.info = info;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public JDJSONObject getInfo() {
        return info;
    }
}
