/*
 * Holds three strings, title, sureText and cancelText, each starting empty.
 */
package com.jd.lib.ordercenter.core.model;

public class DialogTextEntity {
    public String title="";
    public String sureText="";
    public String cancelText="";
}
