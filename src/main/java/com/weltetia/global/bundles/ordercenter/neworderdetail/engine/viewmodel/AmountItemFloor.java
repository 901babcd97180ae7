/*
 * Renders one amount row in the order detail list. onHandBusi reads the order id from the bind
 * bundle, sets two texts and a trailing icon, pads the row, restyles it when it opens a group, and
 * wires a tap through a jump handler. The handler is created on the first bind and reused after
 * that. mTaskCallBack turns the actions the handler reports into order events on the shared event
 * bus, tagged with the order id stored by the latest bind.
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
import com.weltetia.global.bundles.ordercenter.neworderdetail.helper.FloorFactory;
import com.weltetia.jdsdk.utils.FontsUtil;

public class AmountItemFloor extends BaseFloor2 {
    public String t1 = "";
    public String t2 = "";
    public String imgUrl = "";
    public String jumpUrl = "";
    public boolean isFirst = false;
    public boolean isLast = false;
    public int opType;
    private String mOrderId;
    private JumpHandler mJumpHolder;

    public AmountItemFloor() {
        super(3017);
    }

    public AmountItemFloor(int type) {
        super(type);
        // Only this constructor sets opType to 1; the no-arg one leaves it at the int default 0,
        // and the value goes unchanged to the jump handler's bind.
        opType = 1;
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle param) {
        // A null bundle skips the whole bind, so the views keep whatever an earlier bind put on
        // them.
        if (param == null) {
            return;
        }
        if (mJumpHolder == null) {
            // component id 100: jump helper
            mJumpHolder = (JumpHandler) ComponentRegistry.getInstance().createHolder(100);
        }
        // Kept in a field because mTaskCallBack reads it later, when an action arrives after this
        // call has returned; an absent key gives an empty id.
        mOrderId = param.getString("order_id", "");
        ((BaseViewHolder) holder).getView(R.id.sl).setPadding(
                FloorFactory.EIGHTEEN_DIP_PX,
                getPaddingTop(),
                FloorFactory.EIGHTEEN_DIP_PX,
                getPaddingBottom()
        );
        TextView t = (TextView) ((BaseViewHolder) holder).getView(R.id.e);
        Drawable headDrawable = UnIconConfigHelper.getDrawable("");
        // The drawable resolved from imgUrl goes on the end side of the TextView found by R.id.e,
        // sized by its intrinsic bounds.
        Drawable imgDrawable = UnIconConfigHelper.getDrawable(imgUrl);
        t.setCompoundDrawablesWithIntrinsicBounds(headDrawable, null, imgDrawable, null);
        holder.setText(R.id.e, t1);
        holder.setText(R.id.o, t2);
        TextView p = (TextView) ((BaseViewHolder) holder).getView(R.id.o);
        FontsUtil.changeTextFont(p, 4097);
        // isFirstLine comes from BaseFloor2; either flag replaces the side-only padding set above
        // with FloorFactory top and bottom paddings and sets background be.
        if (isFirst || isFirstLine) {
            ((BaseViewHolder) holder).getView(R.id.sl).setBackgroundResource(R.drawable.be);
            ((BaseViewHolder) holder).getView(R.id.sl).setPadding(
                    FloorFactory.EIGHTEEN_DIP_PX,
                    FloorFactory.TWENTY_FOUR_DIP_PX,
                    FloorFactory.EIGHTEEN_DIP_PX,
                    FloorFactory.TWELVE_DIP_PX
            );
        }
        // The handler is bound to the same view that shows t1, using opType and jumpUrl, and
        // reports actions back by name to mTaskCallBack.
        mJumpHolder.bind(((BaseViewHolder) holder).getView(R.id.e), opType, jumpUrl, mTaskCallBack);
        mJumpHolder.setParams("", "", "");
    }

    private final ButtonActionListener mTaskCallBack = new ButtonActionListener() {
        @Override
        public void run(String actionName) {
            switch (actionName) {
                // Posts od_need_refresh for the stored order id with a refresh extra that is
                // always true here; action names other than the two cases are ignored.
                case "refresh":
                    OrderEvent event = new OrderEvent("od_need_refresh", mOrderId);
                    event.extras = new Bundle();
                    event.extras.putBoolean("refresh", true);
                    JumpUtils.getEventBus().post(event);
                    break;
                case "send_event":
                    // Posts od_freight_dialog with no extras bundle attached.
                    OrderEvent orderEvent = new OrderEvent("od_freight_dialog", mOrderId);
                    JumpUtils.getEventBus().post(orderEvent);
                    break;
                default:
                    break;
            }
        }
    };
}
