/*
 * One element of a floor whose text, image, button or value fields may hold "MP:" placeholders.
 * handleMap replaces those placeholders with values from a JSON object and uses eleType to choose
 * which fields to resolve.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

import order.navigation.JumpUtils;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;

public class FloorPoint {
    public String eleId; //作为唯一标识
    public String tc;
    public String tu;
    public int ts;//tc 字体大小
    public String tco;//tc字体颜色
    public int eleType; //0：titlte块；1：图片信息块；2：按钮块；3：限时提示块；4：价格格式块
    public int tuType;
    public String remark;
    public String imgUrl;
    public String imgTo;
    public int imgToType;
    public String btnName;
    public String btnUrl;
    public String eleValue;

    // 以"MP:"开头的值从extJson中按其后的key取值
    private String getValue(JDJSONObject extJson, String key) {
        if (TextUtils.isEmpty(key)) {
            return key;
        } else if (key.startsWith("MP:")) {
            return JumpUtils.getJsonString(extJson,key.substring(3));
        } else {
            return key;
        }
    }

    /**
     * Rewrites the fields in place. remark is resolved for every eleType, so an eleType outside 0
     * to 4 resolves only remark.
     */
    public void handleMap(JDJSONObject extJson) {
        if (eleType == 0) { // 标题块
            tc = getValue(extJson,tc);
            tu = getValue(extJson,tu);
        } else if (eleType == 1) { // 图片信息块
            imgUrl = getValue(extJson,imgUrl);
            imgTo = getValue(extJson,imgTo);
        } else if (eleType == 2) { // 按钮块
            btnName = getValue(extJson,btnName);
            btnUrl = getValue(extJson,btnUrl);
        } else if (eleType == 3 || eleType == 4) { //限时提示块，价格格式
            eleValue = getValue(extJson,eleValue);
        }
        //通用备注
        remark = getValue(extJson,remark);
    }
}
