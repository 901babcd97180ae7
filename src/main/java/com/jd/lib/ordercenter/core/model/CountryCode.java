/*
 * Mutable record of a country identifier, its display name, its dialling code and a selection flag
 * that starts false. The code is stored without a plus sign, and getCountryCode adds "+" in front
 * on every read, so setCountryCode must get the bare digits or the sign ends up doubled.
 */
package com.jd.lib.ordercenter.core.model;

import a.a.a.a.text.JsonUtils;

public class CountryCode {
    private String country ;
    private String countryCode;

    private String countryName;

    /**
     * 是否選擇
     */
    private boolean isSelect = false;

    /**
     * The argument order is country, name, code, which differs from the field order, so two string
     * arguments are easy to swap.
     */
    public CountryCode(String country, String countryName, String countryCode) {
        this.country = country;
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return JsonUtils.startBuilder("+").append(countryCode).toString();
    }

    public String getCountryName() {
        return countryName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
