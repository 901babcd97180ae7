/*
 * Forwards the list's load-more event to the fragment's presenter to fetch the next page;
 * getPresenter builds the presenter first if it does not exist yet.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment;

import com.handmark.pulltorefresh.library.LoadMoreListener;

class LoadMoreHandler implements LoadMoreListener {

    final OrderListFragment fragment;

    LoadMoreHandler(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.getPresenter().loadNextPage();
    }
}
