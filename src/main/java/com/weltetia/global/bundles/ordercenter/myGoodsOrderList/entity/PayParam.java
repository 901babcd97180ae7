/*
 * A plain field holder for payment parameters. The order values are strings, only the step type is
 * an int, and it has no logic.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity;

public class PayParam {
    /**
     * 支付流程类型
     */
    public int payStepType;

    /**
     * 订单ID
     */
    public String OrderId;

    /**
     * 订单类型
     */
    public String OrderType;

    /**
     * 订单过期时间
     */
    public String OrderExpTime;

    /**
     * 订单金额
     */
    public String FactPrice;

    /**
     * 业务码
     */
    public String busCode;

}
