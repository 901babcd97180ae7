/*
 * Sets the adapter's shared clickEnabled flag back to true when run, lifting the click guard held
 * in that field.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

class EnableFlagRunnable implements Runnable {
    final OrderListAdapter adapter;

    EnableFlagRunnable(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.clickEnabled = true;
    }
}
