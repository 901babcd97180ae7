package com.weltetia.common.entity;

import java.io.Serializable;

/**
 * A gift that comes with an order's commodity.
 */
public class OrderCommodityGift implements Serializable {
    private String id;
    private String name;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
