/*
 * Plain data record for one banner entry: an image URL, a jump type and target URL, a refresh
 * flag, and tracking strings.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

public class BannerPoint {

    public String imgUrl;
    public int jumpType;
    public String jumpUrl;
    public boolean refresh;

    public String clickPoint;
    public String exPoint;
    public String eventParam;

}
