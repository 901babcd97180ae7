/*
 * Holds one lineType string, which stays null until assigned.
 */
package com.jd.lib.ordercenter.core.model;

public class DividerLine {
    public String lineType;

    public DividerLine() {
    }
}
