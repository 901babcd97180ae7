/*
 * Starts three order-center activities by explicit intents, adding the Bundle as extras only when
 * it is not null. The order detail is started for a result on an Activity. The other two go
 * through start, which adds FLAG_ACTIVITY_NEW_TASK whenever the context is not an Activity.
 */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.global.bundles.ordercenter.logisticstrack.LogisticsTrackActivity;
import com.weltetia.global.bundles.ordercenter.myOrderDetail.view.activity.CancelProgressActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;

/**
 * Opens the order center's own screens by an explicit Intent with the Bundle as extras.
 */
public class DeepLinkOrderCenterHelper {

    /**
     * The result comes back to this activity's onActivityResult under requestCode.
     */
    public static void startOrderDetailForResult(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, NewOrderDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startLogistics(Context context, Bundle bundle) {
        start(context, LogisticsTrackActivity.class, bundle);
    }

    public static void startCancelProgress(Context context, Bundle bundle) {
        start(context, CancelProgressActivity.class, bundle);
    }

    private static void start(Context context, Class<?> page, Bundle bundle) {
        Intent intent = new Intent(context, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android refuses to start an activity from a non-Activity context, such as the
        // application context, unless it is started in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
