/*
 * Holds one order as shown in the order list and order detail screens. getOrderFromJsonObject
 * builds it from a JDJSONObject by copying flat fields and handing nested parts to other parsers:
 * ware lines go to WareInfo, presale data to YushouOrder, and buttons, redirect protocols and
 * extended attributes to JDJSON bean parsing. getOrderListFromJsonArray applies that parser to
 * each element of an array. Equality and hashing use only orderId, so two instances with the same
 * orderId count as one in sets and as map keys. The getters return display-ready strings, giving
 * empty text or a space where a field is null or empty.
 */
package com.jd.lib.ordercenter.core.model;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.YushouOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表、订单详情中的订单模型
 */
public class Order implements Serializable {
    // 虚拟订单
    public boolean virtualOrder;
    // 订单ID
    public String orderId = "";
    //订单校验码
    public String orderCheckCode;
    // 订单状态
    public String orderStatusShow = "";
    // 订单状态ID
    public int orderStatusId = -1;
    //订单原始状态
    public int originalOrderState = -1;
    // 实际支付金额提示
    public String shouldPayTip = "";
    // 订单总金额
    public String price = "";
    // 商品合计
    public String listPrice = "";
    // 订单类型
    public int orderType = 0;
    //是否为拆单后子单
    public boolean subOrder;
    // 商家ID
    public Long venderId = -1L;
    // 店铺ID
    public String shopId = "";
    // 门店ID
    public String storeId;
    // 商家的ICON
    public String shopIcon;
    // 商家网址
    public String shopUrl;
    //商家网址类型
    public String shopUrlType;
    //是否可以进入商家详情
    public boolean canGoToShop = false;
    // 商家名称
    public String shopName = "";
    // 商家类型标识
    public String venderType = "";
    // 订单提示消息
    public String message = "";
    // 订单提示时间
    public String messageTime = "";
    // 订单提示消息类型
    public String messageType;
    // 订单提示流标识
    public String dataSubmit = "";
    //再次购买标识
    public int newBuyAgain = 0;
    //再次购买的M页地址
    public String newBuyAgainMUrl;
    //再次购买的sku
    public String newBuyAgainSku;
    /**
     * Stays null unless the JSON has an orderMsg object with a non-empty wareInfoList, so readers
     * must handle null as well as an empty list.
     */
    public ArrayList<WareInfo> wareInfoArrayList = null;
    //预售订单信息
    public YushouOrder yushouOrder = null;
    public String sendPay = "";
    //支付类型code
    public String payTypeCode;
    //订单详情：商品数量信息
    public String wareCountMessage;
    //订单详情：订单按钮
    public List<OrderOptButton> orderOptButtons;
    //订单跳转协议
    public RedirectProtocol redirectProtocol;
    //订单标记
    public String markUrl;
    // 扩展标识
    public boolean extFlag;
    //分享链接
    public String shareUrl;
    public String repairUrl;
    //库存检查提示
    public String checkStockTip;
    //售后文案
    public String afterSaleText;
    //支付订单类型
    public int payOrderType;
    public int presaleCoupleResult;
    //支付阶段类型
    public int payStepType;
    //实付金额
    public String shouldPay = "";
    //售后跳转协议
    public RedirectProtocol afterSaleRedirect;
    //是否显示删除图标
    public boolean showDeleteIcon;
    //删除图标的url
    public String deleteIconUrl;
    //是否显示完单标记
    public boolean showCompletedMark;
    //完单标记图片地址
    public String completedMarkImgUrl;
    //分享购价格
    public String shareBuyPrice;
    //分享购进行中文案
    public String shareBuyInProcess;
    //是否是拼团
    public boolean shareBuyFlag;
    //活动是否结束
    public boolean activityEndFlag;
    //分享购状态
    public int shareBuyStatus;
    public String shareBuyEndStr;
    //组团所需人数信息
    public String groupNeedMembersInfo;
    //需要参加拼团的人数
    public String needMembers;
    /**
     * Filled together with remainingTimeStr only when groupRemainingTimeInfo is present; otherwise
     * it keeps the Java default 0 and the string stays null.
     */
    public long remainingTimeCount;
    public String remainingTimeStr;
    //订单列表提醒消息
    public String orderListReminderMsg;
    public String orderListReminderIcon;
    /**
     * Null unless the JSON carries an extAttributes object, which is bound to AttributesExt
     * through its JSON text.
     */
    public AttributesExt attributesExt;

