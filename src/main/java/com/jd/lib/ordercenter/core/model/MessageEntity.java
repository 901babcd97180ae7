/*
 * Holds one message string with its time and a stateIcon string.
 */
package com.jd.lib.ordercenter.core.model;

public class MessageEntity {
	/**
	 * 消息
	 */
	public String message;
	/**
	 * 时间
	 */
	public String time;

	public String stateIcon;

}
