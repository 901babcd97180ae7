/*
 * Tracking point names and parameters; all four fields default to empty strings, not null.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

public class FloorMta {
    public String exPoint = "";
    public String clickPoint = "";
    public String exParam = "";
    public String clickParam = "";
}
