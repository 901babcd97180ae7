/*
 * Holds the coupon page's data for the order being settled. Public fields are set directly, and
 * private fields are read through getters. The lists and strings stay null until they are set, and
 * getCounponType is the only getter that replaces null, with "". pointData starts as an empty
 * PointData rather than null.
 */
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The order being settled as the coupon page sees it: its coupons, the commodities no coupon
 * applies to, paging of the coupon list and the messages to show.
 */
public class NewCurrentOrder implements Serializable {
    public String bestCouponsUsedCode;
    /**
     * Its type lets it carry styled text such as a Spanned as well as a plain String.
     */
    public CharSequence couponExceptionMainMsg;
    public int couponExceptionType;
    public boolean showRecommendButton;
    public String useRecommendResut;

    /**
     * Null until set, so callers must check before iterating.
     */
    private ArrayList<CouponInfo> couponInfo;
    private ArrayList<OrderCommodity> orderCommodityArrayList;
    private ArrayList<OrderCommodity> unuseDQSkus;
    private ArrayList<OrderCommodity> unuseJQSkus;
    private ArrayList<OrderCommodity> unuseCouponsSkus;
    private String cantUseCouponsMsg;
    private String noCanUsedCouponExplainMsg;
    private String unSupportVersionMessage;
    private String totalFeeWasteMsg;
    private String hasMoreMessage;
    private boolean hasMore;
    private boolean isOpenPaymentPassword;
    private String counponType;
    /**
     * Defaults to 0.0 when never set.
     */
    private double leftTotalFee;
    private int showCanUseSkulimitNum;
    private String functionId;
    private boolean changeJingOrDongQuan;
    /**
     * Created here, so getPointData can be used without any setup.
     */
    private PointData pointData = new PointData();

    /** What is reported about the coupons used. */
    public static class PointData implements Serializable {
        public String bestCouponsUsedCode;
    }

    public ArrayList<CouponInfo> getCouponInfo() {
        return couponInfo;
    }

    public ArrayList<OrderCommodity> getOrderCommodityArrayList() {
        return orderCommodityArrayList;
    }

    public ArrayList<OrderCommodity> getUnuseDQSkus() {
        return unuseDQSkus;
    }

    public ArrayList<OrderCommodity> getUnuseJQSkus() {
        return unuseJQSkus;
    }

    public ArrayList<OrderCommodity> getUnuseCouponsSkus() {
        return unuseCouponsSkus;
    }

    public String getCantUseCouponsMsg() {
        return cantUseCouponsMsg;
    }

    public String getNoCanUsedCouponExplainMsg() {
        return noCanUsedCouponExplainMsg;
    }

    public String getUnSupportVersionMessage() {
        return unSupportVersionMessage;
    }

    public String getTotalFeeWasteMsg() {
        return totalFeeWasteMsg;
    }

    public String getHasMoreMessage() {
        return hasMoreMessage;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean getIsOpenPaymentPassword() {
        return isOpenPaymentPassword;
    }

    /** The coupon types that need the payment password, e.g. "0,2". */
    public String getCounponType() {
        // null becomes "", so callers can split or compare the value without a null check.
        return counponType == null ? "" : counponType;
    }

    public double getLeftTotalFee() {
        return leftTotalFee;
    }

    public int getShowCanUseSkulimitNum() {
        return showCanUseSkulimitNum;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setChangeJingOrDongQuan(boolean changeJingOrDongQuan) {
        this.changeJingOrDongQuan = changeJingOrDongQuan;
    }

    public PointData getPointData() {
        return pointData;
    }
}
