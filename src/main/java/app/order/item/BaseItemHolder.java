/*
 * Base for item holders that report one event: setParams stores the page id, page param and
 * suffix, and sendStats sends them through TrackingHelper with data type 10, then clears all
 * three. The holder type passed to the constructor is not kept.
 */
package app.order.item;

import android.content.Context;
import android.text.TextUtils;

import app.order.util.TrackingHelper;

public abstract class BaseItemHolder {

    private String pageId;// 上报点击事件使用的pvid和pageparam
    private String pageParam;// 上报点击事件使用的pvid和pageparam
    private String extra; // 上报pvid或者click的后缀

    public BaseItemHolder(int holderType) {
    }

    public void sendStats(Context context) {
        if (!TextUtils.isEmpty(pageId)) {
            // Example: pageId "p", pageParam "" and extra "x" take the third branch, which sends
            // "x" in the page id slot.
            if (!TextUtils.isEmpty(pageParam) && !TextUtils.isEmpty(extra)) {
                TrackingHelper.sendOrderMta(context, 10, pageId, pageParam, extra);
            } else if (!TextUtils.isEmpty(pageParam)) {
                TrackingHelper.sendOrderMta(context, 10, pageId, pageParam, "");
            } else if (!TextUtils.isEmpty(extra)) {
                TrackingHelper.sendOrderMta(context, 10, extra, "", "");
            } else {
                TrackingHelper.sendOrderMta(context, 10, pageId, "", "");
            }
        }

        // reset params
        pageId = "";
        extra = "";
        pageParam = "";
    }

    public void setParams(String pageId, String pageParam, String extra) {
        this.pageId = pageId;
        this.extra = extra;
        this.pageParam = pageParam;
    }
}
