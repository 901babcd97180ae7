/*
 * Holds one bank account offered for a refund, in three groups of fields: plain account data for
 * display, two UI state flags, and encrypted copies of the same data for requests. The class has
 * only getters and setters, so nothing here converts between the plain and encrypted groups, masks
 * a number or checks a field. It is Serializable, so a whole instance, lists included, can be
 * written into Intent or Bundle extras.
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model;

import java.io.Serializable;
import java.util.List;

public class AccountInfoVo implements Serializable {
    //entity start --------------------
    private String accountUuid;

    private String bankName;
    private String bankCode;
    private String bankSwiftCode;

    private String bankImgUrlPc;
    private String bankImgUrlH5;

    private String accountUserName;
    /**
     * The account number is held in plain only in masked form; the full number appears only as
     * encryptAccountNum in the request group.
     */
    private String maskAccountNum;

    private String phoneNumPrefix;
    private String phoneNum;

    /**
     * A primitive flag, so it reads false until setDefaultFlag is called.
     */
    private boolean defaultFlag;
    /**
     * Both lists stay null until their setters run, and nothing checks that they have the same
     * length. The getters return the stored reference, so a caller that edits the returned list
     * changes this object.
     */
    private List<String> bankBookImgUrlList;
    private List<String> bankBookImgOssKeyList;
    //entity end ----------------------

    //logic start ----------------------
    private boolean selectedFlag = false;//是否选中
    /**
     * These flags start false and are written only through their setters by the UI code, never by
     * the entity or request fields.
     */
    private boolean saveStatusFlag = false;//是否已保存
    //logic end ----------------------


    //request data start --------------
    private String encryptAccountUserName;
    /**
     * Encrypted fields are set separately from their plain counterparts: setting bankName leaves
     * encryptBankName unchanged, so whoever builds a request must fill both groups.
     */
    private String encryptAccountNum;

    private String encryptPhoneNumPrefix;
    private String encryptPhoneNum;

    /**
     * The image URLs are sent as one String rather than a list; its format is decided by the code
     * that fills it.
     */
    private String encryptBankBookImgUrlListStr;

    private String encryptBankName;
    private String encryptBankCode;
    private String encryptBankSwiftCode;
    //request data end ----------------

    public String getAccountUserName() {
        return accountUserName;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public List<String> getBankBookImgOssKeyList() {
        return bankBookImgOssKeyList;
    }

    public List<String> getBankBookImgUrlList() {
        return bankBookImgUrlList;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankImgUrlH5() {
        return bankImgUrlH5;
    }

    public String getBankImgUrlPc() {
        return bankImgUrlPc;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankSwiftCode() {
        return bankSwiftCode;
    }

    public String getEncryptAccountNum() {
        return encryptAccountNum;
    }

    public String getEncryptAccountUserName() {
        return encryptAccountUserName;
    }

    public String getEncryptBankBookImgUrlListStr() {
        return encryptBankBookImgUrlListStr;
    }

    public String getEncryptBankCode() {
        return encryptBankCode;
    }

    public String getEncryptBankName() {
        return encryptBankName;
    }

    public String getEncryptBankSwiftCode() {
        return encryptBankSwiftCode;
    }

    public String getEncryptPhoneNum() {
        return encryptPhoneNum;
    }

    public String getEncryptPhoneNumPrefix() {
        return encryptPhoneNumPrefix;
    }

    public String getMaskAccountNum() {
        return maskAccountNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPhoneNumPrefix() {
        return phoneNumPrefix;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public boolean isSaveStatusFlag() {
        return saveStatusFlag;
    }

    public boolean isSelectedFlag() {
        return selectedFlag;
    }

    public void setAccountUserName(String accountUserName) {
        this.accountUserName = accountUserName;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public void setBankBookImgOssKeyList(List<String> bankBookImgOssKeyList) {
        this.bankBookImgOssKeyList = bankBookImgOssKeyList;
    }

    public void setBankBookImgUrlList(List<String> bankBookImgUrlList) {
        this.bankBookImgUrlList = bankBookImgUrlList;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankImgUrlH5(String bankImgUrlH5) {
        this.bankImgUrlH5 = bankImgUrlH5;
    }

    public void setBankImgUrlPc(String bankImgUrlPc) {
        this.bankImgUrlPc = bankImgUrlPc;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankSwiftCode(String bankSwiftCode) {
        this.bankSwiftCode = bankSwiftCode;
    }

    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setEncryptAccountNum(String encryptAccountNum) {
        this.encryptAccountNum = encryptAccountNum;
    }

    public void setEncryptAccountUserName(String encryptAccountUserName) {
        this.encryptAccountUserName = encryptAccountUserName;
    }

    public void setEncryptBankBookImgUrlListStr(String encryptBankBookImgUrlListStr) {
        this.encryptBankBookImgUrlListStr = encryptBankBookImgUrlListStr;
    }

    public void setEncryptBankCode(String encryptBankCode) {
        this.encryptBankCode = encryptBankCode;
    }

    public void setEncryptBankName(String encryptBankName) {
        this.encryptBankName = encryptBankName;
    }

    public void setEncryptBankSwiftCode(String encryptBankSwiftCode) {
        this.encryptBankSwiftCode = encryptBankSwiftCode;
    }

    public void setEncryptPhoneNum(String encryptPhoneNum) {
        this.encryptPhoneNum = encryptPhoneNum;
    }

    public void setEncryptPhoneNumPrefix(String encryptPhoneNumPrefix) {
        this.encryptPhoneNumPrefix = encryptPhoneNumPrefix;
    }

    public void setMaskAccountNum(String maskAccountNum) {
        this.maskAccountNum = maskAccountNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPhoneNumPrefix(String phoneNumPrefix) {
        this.phoneNumPrefix = phoneNumPrefix;
    }

    public void setSaveStatusFlag(boolean saveStatusFlag) {
        this.saveStatusFlag = saveStatusFlag;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }
}
