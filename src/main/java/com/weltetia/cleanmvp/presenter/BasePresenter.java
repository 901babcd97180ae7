package com.weltetia.cleanmvp.presenter;

import android.content.Intent;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * Presenter of a screen. While no view is attached, getUI() returns the null object of
 * createNullObject(), so calls on the view are safe at any time. An attached presenter receives
 * the events of the default EventBus.
 */
public abstract class BasePresenter<UI extends IBaseUI> {

    /**
     * True while the attached view is shown.
     */
    public boolean isShow;

    private UI ui;
    private UI nullObject;

    @SuppressWarnings("unchecked")
    public UI getUI() {
        if (ui != null) {
            return ui;
        }
        if (nullObject == null) {
            nullObject = (UI) createNullObject();
        }
        return nullObject;
    }

    public void attachUI(UI ui) {
        this.ui = ui;
        isShow = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAttach(ui);
    }

    public void detachUI(IBaseUI ui) {
        if (this.ui == ui) {
            this.ui = null;
        }
        isShow = false;
        EventBus.getDefault().unregister(this);
        onDetach(ui);
    }

    /**
     * The view left the screen but stays attached.
     */
    public void suspend() {
        isShow = false;
        onSuspend();
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Reads the screen's intent; subclasses take their extras and call super.
     */
    public boolean handleIntent(Intent intent) {
        return true;
    }

    protected abstract IBaseUI createNullObject();

    protected abstract void onAttach(IBaseUI ui);

    protected abstract void onDetach(IBaseUI ui);

    protected abstract void onSuspend();

    public abstract void onEvent(BaseEvent event);

    public abstract void onEventMainThread(BaseEvent event);
}
