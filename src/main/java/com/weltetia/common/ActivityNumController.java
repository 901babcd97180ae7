package com.weltetia.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open app screens, oldest first. BaseActivity adds and removes itself.
 */
public class ActivityNumController {

    private static final List<Activity> STACK = new ArrayList<>();

    static void add(Activity activity) {
        STACK.add(activity);
    }

    static void remove(Activity activity) {
        STACK.remove(activity);
    }

    /**
     * Finishes the screen just below the top one, if there is one.
     */
    public static void removeStackSecond() {
        if (STACK.size() >= 2) {
            STACK.get(STACK.size() - 2).finish();
        }
    }
}
