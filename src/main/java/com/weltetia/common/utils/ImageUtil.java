/*
 * All four inflate overloads end in LayoutInflater.inflate. The two without a Context take the
 * application context from JdSdk, so the views they build are styled with that context's theme
 * rather than an activity's.
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.JdSdk;

/**
 * Layout inflation; the forms without a Context use the application context.
 */
public class ImageUtil {

    public static View inflate(int resource, ViewGroup root) {
        return inflate(JdSdk.getInstance().getApplicationContext(), resource, root);
    }

    public static View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        return inflate(JdSdk.getInstance().getApplicationContext(), resource, root, attachToRoot);
    }

    /**
     * Without attachToRoot, the view is attached whenever root is non-null, and the root is
     * returned instead of the inflated view.
     */
    public static View inflate(Context context, int resource, ViewGroup root) {
        return LayoutInflater.from(context).inflate(resource, root);
    }

    public static View inflate(Context context, int resource, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(resource, root, attachToRoot);
    }
}
