/*
 * Floor type 22 that shows a contact-support label with an icon and wires a jump action to one
 * view. The FloorExtInfo constructor copies the icon key, label, jump type and url from the cdf_p1
 * and cdf_p2 fields. onHandBusi stores the order id, sets the label and its left icon, then binds
 * a JumpHandler created once from the registry (key 100) with the jump type, url and the action
 * callback. The callback posts either a refresh event or an IM-jump event on the event bus.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.callback.ButtonActionListener;
import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.ComponentRegistry;
import app.order.item.JumpHandler;
import order.navigation.JumpUtils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 联系客服楼层
 */
public class ContactSellerFloor extends BaseFloor2 {

    private static final String TAG = "ContactSellerFloor";

    /**
     * Set on each bind and read when the callback runs, so posted events carry the most recently
     * bound order id, or an empty string when none was given.
     */
    private String mOrderId;
    public String supporterIcon;     // 客服Icon
    public String contactSupporter;  // 联系客服文字描述
    public int imOpType;             // cdf_p2跳转类型
    public String imUrl;             // cdf_p2跳转url

    private JumpHandler mJumpHolder;

    public ContactSellerFloor() {
        super(22);
    }

    /**
     * floorInfo is dereferenced at once, so it must not be null.
     */
    public ContactSellerFloor(FloorExtInfo floorInfo) {
        this();
        this.supporterIcon = floorInfo.cdf_p1;
        this.contactSupporter = floorInfo.cdf_p2;
        this.imOpType = floorInfo.cdf_p2OpType;
        this.imUrl = floorInfo.cdf_p2JumpUrl;
    }

    /**
     * 按钮事件监听
     */
    private final ButtonActionListener mTaskCallBack = new ButtonActionListener() {
        @Override
        public void run(String actionScheme) {
            // Only "refresh" and "send_event" post anything; other schemes are ignored.
            // "send_event" sends the label together with the order id.
            switch (actionScheme) {
                case "refresh":
                    OrderEvent orderEvent_refresh = new OrderEvent("od_need_refresh", mOrderId);
                    Bundle bundle_refresh = new Bundle();
                    bundle_refresh.putBoolean("refresh", true);
                    orderEvent_refresh.extras = bundle_refresh;
                    JumpUtils.getEventBus().post(orderEvent_refresh);
                    break;
                case "send_event":
                    OrderEvent orderEvent_jumptoim = new OrderEvent("od_jump_to_im", contactSupporter, mOrderId);
                    JumpUtils.getEventBus().post(orderEvent_jumptoim);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onHandBusi(FloorHolder holder, Bundle bundle) {
        if (null == bundle) {
            return;
        }
        this.mOrderId = bundle.getString("order_id", "");

        holder.setText(R.id.ls, this.contactSupporter);

        TextView showIconTxt = (TextView) ((BaseViewHolder) holder).getView(R.id.ls);
        // When no drawable is found for the icon key, the label is shown without an icon.
        Drawable drawing = UnIconConfigHelper.getDrawable(supporterIcon);
        if (showIconTxt != null && drawing != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so a 20dp square is set
            // first; without it the icon would have no size.
            drawing.setBounds(0, 0, DPIUtil.dip2px(20), DPIUtil.dip2px(20));
            showIconTxt.setCompoundDrawables(drawing, null, null, null);
        }

        // The handler is created once and rebound with the current view and values on each bind.
        if (null == mJumpHolder) {
            mJumpHolder = (JumpHandler) ComponentRegistry.getInstance().createHolder(100);
        }
        mJumpHolder.bind(((BaseViewHolder) holder).getView(R.id.il),
                imOpType, imUrl, mTaskCallBack);
    }
}
