/*
 * Sends screen-view tracking events through TrackUtil, always using the application context.
 */
package order.track;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.utils.TrackUtil;
import com.weltetia.jdsdk.JdSdk;

/**
 *  订单中心埋点接入
 */
public class OrderTracker {
    public static Context getAppContext() {
        return JdSdk.getInstance().getApplicationContext();
    }
    /**
     * 页面浏览埋点：0 我的订单，1 订单详情
     */
    public static void trackScreen(int type) {
        Bundle itemParam = new Bundle();
        // Type 0 names the order list screen and 1 the order details screen; any other value still
        // sends screenView, with an empty bundle.
        switch (type) {
            case 0:
                itemParam.putString("screenName","My Order Screen");
                break;

            case 1:
                itemParam.putString("screenName", "Order Details Screen");
                break;
        }

        TrackUtil.firebaseTrack(getAppContext(), "screenView", itemParam);
    }

}
