/*
 * A plain data holder for a response code and a map with two count strings plus a banner image URL
 * and link.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity;

public class ExtOrderInfo {
    public int code;
    public InfoMap infoMap;

    public static class InfoMap {
        public String daifukuan;
        public String daishouhuo;

        //banner的图片链接
        public String bannerImgUrl;

        //banner的跳转链接
        public String bannerGoUrl;

    }
}
