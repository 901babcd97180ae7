package com.weltetia.cleanmvp.presenter;

/**
 * View side of a presenter. Every screen contract extends it.
 */
public interface IBaseUI {

    void showToast(String text);

    void showProgress();

    void hideProgress();

    /**
     * Whether the view is kept when its screen is recreated.
     */
    boolean isRetain();
}
