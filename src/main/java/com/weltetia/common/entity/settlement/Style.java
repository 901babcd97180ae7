package com.weltetia.common.entity.settlement;

import java.io.Serializable;

/**
 * How a corner mark looks: its text, text colour, background colour and opacity.
 */
public class Style implements Serializable {
    public String markStr;
    public String markStrColor;
    public String backColor;
    public float transparency = 1f;
}
