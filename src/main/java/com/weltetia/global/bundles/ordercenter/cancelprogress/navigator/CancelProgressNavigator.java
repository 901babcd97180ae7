/*
 * Adds no members to BaseNavigator; it is an empty subclass.
 */
package com.weltetia.global.bundles.ordercenter.cancelprogress.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public class CancelProgressNavigator extends BaseNavigator {
}
