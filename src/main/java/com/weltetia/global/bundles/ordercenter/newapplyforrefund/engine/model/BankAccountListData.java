/*
 * Pairs an account list with a flag for the add-account button, passed together as one
 * Serializable value.
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model;

import java.io.Serializable;
import java.util.List;

public class BankAccountListData implements Serializable {
    public boolean addAccountBtnFlag;
    public List<AccountInfoVo> accountInfoList;

    public BankAccountListData(boolean addAccountBtnFlag, List<AccountInfoVo> accountInfoList) {
        this.addAccountBtnFlag = addAccountBtnFlag;
        this.accountInfoList = accountInfoList;
    }
}
