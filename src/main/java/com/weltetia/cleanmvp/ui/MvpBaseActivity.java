package com.weltetia.cleanmvp.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

/**
 * Screen of the MVP framework. onCreate sets the layout of createLayout(), creates the presenter
 * and the navigator and, when the screen is an IBaseUI, attaches it to the presenter. The
 * presenter counts as shown between onResume and onPause, and loses the view in onDestroy.
 */
public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity {

    public P presenter;
    private N navigator;

    protected abstract int createLayout();

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        presenter = (P) createPresenter();
        navigator = (N) createNavigator();
        if (presenter != null && this instanceof IBaseUI) {
            presenter.attachUI((IBaseUI) this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.setIsShow(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.suspend();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
