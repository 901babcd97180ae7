/*
 * A notice heading plus message lines; both start empty, never null.
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model;

import java.util.ArrayList;
import java.util.List;

public class CancelNoticeMsg {
    public String head = "";
    public List<String> msgs = new ArrayList<>();
}
