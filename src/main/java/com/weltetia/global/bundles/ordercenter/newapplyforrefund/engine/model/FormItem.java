package com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model;

import android.view.View;

public class FormItem {
    public String title = "";// 标题
    public String type = "";// 类型
    /**
     * display and length are strings: compare display with "true" and parse length before use.
     */
    public String display = "";// 是否显示true/false
    public String key = "";// 唯一标志
    public String length = "";// 字符最大长度
    public String defaultValue = "";//默认值
    public String placeHolder = "";//占位符提示
    public String selectText = "";//选中描述
    public String validateText = "";//校验描述
    public boolean isEdited = false;//是否已编辑
    public boolean required;//是否必须填写
    public String chNumValidateText = "";//中国手机号校验未通过文案
    public String thNumValidateText = "";//泰国手机号校验未通过文案
    public String editTextString = "";//输入的文本信息 EditText类型
    /**
     * These three have no default and may be null, unlike the other strings.
     */
    public String warnningMsg;// 页面上呈现的提示语
    public FormItem countryCodeItem;//电话号码类型 国家区号
    /**
     * Holding a View here keeps that view and its context alive as long as this item.
     */
    public View headView;//银行账户列表 标题栏view
    public BankInfo mBankInfo;//银行账户列表 选中的银行账户信息
    public CancelReason mCancelReason;//退款原因 选中的退款原因
    public String maxSizeText;//更大图片的文本
    public String uploadingText;//图片上传中...文本
}
