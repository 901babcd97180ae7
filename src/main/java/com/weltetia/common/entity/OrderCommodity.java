package com.weltetia.common.entity;

import com.weltetia.common.entity.settlement.Mark;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A commodity of the order being settled, with its gifts and, when a coupon cannot be used on it,
 * the reason type ("1", "2" or "3").
 */
public class OrderCommodity implements Serializable {
    public String id;
    public String name;
    public String imageUrl;
    public Mark mark;
    private String unUseCouponsType;
    private ArrayList<OrderCommodityGift> gifts;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUnUseCouponsType() {
        return unUseCouponsType;
    }

    public ArrayList<OrderCommodityGift> getGifts() {
        return gifts;
    }
}
