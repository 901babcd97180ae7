/*
 * Shows cancellation progress from four floor points. Point 0 gives an icon, points 1 and 2 give
 * two optional text lines with their own size, colour and link, and point 3 decides whether an
 * arrow shows and where a tap on view c4 leads. onHandBusi binds them in that order and then
 * reports exposure, so every bind calls onExpoMta with the tracker just read from the bundle. The
 * image loader and jump handler are created on first need and kept for later binds.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.util.TrackingHelper;
import app.order.callback.ButtonActionListener;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import app.order.item.JumpHandler;
import order.dedup.OnceTracker;
import order.navigation.JumpUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorPoint;

public class CancelProgressDynamicFloor extends BaseDynamicFloor {

    private BannerImageLoader mDisplayImg;

    private JumpHandler mJumpHolder;
    private OnceTracker mMtaManager;
    private String mOrderId;
    private final ButtonActionListener mTaskCallBack = new ButtonActionListener() {

        @Override
        public void run(String actionName) {
            switch (actionName) {
                // Posts od_need_refresh for the stored order id with a refresh extra that is
                // always true.
                case "refresh":
                    OrderEvent event = new OrderEvent("od_need_refresh", mOrderId);
                    event.extras = new Bundle();
                    event.extras.putBoolean("refresh", true);
                    JumpUtils.getEventBus().post(event);
                    break;
                case "send_event":
                    // Posts od_jump_to_cancel_progress with no extras; action names outside the
                    // two cases are ignored.
                    OrderEvent sendEvent = new OrderEvent("od_jump_to_cancel_progress", mOrderId);
                    JumpUtils.getEventBus().post(sendEvent);
                    break;
                default:
                    break;
            }
        }
    };

    public CancelProgressDynamicFloor(int type) {
        super(type);
        ids = new String[]{"ufcf_p1", "ufcf_p2",
                "ufcf_p3", "ufcf_p4"};
    }

    /**
     * Returns whether the point has a jump target in imgTo, showing the arrow view when it does
     * and hiding it otherwise; the caller wires the row tap only on true.
     */
    private boolean handleArrow(FloorPoint point, FloorHolder holder, int arrow) {
        if (point == null || TextUtils.isEmpty(point.imgTo)) {
            ((BaseViewHolder) holder).setVisible(arrow, false);
            return false;
        }

        ((BaseViewHolder) holder).setVisible(arrow, true);
        return true;

    }

    private void handleTextView(FloorHolder obj, int tvId, final FloorPoint point) {
        final TextView textView = (TextView) ((BaseViewHolder) obj).getView(tvId);
        if (textView == null) {
            return;
        }
        // With no text the view becomes INVISIBLE rather than GONE, so it still takes its space in
        // the layout.
        if (TextUtils.isEmpty(point.tc)) {
            textView.setVisibility(View.INVISIBLE);
            return;
        }

        textView.setVisibility(View.VISIBLE);
        textView.setText(point.tc);

        // A size of 0 keeps the layout's size; the one-argument setTextSize reads the value as sp.
        if (point.ts != 0) {
            textView.setTextSize(point.ts);
        }
        if (!TextUtils.isEmpty(point.tco)) {
            textView.setTextColor(JumpUtils.parseColor(point.tco));
        }
        // The old listener is removed on every bind, so a view that showed a link before does not
        // keep its tap when this point has none.
        textView.setOnClickListener(null);
        textView.setClickable(false);
        if (!TextUtils.isEmpty(point.tu)) {
            // Without a context no link is attached; the text and styling set above stay.
            if (null == textView.getContext()) {
                return;
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floorMta != null && !TextUtils.isEmpty(floorMta.clickPoint)) {
                        TrackingHelper.sendOrderMta(textView.getContext(), 10,
                                floorMta.clickPoint, floorMta.clickParam, "");
                    }
                    // tuType 0 opens the link as a web page and 2 hands it to openUri; any other
                    // value only sends the click tracking.
                    if (0 == point.tuType) {
                        DeepLinkMHelper.startWebActivity(textView.getContext(), point.tu);
                    } else if (2 == point.tuType) {
                        JumpUtils.openUri(textView.getContext(), point.tu);
                    }
                }
            });
        }
    }

    @Override
    public void onExpoMta(Context context) {
        if (mMtaManager != null && floorMta != null
                && !TextUtils.isEmpty(floorMta.exPoint)) {
            mMtaManager.showOnce(context, floorMta.exPoint,
                    floorMta.exParam, "OrderCenter_Detail_New");
        }
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle param) {
        if (param == null) {
            return;
        }
        mOrderId = param.getString("order_id", "");
        mMtaManager = (OnceTracker) param.getSerializable("serializable_mta_obj");

        if (mDisplayImg == null) {
            mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance()
                    .createHolder(101);
        }
        // get returns an empty point for missing indices, so a floor with fewer than four points
        // binds blanks instead of throwing.
        mDisplayImg.bind(get(0).imgUrl, true, (ImageView) ((BaseViewHolder) holder).getView(R.id.ag));

        handleTextView(holder, R.id.ah, get(1));
        handleTextView(holder, R.id.ai, get(2));

        if (handleArrow(get(3), holder, R.id.aj)) {
            if (mJumpHolder == null) {
                mJumpHolder = (JumpHandler)
                        ComponentRegistry.getInstance().createHolder(100);
            }

            // The handler is bound to view c4, not the arrow, using point 3's jump type and
            // target.
            mJumpHolder.bind(((BaseViewHolder) holder).getView(R.id.c4), get(3).imgToType,
                    get(3).imgTo, mTaskCallBack);
            if (floorMta != null && !TextUtils.isEmpty(floorMta.clickPoint)) {
                mJumpHolder.setParams(floorMta.clickPoint,
                        floorMta.clickParam, "");
            }
        }
        // Runs after mMtaManager has been set above, so exposure goes through this bind's tracker.
        onExpoMta(holder.getContextSafe());
    }
}
