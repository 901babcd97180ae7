/*
 * Static helpers for the order center: they build a share panel for an order, pick a message to
 * show from a JSON result, and send MTA tracking events. sendShareChannelEvent maps a share
 * channel and a page ID to an event ID and passes it through sendOrderMtaEvent. sendOrderMtaEvent
 * and sendCommonEvent both call JDMtaUtils.sendCommonData and fill the slots they don't use with
 * empty strings.
 */
package com.weltetia.global.bundles.ordercenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import order.navigation.JumpUtils;

public final class OrderShareHelper {
    public static void shareOrder(Activity activity, String orderNo, String shareImgUrl, String brandSiteName, String goodName, String shareUrl, ShareUtil.OnChannelItemClickListener listener) {
        ShareInfo shareInfo = new ShareInfo();
        // The title comes from format string R.string.gr, filled with brand site name, good name
        // and order number in that order, so the string's placeholders must follow that order.
        shareInfo.setTitle(activity.getString(R.string.gr, brandSiteName, goodName, orderNo));
        shareInfo.setUrl(shareUrl);
        shareInfo.setIconUrl(shareImgUrl);
        // These are the same six names that sendShareChannelEvent handles; any other channel name
        // falls to its default case and sends nothing.
        shareInfo.setChannels("Facebook,Line,Messenger,Twitter,Wxmoments,Wxfriends");
        ShareUtil.panel(activity, shareInfo, listener);
    }

    /**
     * Returns the result's "message" string, or the R.string.ir text when the result is null or
     * its message is null or empty.
     */
    public static String getMessage(JDJSONObject result) {
        String msg = null;
        if (result != null) {
            msg = result.getString("message");
        }
        if (TextUtils.isEmpty(msg)) {
            msg = JumpUtils.getStringById(R.string.ir);
        }
        return msg;
    }

    /**
     * orderNum fills the slot after three empty strings and pageId fills the last slot; the other
     * slots stay empty.
     */
    public static void sendOrderMtaEvent(Context context, String eventId, String pageId, String orderNum) {
        JDMtaUtils.sendCommonData(context, eventId, "", "", "", orderNum, "", "", pageId);
    }

    /**
     * 按分享渠道发送MTA埋点
     *
     * @param channel 渠道
     * @param pageId  页面ID
     * @param platId  上报的Id
     */
    public static void sendShareChannelEvent(Context context, String channel, String pageId, String platId) {
        // channel must not be null, since a switch on a null String throws NullPointerException.
        // Each case sends an OrderList_* event for page OrderCenter_List and an Orderdetail_*
        // event for OrderCenter_Detail_New; any other page ID or unlisted channel sends nothing.
        // For example, ("Line", "OrderCenter_List") sends OrderList_SharebuyLine with platId in
        // the order slot.
        switch (channel) {
            case "Facebook":
                if ("OrderCenter_List".equals(pageId)) {
                    sendOrderMtaEvent(context, "OrderList_SharebuyFB", pageId, platId);
                } else if ("OrderCenter_Detail_New".equals(pageId)) {
                    sendOrderMtaEvent(context, "Orderdetail_SharebuyFB", pageId, platId);
                }
                break;
            case "Wxmoments":
                if ("OrderCenter_List".equals(pageId)) {
                    sendOrderMtaEvent(context, "OrderList_SharebuyMoments", pageId, platId);
                } else if ("OrderCenter_Detail_New".equals(pageId)) {
                    sendOrderMtaEvent(context, "Orderdetail_SharebuyMoments", pageId, platId);
                }
                break;
            case "Wxfriends":
                if ("OrderCenter_List".equals(pageId)) {
                    sendOrderMtaEvent(context, "OrderList_SharebuyWeChat", pageId, platId);
                } else if ("OrderCenter_Detail_New".equals(pageId)) {
                    sendOrderMtaEvent(context, "Orderdetail_SharebuyWeChat", pageId, platId);
                }
                break;
            case "Line":
                if ("OrderCenter_List".equals(pageId)) {
                    sendOrderMtaEvent(context, "OrderList_SharebuyLine", pageId, platId);
                } else if ("OrderCenter_Detail_New".equals(pageId)) {
                    sendOrderMtaEvent(context, "Orderdetail_SharebuyLine", pageId, platId);
                }
                break;
            case "Messenger":
                if ("OrderCenter_List".equals(pageId)) {
                    sendOrderMtaEvent(context, "OrderList_SharebuyMessage", pageId, platId);
                } else if ("OrderCenter_Detail_New".equals(pageId)) {
                    sendOrderMtaEvent(context, "Orderdetail_SharebuyMessage", pageId, platId);
                }
                break;
            case "Twitter":
                if ("OrderCenter_List".equals(pageId)) {
                    sendOrderMtaEvent(context, "OrderList_SharebuyTwitter", pageId, platId);
                } else if ("OrderCenter_Detail_New".equals(pageId)) {
                    sendOrderMtaEvent(context, "Orderdetail_SharebuyTwitter", pageId, platId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes the same call as sendOrderMtaEvent, but leaves the order slot empty.
     */
    public static void sendCommonEvent(Context context, String eventId, String pageId) {
        JDMtaUtils.sendCommonData(context, eventId, "", "", "", "", "", "", pageId);
    }
}
