// Stand-in for the app's sign-in service: a user is always signed in; the name is the setting
// login_name.
package com.weltetia.common.login;

import com.weltetia.jdsdk.config.Configuration;

public class LoginUserBase {

    public static boolean hasLogin() {
        return true;
    }

    public static String getLoginName() {
        return Configuration.getSetting("login_name");
    }
}
