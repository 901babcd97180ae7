package com.jd.lib.ordercenter.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * The freight breakdown shown in a dialog on the order detail: a title, rows of label and value
 * (each with optional sub rows) and a tip that may link to a page.
 */
public class FreightInfo implements Serializable {
    public String title;
    public List<FreightDetail> list;
    public String tips;
    public String tipUrl;

    public static class FreightDetail implements Serializable {
        public String label;
        public String value;
        public List<PriceEntity> subList;
    }
}
