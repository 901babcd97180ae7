/*
 * Public string fields for one order-detail row: label and value, carrier name and tag, text
 * colour, an action code, and copy, help and click tracking fields.
 */
package com.jd.lib.ordercenter.core.model;

/**
 * 订单详情 项目实体对象
 */
public class ItemEntity {
	/**
	 * These constants only define the strings "1" and "2", which the action field can carry.
	 */
	public static final String ACTION_ORDER_ID_LONG_CLICK = "1";
	public static final String ACTION_PHONE_NUMBER_CLICK = "2";
	public String name;
	public String carrierNameTag;
	public String carrierName;
	public String value;
	public String action;
	public String textColor;
	public String clickTag;//	点击埋点
	public String copyToast;//	提示文案
	public String copyTag;//	点击埋点

	public String helpTag;//	点击埋点
	public String helpUrl;//	跳转链接
}
