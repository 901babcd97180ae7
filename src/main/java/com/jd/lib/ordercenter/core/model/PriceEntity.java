/*
 * Pairs a display label with its value text; the no-argument constructor leaves both null.
 */
package com.jd.lib.ordercenter.core.model;

import java.io.Serializable;

/**
 * 价格项：标签与数值
 */
public class PriceEntity implements Serializable {
    public String label;
    public String value;

    public PriceEntity() {
    }

    public PriceEntity(String label, String value) {
        this.label = label;
        this.value = value;
    }

}
