package com.weltetia.cleanmvp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.BaseApplication;
import com.weltetia.global.sdk.ui.navigation.UIViewController;

/**
 * Page of a UINavigationController with a presenter and a navigator, which are created when the
 * page loads. A page that is an IBaseUI leaves its presenter when it is closed.
 */
public abstract class MvpCompatBaseUIViewController<P extends BasePresenter, N extends BaseNavigator> extends UIViewController {

    private P presenter;
    private N navigator;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @SuppressWarnings("unchecked")
    @Override
    public void viewDidLoad() {
        super.viewDidLoad();
        presenter = (P) createPresenter();
        navigator = (N) createNavigator();
    }

    @Override
    public void deAlloc() {
        super.deAlloc();
        if (presenter != null && this instanceof IBaseUI) {
            presenter.detachUI((IBaseUI) this);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public N getNavigator() {
        return navigator;
    }

    /**
     * The screen that shows the navigation controller.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) context;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Runs the runnable on the application's main-thread handler after the delay.
     */
    public void post(Runnable runnable, long delayMillis) {
        BaseApplication.getHandler().postDelayed(runnable, delayMillis);
    }
}
