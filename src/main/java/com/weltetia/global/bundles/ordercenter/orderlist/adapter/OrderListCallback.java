/*
 * Declares an interface with no methods.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

public interface OrderListCallback {

}
