/*
 * Starts the Activity that handles a link carried as an Intent's data, fills in a default action
 * and the flag a non-Activity context needs, and logs the link when no page answers it.
 */
package com.weltetia.common.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Hands an app link (openapp/openjdthai URI as the Intent's data) to the page that answers it.
 */
public class OpenAppJumpController {

    public static void dispatchJumpRequest(Context context, Intent intent) {
        if (context == null || intent == null || intent.getData() == null) {
            return;
        }
        // An Intent with data but no action falls back to ACTION_VIEW so link handlers can match
        // it.
        if (intent.getAction() == null) {
            intent.setAction(Intent.ACTION_VIEW);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("OpenAppJumpController", "no page answers " + intent.getData());
        }
    }
}
