package com.weltetia.common.entity;

import com.weltetia.common.entity.settlement.EditCouponResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A coupon offered for the balance payment of a presale order, as the backend sends it (fields
 * named as in the JSON). couponType 0 is a cash coupon, 1 a freight coupon and 2 a discount
 * coupon; discount is then the discount as text (e.g. "85" or "8.5").
 */
public class CouponInfo implements Serializable, Cloneable {
    public String id;
    public String key;
    public Integer couponType = 0;
    public Integer couponStyle = 0;
    public boolean selected;
    public boolean readOnly;
    public boolean canUsed;
    public boolean isMaxValue;
    public boolean isModify;
    public boolean onlySupportNewVersion;
    public String faceValue;
    public String discount;
    public double FreightDiscountDouble;
    public String couponMsg;
    public String couponTypeName;
    public String couponLimitInfo;
    public String desc;
    public String belowMsg2;
    public String withAvailable;
    public String expireTime;
    public List<String> supportSkuIDs;
    public PlatformLimit platformLimitMap;

    /** On which platforms the coupon may be used; isLimitApp is "true" when only in the app. */
    public static class PlatformLimit implements Serializable {
        public String isLimitApp;

        public String isLimitApp() {
            return isLimitApp;
        }
    }

    /** Brings the coupons in line with an edit of the selection: none is left marked as modified. */
    public static void dealAllCoupons(ArrayList<CouponInfo> coupons, EditCouponResponse response) {
        if (coupons == null) {
            return;
        }
        for (CouponInfo coupon : coupons) {
            if (coupon != null) {
                coupon.isModify = false;
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public Integer getCouponStyle() {
        return couponStyle;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean getCanUsed() {
        return canUsed;
    }

    public List<String> getSupportSkuIDs() {
        return supportSkuIDs;
    }

    public String getExpireTime() {
        return expireTime;
    }

    /** The discount when it is a whole number ("85" or "85.0" give 85), otherwise -1. */
    public int getCouponDiscountIntValue() {
        try {
            double value = Double.parseDouble(discount);
            return value == Math.floor(value) ? (int) value : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The discount as the backend wrote it, "" when there is none. */
    public String getDiscountDes() {
        return discount == null ? "" : discount;
    }

    /** The whole part of the discount ("8.5" gives 8), 0 when there is none. */
    public int getIntDiscount() {
        try {
            return (int) Double.parseDouble(discount);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
