// Stand-in for the app's analytics service: events are written to the log only.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public class JDMtaUtils {
    private static final String TAG = "JDMtaUtils";

    public static void onClickWithPageId(Context context, String eventId, String className, String pageParam, String pageId) {
        Log.d(TAG, "click " + eventId + " " + className + " " + pageParam + " " + pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String pageId) {
        Log.d(TAG, "click " + eventId + " " + className + " " + pageId);
    }

    public static void onSaveProductOrderPage(String skuId) {
        Log.d(TAG, "product order page " + skuId);
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc, String page, String pageParam, String nextPage, String nextPageParam, String pageId) {
        Log.d(TAG, "event " + eventId + " " + page + " " + pageParam + " " + pageId);
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc, String page, String pageParam, String nextPage, String nextPageParam, String pageId, String shopId) {
        Log.d(TAG, "event " + eventId + " " + page + " " + pageParam + " " + pageId);
    }
}
