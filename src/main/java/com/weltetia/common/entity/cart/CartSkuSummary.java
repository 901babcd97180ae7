package com.weltetia.common.entity.cart;

import java.io.Serializable;

/**
 * One SKU to put in the cart: id, quantity and store, with the name and price to show.
 */
public class CartSkuSummary implements Serializable {
    public String storeId;
    private final String skuId;
    private final int num;
    private String showName;
    private String showPrice;

    public CartSkuSummary(String skuId, int num) {
        this.skuId = skuId;
        this.num = num;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getNum() {
        return num;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }
}
