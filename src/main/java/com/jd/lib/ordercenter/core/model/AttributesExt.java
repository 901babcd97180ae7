/*
 * Wraps one EVoucherInfo in the public field e_voucher.
 */
package com.jd.lib.ordercenter.core.model;

/**
 * 扩展属性 attributes字段复杂对象转换
 */
public class AttributesExt {
    public EVoucherInfo e_voucher;
}
