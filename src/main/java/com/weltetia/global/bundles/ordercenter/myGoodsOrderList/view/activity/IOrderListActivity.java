/*
 * An abstract MVP activity base, generic over presenter and navigator, that adds one requirement:
 * subclasses expose the order list fragment currently shown.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment.OrderListFragment;

public abstract class IOrderListActivity<P extends BasePresenter, N extends BaseNavigator> extends MvpBaseActivity<P, N> {

    abstract public OrderListFragment getCurrentFragment();
}
