package com.weltetia.cleanmvp.presenter;

/**
 * Model side of a presenter: runs the requests and keeps the state.
 */
public abstract class BaseInteractor {

    /**
     * Stops the requests still running.
     */
    public abstract void cancleIO();

    public abstract void clearState(int clearType);
}
