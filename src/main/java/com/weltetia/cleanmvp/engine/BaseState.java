package com.weltetia.cleanmvp.engine;

/**
 * Model data of a screen, held by its interactor.
 */
public abstract class BaseState {

    /**
     * Drops the data that the given clear type names.
     */
    public abstract void clearState(int clearType);
}
