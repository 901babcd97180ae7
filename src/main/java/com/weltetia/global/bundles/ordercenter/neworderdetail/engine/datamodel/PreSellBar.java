/*
 * One presale bar step with its line and title colours, title, icon and current-step marker.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

public class PreSellBar {
    public String lineColor;
    public String title;
    public String imgUrl;
    public String currentState; //当前阶段标识
    public String titleColor; //当前阶段字体颜色
}
