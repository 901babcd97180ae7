package com.weltetia.cleanmvp.common;

import android.os.Bundle;

/**
 * Event posted on the EventBus between interactors and presenters: a type, an optional message
 * and optional extras.
 */
public class BaseEvent {

    public String type;
    public String message;
    public Bundle bundle;

    public BaseEvent(String type) {
        this.type = type;
    }

    public BaseEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
