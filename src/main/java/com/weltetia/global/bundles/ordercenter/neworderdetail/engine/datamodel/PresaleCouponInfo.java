/*
 * Presale coupon summary with package-private fields; its CouponInfo is the datamodel class from
 * this same package, not the common entity type.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

import java.util.List;

public class PresaleCouponInfo {
    String couponDiscount;
    List<CouponInfo> canUsedCouponList;
    List<CouponInfo> notCanUsedCouponList;
    List<String> selectedCouponIds;
    int selectedCouponSize;
    String couponEntryText;
    String couponTipText;
}
