package com.weltetia.jdsdk.utils;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class JdStringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * True for an e-mail address whose domain ends in a suffix such as ".com".
     */
    public static boolean checkEmailWithSuffix(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