    /**
     * Returns null for null input. Keys are read with opt methods, and where an explicit default
     * is passed a missing key yields that value, for example venderId -1, orderStatusId -1,
     * shareBuyStatus -1 and payTypeCode "0".
     */
    public static Order getOrderFromJsonObject(JDJSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Order order = new Order();
        order.virtualOrder = jsonObject.optBoolean("virtualOrder");
        order.orderId = jsonObject.optString("orderId");
        order.orderCheckCode = jsonObject.optString("checkCode");
        order.shouldPayTip = jsonObject.optString("shouldPayTip");
        order.price = jsonObject.optString("price");
        order.listPrice = jsonObject.optString("listPrice");
        order.setSubOrder(jsonObject.optBoolean("subOrder"));
        order.venderId = jsonObject.optLong("venderId", -1L);
        order.shopId = jsonObject.optString("shopId");
        order.storeId = jsonObject.optString("storeId");
        order.shopIcon = jsonObject.optString("shopIcon");
        order.shopUrl = jsonObject.optString("shopUrl");
        order.shopUrlType = jsonObject.optString("shopUrlType");
        order.canGoToShop = jsonObject.optBoolean("canGoToShop");
        order.orderStatusShow = jsonObject.optString("orderStatusShow");
        order.shopName = jsonObject.optString("shopName");
        order.venderType = jsonObject.optString("venderType");
        order.message = jsonObject.optString("message");
        order.messageTime = jsonObject.optString("messageTime");
        order.messageType = jsonObject.optString("messageType");
        order.dataSubmit = jsonObject.optString("dataSubmit");
        order.newBuyAgain = jsonObject.optInt("newBuyAgain", 0);
        order.newBuyAgainMUrl = jsonObject.optString("newBuyAgainUrl");
        order.newBuyAgainSku = jsonObject.optString("newBuyAgainSku");
        order.repairUrl = jsonObject.optString("repairUrl");
        // The ware lines sit one level down, under orderMsg.wareInfoList; an empty array leaves
        // wareInfoArrayList null rather than an empty list.
        JDJSONObject object = jsonObject.getJSONObject("orderMsg");
        if (object != null) {
            JDJSONArray jsonArray = object.getJSONArray("wareInfoList");
            if (jsonArray != null && jsonArray.size() > 0) {
                order.wareInfoArrayList = WareInfo.getWareListFromJsonArray(jsonArray);
            }

        }

        // YushouOrder reads its presale fields from the same top-level order object, not from a
        // nested one.
        order.yushouOrder = YushouOrder.fromJson(jsonObject);
        order.orderType = jsonObject.optInt("orderType", 0);
        order.sendPay = jsonObject.optString("sendPay");
        order.payTypeCode = jsonObject.optString("payTypeCode", "0");
        order.wareCountMessage = jsonObject.optString("wareCountMessage");
        // The buttons array is turned back into JSON text, and JDJSON binds that text to a list of
        // OrderOptButton beans.
        order.orderOptButtons = JDJSON.parseArray(String.valueOf(jsonObject.optJSONArray("buttons")), OrderOptButton.class);
        order.orderStatusId = jsonObject.optInt("orderStatusId", -1);
        order.originalOrderState = jsonObject.optInt("originalOrderState", -1);
        // newRedirectProtocol is read through optString and the resulting text is parsed into a
        // RedirectProtocol; afterSaleRedirect below takes the same route.
        order.redirectProtocol = JDJSON.parseObject(String.valueOf(jsonObject.optString("newRedirectProtocol")), RedirectProtocol.class);
        order.markUrl = jsonObject.optString("mark");
        order.checkStockTip = jsonObject.optString("checkStockTip");
        order.afterSaleText = jsonObject.optString("afterSaleText");
        order.payOrderType = jsonObject.optInt("payOrderType");
        order.presaleCoupleResult = jsonObject.optInt("presaleCoupleResult");
        order.payStepType = jsonObject.optInt("payStepType");
        order.shouldPay = jsonObject.optString("shouldPay", "");
        order.afterSaleRedirect = JDJSON.parseObject(String.valueOf(jsonObject.optString("afterSaleRedirect")), RedirectProtocol.class);
        order.showDeleteIcon = jsonObject.optBoolean("showDeleteIcon", false);
        order.deleteIconUrl = jsonObject.optString("deleteIconUrl", "");
        order.showCompletedMark = jsonObject.optBoolean("showCompletedMark", false);
        order.completedMarkImgUrl = jsonObject.optString("completedMarkImgUrl", "");
        order.shareBuyPrice = jsonObject.optString("shareBuyPrice", "");
        order.shareBuyInProcess = jsonObject.optString("shareBuyInProcess", "");
        order.shareBuyFlag = jsonObject.optBoolean("shareBuyFlag", false);
        order.activityEndFlag = jsonObject.optBoolean("activityEndFlag", false);
        order.shareBuyStatus = jsonObject.optInt("shareBuyStatus", -1);
        order.shareBuyEndStr = jsonObject.optString("shareBuyEndStr");
        order.groupNeedMembersInfo = jsonObject.optString("groupNeedMembersInfo");
        order.shareUrl = jsonObject.optString("shareUrl");
        order.needMembers = jsonObject.optString("needMembers");
        order.orderListReminderMsg = jsonObject.optString("orderListReminderMsg");
        order.orderListReminderIcon = jsonObject.optString("orderListReminderIcon");

        // Group-buy countdown values come from a nested object and are assigned only when that
        // object exists.
        JDJSONObject remainingTimeJD = jsonObject.getJSONObject("groupRemainingTimeInfo");
        if (remainingTimeJD != null) {
            order.remainingTimeStr = remainingTimeJD.optString("remainingTimeStr");
            order.remainingTimeCount = remainingTimeJD.optLong("remainingTimeCount");
        }

        if (jsonObject.optJSONObject("extAttributes") != null) {
            order.attributesExt = JDJSON.parseObject(String.valueOf(jsonObject.optJSONObject("extAttributes")), AttributesExt.class);
        }

        order.extFlag = jsonObject.optBoolean("extFlag", false);

        return order;
    }

