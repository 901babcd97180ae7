package com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model;

/**
 * One bank of the refund form's bank list. The select flag is set on the client only.
 */
public class BankInfo {
    private String bankCode;
    private String bankName;
    private String swiftCode;
    private boolean select = false;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public boolean isSelected() {
        return select;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
