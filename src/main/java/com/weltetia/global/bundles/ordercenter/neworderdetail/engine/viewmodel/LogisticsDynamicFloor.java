/*
 * Renders a logistics card from the floor's points: point 0 supplies an image, points 1 and 3
 * supply text lines, and point 4 decides whether a clickable arrow row is shown and where it
 * jumps. onHandBusi reads the order id and an exposure tracker from the bundle, binds the views,
 * and then reports exposure through onExpoMta. The stored order id is read later by mTaskCallBack,
 * which posts a refresh or a logistics-track event on the shared event bus. The image and jump
 * helpers are created on the first bind and reused on later binds.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.util.TrackingHelper;
import app.order.callback.ButtonActionListener;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.JumpHandler;
import app.order.item.ComponentRegistry;
import order.dedup.OnceTracker;
import order.navigation.JumpUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorPoint;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;

/**
 * 物流卡片
 *
 */
public class LogisticsDynamicFloor extends BaseDynamicFloor {
    private JumpHandler mJumpHolder;
    private BannerImageLoader mDisplayImg;
    private String mOrderId;
    private OnceTracker mMtaManager;


    public LogisticsDynamicFloor(int type) {
        super(type);

        // Keys for this floor's points; the class reads its points through get with indexes 0, 1,
        // 3 and 4.
        super.ids = new String[] {"uflf_p1", "uflf_p2", "uflf_p3", "uflf_p4", "uflf_p5"};
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle bundle) {
        // Without a bundle there is no order id or tracker, so nothing is bound and no exposure is
        // reported.
        if (bundle == null) {
            return;
        }

        // Kept in a field because mTaskCallBack reads it when a jump reports back an action; it
        // defaults to an empty string.
        mOrderId = bundle.getString("order_id", "");
        // Can be null; onExpoMta then sends no exposure.
        mMtaManager = (OnceTracker) bundle.getSerializable("serializable_mta_obj");

        // Created only on the first bind and reused after that.
        if (mDisplayImg == null) {
            // 101: image display component
            mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance()
                    .createHolder(101);
        }
        mDisplayImg.bind(get(0).imgUrl , true, (ImageView) holder.getView(R.id.c7));
        mDisplayImg.refreshImage();


        // The two text lines behave differently when empty: point 1's view becomes INVISIBLE and
        // keeps its space, while point 3's view becomes GONE.
        handleTextView(holder, R.id.c8, get(1), false);
        handleTextView(holder, R.id.c9, get(3), true);


        // The jump row is bound only when handleArrow finds an imgTo target on point 4.
        if (handleArrow(get(4), holder, R.id.c5)){
            if (mJumpHolder == null) {
                // 100: jump component
                mJumpHolder = (JumpHandler) ComponentRegistry.getInstance()
                        .createHolder(100);
            }
            // Binds the c4 view to point 4's jump type and target. The jump reports actions back
            // through mTaskCallBack.
            mJumpHolder.bind(holder.getView(R.id.c4), get(4).imgToType, get(4).imgTo, mTaskCallBack);

            // Click tracking is attached only when the floor has a non-empty click point.
            if (super.floorMta != null && !TextUtils.isEmpty(super.floorMta.clickPoint)) {
                mJumpHolder.setParams(super.floorMta.clickPoint, super.floorMta.clickParam, "");
            }
        }

        onExpoMta(holder.getContextSafe());
    }

    /**
     * Binds one text line from point.tc, and point must not be null because its fields are read
     * directly. forceHiden chooses GONE over INVISIBLE when the text is empty.
     */
    private void handleTextView(final FloorHolder holder, final int id, final FloorPoint point, boolean forceHiden) {
        final TextView textView = (TextView) holder.getView(id);
        if (textView == null) {
            return;
        }

        if (TextUtils.isEmpty(point.tc)) {
            if (forceHiden) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }

        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(point.tc);

            // A size of 0 keeps the size from the layout.
            if (point.ts != 0) {
                textView.setTextSize(point.ts);
            }

            if (!TextUtils.isEmpty(point.tco)) {
                textView.setTextColor(JumpUtils.parseColor(point.tco));
            }

            // The view can be rebound with a point that has no link, so the old listener is
            // cleared first; otherwise a link from an earlier bind would still fire.
            textView.setOnClickListener(null);
            textView.setClickable(false);
            if (!TextUtils.isEmpty(point.tu) && textView.getContext() != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // do mta
                        if (floorMta != null && !TextUtils.isEmpty(floorMta.clickPoint) ) {
                            TrackingHelper.sendOrderMta(textView.getContext(), 10, floorMta.clickPoint, floorMta.clickParam, "");
                        }

                        // tuType 0 opens point.tu as a web page and 2 opens it as a URI. Any other
                        // type only sends the click tracking.
                        if (point.tuType == 0) {
                            DeepLinkMHelper.startWebActivity(textView.getContext(), point.tu);
                        } else if (2 == point.tuType) {//协议跳转
                            JumpUtils.openUri(textView.getContext(), point.tu);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true and shows the arrow only when point has a non-empty imgTo; a null point hides
     * it.
     */
    private boolean handleArrow(FloorPoint point, FloorHolder holder, int id) {
        if (point == null || TextUtils.isEmpty(point.imgTo)) {
            holder.setVisible(id, false);
            return false;
        } else {
            holder.setVisible(id, true);
            return true;
        }

    }


    /**
     * "refresh" posts od_need_refresh with an extras Bundle holding refresh=true, and "send_event"
     * posts od_jump_to_logistics_track. Both events carry mOrderId from the latest bind, and other
     * actions are ignored.
     */
    private final ButtonActionListener mTaskCallBack = new ButtonActionListener() {
        @Override
        public void run(String action) {
            if (action.equals("refresh")) {
                OrderEvent event = new OrderEvent("od_need_refresh", mOrderId);
                event.extras = new Bundle();
                event.extras.putBoolean("refresh", true);

                JumpUtils.getEventBus().post(event);
            } else if (action.equals("send_event")) {
                OrderEvent event = new OrderEvent("od_jump_to_logistics_track", mOrderId);
                JumpUtils.getEventBus().post(event);
            }
        }
    };

    @Override
    public void onExpoMta(Context context) {
        // Exposure is sent only when there is a tracker, floor tracking data, and a non-empty
        // exposure point.
        if (mMtaManager != null && super.floorMta != null && !TextUtils.isEmpty(super.floorMta.exPoint)) {
            mMtaManager.showOnce(context, super.floorMta.exPoint, super.floorMta.exParam, "OrderCenter_Detail_New");
        }
    }

}
