package com.weltetia.common.entity;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * The presale part of an order, read from the order's own JSON object.
 */
public class YushouOrder implements Serializable {
    private String yushouEndPayTime;

    public static YushouOrder fromJson(JDJSONObject json) {
        if (json == null) {
            return null;
        }
        YushouOrder order = new YushouOrder();
        order.yushouEndPayTime = json.optString("yushouEndPayTime");
        return order;
    }

    /** When the balance of the presale order must be paid by. */
    public String getYushouEndPayTime() {
        return yushouEndPayTime;
    }
}
