// Stand-in for the app's sign-in service: the user is signed in, so a runnable waiting for sign-in
// runs at once and no sign-in page is opened.
package com.weltetia.common.login;

import android.app.Activity;

public class LoginUserHelper {
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Activity activity, Runnable runnable, int requestCode) {
        if (LoginUserBase.hasLogin() && runnable != null) {
            runnable.run();
        }
    }
}
