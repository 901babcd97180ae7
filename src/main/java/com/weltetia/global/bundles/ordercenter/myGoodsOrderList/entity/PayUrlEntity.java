/*
 * A response entity extending BaseEntity with a code and a pay URL.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity;

import order.interactor.BaseEntity;

public class PayUrlEntity extends BaseEntity {
    public int code;
    public String payUrl = "";
}
