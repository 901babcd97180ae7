package com.weltetia.common.entity.settlement;

import java.io.Serializable;

/**
 * A corner mark on a ware image: its kind and look.
 */
public class Mark implements Serializable {
    public int type;
    public Style style;
}