    /**
     * Always returns a non-null list, which is empty for null input. Elements are parsed in order.
     * An exception on any element stops the loop and is printed, leaving the orders parsed before
     * it in the list. Unlike the ware parser, a null result is added as is, so the list may hold
     * null entries.
     */
    public static ArrayList<Order> getOrderListFromJsonArray(JDJSONArray jsonArray) {

        ArrayList<Order> list = new ArrayList<Order>();
        if (jsonArray == null) {
            return list;
        }
        try {
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(getOrderFromJsonObject(jsonArray.getJSONObject(i)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }

    /**
     * Two orders are equal when their orderId strings match, with TextUtils.equals treating two
     * nulls as equal; all other fields are ignored. A non-Order argument falls back to Object's
     * reference check.
     */
    @Override
    public boolean equals(Object object) {
        if (Order.class.isInstance(object)) {
            return TextUtils.equals(orderId, ((Order) object).orderId);
        } else {
            return super.equals(object);
        }
    }

    /**
     * Kept consistent with equals by hashing only orderId, with 0 for null.
     */
    @Override
    public int hashCode() {
        return orderId == null ? 0 : orderId.hashCode();
    }

    // 获取订单号，为空时返回空格
    public String getOrderId() {
        // Example: an orderId of null or "" gives " ", a single space, so callers never get an
        // empty result here.
        if (orderId != null && orderId.length() > 0) {
            return orderId;
        } else {
            return " ";
        }
    }

    // 获取订单总金额
    public String getOrderPrice() {
        // A null price becomes an empty string; a non-empty value is returned unchanged.
        if (price != null && price.length() > 0) {
            return price;
        } else {
            return "";
        }
    }

    /**
     * 获取订单状态ID
     */
    public String getOrderStatus() {
        // Converts the numeric id to text. An order whose JSON lacked orderStatusId gives "-1",
        // from the default passed at parse time.
        return String.valueOf(orderStatusId);
    }

    /**
     * 预售订单 获取最后支付时间
     */
    public String getPayEndTime() {
        // Empty unless presale data exists and carries a non-empty last-payment time.
        if (getYushouOrder() != null && !TextUtils.isEmpty(getYushouOrder().getYushouEndPayTime())) {
            return getYushouOrder().getYushouEndPayTime();
        } else {
            return "";
        }
    }

    /**
     * 获取实付金额
     */
    public String getShouldPay() {
        // Follows the same null-to-empty rule as getOrderPrice.
        if (shouldPay != null && shouldPay.length() > 0) {
            return shouldPay;
        } else {
            return "";
        }
    }

    public YushouOrder getYushouOrder() {
        return yushouOrder;
    }

    public void setYushouOrder(YushouOrder yushouOrder) {
        this.yushouOrder = yushouOrder;
    }

    public boolean isSubOrder() {
        return subOrder;
    }

    public void setSubOrder(boolean subOrder) {
        this.subOrder = subOrder;
    }
}
