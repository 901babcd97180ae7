/*
 * A BaseNavigator subclass for order lists that adds no members.
 */
package com.weltetia.global.bundles.ordercenter.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public class OrderListNavigator extends BaseNavigator {
}
