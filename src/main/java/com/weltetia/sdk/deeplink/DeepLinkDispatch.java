package com.weltetia.sdk.deeplink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Starts the page that answers a deep link: an ACTION_VIEW Intent with the link as data and the
 * Bundle as extras.
 */
public class DeepLinkDispatch {
    private static final String TAG = "DeepLinkDispatch";

    public static void startActivityDirect(Context context, String uri, Bundle extras) {
        if (context == null || uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no page answers " + uri);
        }
    }
}
