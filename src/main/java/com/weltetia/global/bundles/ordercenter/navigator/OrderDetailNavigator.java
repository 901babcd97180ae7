/*
 * A BaseNavigator subclass for order detail that adds no members.
 */
package com.weltetia.global.bundles.ordercenter.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public class OrderDetailNavigator extends BaseNavigator {
}
