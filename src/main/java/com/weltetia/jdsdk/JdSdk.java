package com.weltetia.jdsdk;

import android.app.Application;
import android.content.Context;

/**
 * Holds the app's Application for code that has no Context at hand. BaseApplication sets it.
 */
public class JdSdk {

    private static final JdSdk INSTANCE = new JdSdk();

    private Application application;

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application.getApplicationContext();
    }
}
