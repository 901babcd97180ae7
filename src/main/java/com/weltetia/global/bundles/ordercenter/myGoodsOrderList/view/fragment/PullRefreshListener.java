/*
 * Handles a pull on the order list. A pull that arrives while another is still running is ignored;
 * otherwise the fragment is marked refreshing and reloads through the presenter.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.OrderListPagerAdapter;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final OrderListFragment fragment;

    PullRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The fragment's finishLoading clears refreshing, so only one pull runs at a time.
        if (fragment.refreshing) {
            return;
        }
        fragment.refreshing = true;
        fragment.getPresenter().refresh();
        // When a callback is set, the pager title is updated with the tab's status, and the cast
        // requires that callback to be an OrderListPagerAdapter.
        if(fragment.callback != null){
            ((OrderListPagerAdapter)fragment.callback).updateTitle(fragment.orderStatus);
        }
    }
}
