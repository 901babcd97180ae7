package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.weltetia.cleanmvp.ui.BaseFragment;

/**
 * Runs lazyLoad only once the page is visible and its view exists.
 */
public abstract class LazyFragment extends BaseFragment {

    private boolean isLoadPending = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a visible hint that came before the view existed.
        if (getUserVisibleHint() || isLoadPending) {
            isLoadPending = false;
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is added, its views are not ready, so the load is only marked
        // pending. The flag is cleared once the view is created and the load runs.
        if (isVisibleToUser && isAdded()) {
            lazyLoad();
        } else if (isVisibleToUser) {
            isLoadPending = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
