/*
 * Empty abstract MVP view controller base that only forwards its presenter and navigator type
 * parameters.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpCompatBaseUIViewController;

public abstract class BaseOrderDetailController<BP extends BasePresenter, BN extends BaseNavigator> extends MvpCompatBaseUIViewController<BP,BN> {

}
