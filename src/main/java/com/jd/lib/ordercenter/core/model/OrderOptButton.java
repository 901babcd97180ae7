/*
 * Describes one action button of an order. getCanClick reports "false" when canClick is null or
 * empty, and isRed is true only for colorType 1.
 */
package com.jd.lib.ordercenter.core.model;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderOptButton implements Serializable {
    //显示文案
    public String showLabel;
    //文案的唯一标识
    public int showLabelId;
    //为红色时的标识
    public int colorType;
    //按钮可否点击
    public String canClick;
    //按钮点击跳转协议
    public RedirectProtocol buttonProtocol;

    public String getCanClick() {
        return TextUtils.isEmpty(canClick) ? "false" : canClick;
    }

    public boolean isRed() {
        return colorType == 1;
    }
}
