/*
 * Serializable set of public strings for one tag entry: titles, param, content, target URL, and
 * exposure and click tracking points with their parameters.
 */
package com.jd.lib.ordercenter.core.model;

import java.io.Serializable;

public class ExtTagItem implements Serializable {
    public String title;
    public String subTitle;
    public String param;

    public String extTag;
    public String exposurePoint;//	曝光埋点
    public String exposureParam;//	曝光参数
    public String clickPoint;//	点击埋点
    public String clickParam;//点击参数
    public String content;
    public String url;//跳转链接
}
