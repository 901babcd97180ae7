/*
 * Public fields of an electronic voucher: code, numeric state and state name, QR image as Base64,
 * time strings, counts, address and plate. All of them are set by direct assignment.
 */
package com.jd.lib.ordercenter.core.model;

import a.a.a.a.text.JsonUtils;

public class EVoucherInfo
{
	public String code;
	
	public int state;

	public String stateName;

	/**
	 * 二维码码值
	 */
	public String qrCodeImgBase64;

	/**
	 * 虚拟码失效时间
	 */
	public String expireTime;

	public int days;

	public int bizType;

	public int mailFlag;

	/**
	 * 二维码的 Base64 data URL
	 */
	public String getQrCodeImgBase64Url() {
		// The raw Base64 text is appended after a fixed prefix, so qrCodeImgBase64 must hold only
		// the encoded data and not a prefix of its own.
		return JsonUtils.startBuilder("data:image/;base64,").append(qrCodeImgBase64).toString();
	}

	public String verifyTime;

	public String verifyDateTime;

	public String startTime;
	public String timeTip;
	public String address;

	/**
	 * 车牌展示
	 */
	public String plateNumber;
}
