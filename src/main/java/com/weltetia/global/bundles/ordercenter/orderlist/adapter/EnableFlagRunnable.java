package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

/**
 * Turns click handling on the adapter back on.
 */
class EnableFlagRunnable implements Runnable {
    final OrderListAdapter presenter;

    EnableFlagRunnable(OrderListAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.clickEnabled = true;
    }
}
