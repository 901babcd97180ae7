package com.weltetia.common.entity.settlement;

import java.io.Serializable;

/**
 * The result of editing the coupon selection, handed to CouponInfo.dealAllCoupons.
 */
public class EditCouponResponse implements Serializable {
}
