/*
 * The private constructor stores the login name as "pin", and instances only come from
 * generateWithPin, which returns null when nobody is signed in, so callers must check before
 * chaining. Each add method puts one key and returns the builder, and calling one twice overwrites
 * the earlier value. getBundle returns this same Bundle object, so adds made after it still change
 * what the caller holds.
 */
package com.weltetia.common.deeplinkhelper.imhelper;

import android.os.Bundle;

import com.weltetia.common.login.LoginUserBase;

/**
 * The parameters of a chat with a seller about an order, gathered in a Bundle for the chat page.
 */
public class DDParameterBuilder {
    /**
     * The single Bundle that every add method writes into and getBundle hands out.
     */
    private final Bundle bundle = new Bundle();

    private DDParameterBuilder(String pin) {
        bundle.putString("pin", pin);
    }

    /**
     * A builder for the signed-in user; null when nobody is signed in.
     */
    public static DDParameterBuilder generateWithPin() {
        if (!LoginUserBase.hasLogin()) {
            return null;
        }
        return new DDParameterBuilder(LoginUserBase.getLoginName());
    }

    public DDParameterBuilder addFrom(String from) {
        bundle.putString("from", from);
        return this;
    }

    /**
     * Stored as an int, unlike the other parameters, which are strings.
     */
    public DDParameterBuilder addCustomeType(int customeType) {
        bundle.putInt("customeType", customeType);
        return this;
    }

    public DDParameterBuilder addOrderID(String orderId) {
        bundle.putString("orderId", orderId);
        return this;
    }

    public DDParameterBuilder addVenderID(String venderId) {
        bundle.putString("venderId", venderId);
        return this;
    }

    public DDParameterBuilder addProductUrl(String productUrl) {
        bundle.putString("productUrl", productUrl);
        return this;
    }

    public DDParameterBuilder addOrderValue(String orderValue) {
        bundle.putString("orderValue", orderValue);
        return this;
    }

    public DDParameterBuilder addOrderTime(String orderTime) {
        bundle.putString("orderTime", orderTime);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
