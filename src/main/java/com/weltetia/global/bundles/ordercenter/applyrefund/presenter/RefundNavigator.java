/*
 * Declares the refund navigator, which inherits all its behavior from BaseNavigator unchanged.
 */
package com.weltetia.global.bundles.ordercenter.applyrefund.presenter;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public class RefundNavigator extends BaseNavigator {
}
