package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

import java.util.Date;

/**
 * Package-private fields with no accessors, so only this package can read or set them. This is a
 * separate type from com.weltetia.common.entity.CouponInfo.
 */
public class CouponInfo {
    String businessLabel;
    String curUseDiscount;
    String limitDesc;
    String id;
    int batchId;
    int couponStyle;
    boolean selected;
    String userLabel;
    int couponType;
    int extFlag;
    String quota;
    String discount;
    int couponLimitType;
    String couponLimitInfo;
    int couponPlatform;
    Date beginTime;
    Date endTime;
    String highDiscount;
    String key;
    String dongOverlapStr;
    int dongOverlap;
    boolean readonly;
}
