/*
 * Serializable holder of three strings, callText, copyText and regex, each starting empty.
 */
package com.jd.lib.ordercenter.core.model;

import java.io.Serializable;

public class CallConfig implements Serializable {
    public String callText ="";
    public String copyText="";
    public String regex="";
}
