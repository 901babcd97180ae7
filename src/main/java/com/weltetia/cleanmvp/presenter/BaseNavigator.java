package com.weltetia.cleanmvp.presenter;

/**
 * Page navigation of a screen; subclasses open the other pages.
 */
public class BaseNavigator {
}
