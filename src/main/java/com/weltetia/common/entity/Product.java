/*
 * Serializable holder of a product's id, quantity, name, image URL and price, plus comment,
 * discuss and order-id strings and public colour and size fields. The object is filled through
 * setters and read through getters.
 */
package com.weltetia.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A product as handed to the cart and other pages.
 */
public class Product implements Serializable {
    public String wareColor;
    public String wareSize;
    /**
     * Boxed, so the id stays null until setId is called.
     */
    private Long id;
    private int num;
    private String name;
    private String imageUrl;
    private String jdPrice;
    private String hasComment;
    private String hasDiscuss;
    private String orderId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The image URL; a relative URL is put after the domain. */
    public void setImage(String url, String domain) {
        // TextUtils.isEmpty treats null and "" alike, so either keeps url unchanged. Otherwise the
        // two strings are joined with no separator added, e.g. domain "D" and url "/a.jpg" give
        // "D/a.jpg".
        this.imageUrl = TextUtils.isEmpty(domain) ? url : domain + url;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public void setJdPrice(String jdPrice) {
        this.jdPrice = jdPrice;
    }

    public void setHasComment(String hasComment) {
        this.hasComment = hasComment;
    }

    public void setHasDiscuss(String hasDiscuss) {
        this.hasDiscuss = hasDiscuss;
    }

    public String getOrderId() {
        return orderId;
    }
}
