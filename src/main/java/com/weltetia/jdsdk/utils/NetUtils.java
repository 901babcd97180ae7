/*
 * Reports whether the device has a connected active network, through the app context's
 * ConnectivityManager; a missing manager or no active network counts as offline.
 */
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.jdsdk.JdSdk;

/**
 * Network state of the device.
 */
public class NetUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) JdSdk.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOffNetwork() {
        return !isNetworkAvailable();
    }
}
