package com.jd.lib.ordercenter.core.model;

import java.io.Serializable;

/**
 * Where a tap on an order or ware leads: type "M" is a web page, "Native" the order detail screen
 * and "openApp" an app link, each with its url.
 */
public class RedirectProtocol implements Serializable {
    public String type;
    public String url;
}
