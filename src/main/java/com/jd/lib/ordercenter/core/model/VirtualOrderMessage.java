package com.jd.lib.ordercenter.core.model;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;

import java.io.Serializable;
import java.util.List;

/**
 * One message line of a virtual order's ware; the list shows the first one.
 */
public class VirtualOrderMessage implements Serializable {
    public String msg;

    /**
     * A null array gives null, like the other list fields of WareInfo.
     */
    public static List<VirtualOrderMessage> parseMessages(JDJSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        return JDJSON.parseArray(jsonArray.toJSONString(), VirtualOrderMessage.class);
    }
}
