/*
 * Shows a single image banner whose data comes from the first floor point, id ufbf_p1, when that
 * point has element type 4. init parses that point's eleValue JSON into bannerPoint. onHandBusi
 * then loads the image, sizes the view to the screen width once the bitmap arrives, and routes a
 * tap to a refresh event followed by the handler's jump. onExpoMta reports exposure through the
 * OnceTracker taken from the latest bind's bundle, so it does nothing before a bind has supplied
 * one.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.callback.ButtonActionListener;
import app.order.holder.FloorHolder;
import app.order.item.ComponentRegistry;
import app.order.item.JumpClickListener;
import app.order.item.JumpHandler;
import order.dedup.OnceTracker;
import order.navigation.JumpUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.BannerPoint;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.CommonFloorData;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorPoint;
import com.weltetia.jdsdk.utils.DPIUtil;

public class BannerDynamicFloor extends BaseDynamicFloor {

    public BannerPoint bannerPoint;
    private JumpHandler mJumpHolder;
    private OnceTracker mMtaManager;
    private String mOrderId;

    public BannerDynamicFloor(int type) {
        super(type);
        // These ids decide which floor points BaseDynamicFloor.init collects; this floor reads
        // only index 0.
        ids = new String[]{"ufbf_p1"};
    }

    @Override
    public void init(JDJSONObject json, CommonFloorData floorData) {
        super.init(json, floorData);
        // With no points, or a first point of another element type, bannerPoint stays null and
        // onHandBusi returns early.
        if (points != null && points.size() > 0) {
            FloorPoint point = points.get(0);
            // element type 4 carries the banner data
            if (point.eleType == 4) {
                bannerPoint = JDJSON.parseObject(point.eleValue, BannerPoint.class);
            }
        }
    }

    @Override
    public void onExpoMta(Context context) {
        // Needs a tracker from an earlier bind, floor tracking data and a non-empty exposure
        // point; the page tag is passed to showOnce.
        if (mMtaManager != null && floorMta != null
                && !TextUtils.isEmpty(floorMta.exPoint)) {
            mMtaManager.showOnce(context, floorMta.exPoint,
                    floorMta.exParam, "OrderCenter_Detail_New");
        }
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle param) {
        // Without banner data nothing is bound, since the image, click and tracking setup below
        // all read bannerPoint.
        if (param == null || bannerPoint == null) {
            return;
        }
        mOrderId = param.getString("order_id", "");
        // Replaced on every bind, and null if the bundle lacks the key; onExpoMta checks for that.
        mMtaManager = (OnceTracker) param.getSerializable("serializable_mta_obj");
        if (mJumpHolder == null) {
            mJumpHolder = (JumpHandler)
                    ComponentRegistry.getInstance().createHolder(100);
        }
        final SimpleDraweeView bg = (SimpleDraweeView) ((BaseViewHolder) holder).getView(R.id.c3);
        JDImageUtils.displayImage(bannerPoint.imgUrl, bg, new JDImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, JDFailReason jdFailReason) {
                // A failed load hides the view, so no empty frame stays on the page; a cancelled
                // load does the same.
                bg.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // A null bitmap changes neither size nor visibility, so the view keeps its state
                // from before the load.
                if (bitmap != null) {
                    int h = bitmap.getHeight();
                    int w = bitmap.getWidth();
                    int screenWidth = DPIUtil.getWidth();
                    // Keeps the bitmap's aspect ratio at full screen width: a 750×300 bitmap on a
                    // 1080-pixel screen gives 1080*300/750 = 432; integer division drops any
                    // remainder.
                    int bgHeight = (screenWidth * h) / w;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            screenWidth, bgHeight);
                    bg.setLayoutParams(lp);
                    bg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                bg.setVisibility(View.GONE);
            }
        });
        // A view holds only one OnClickListener, so the listener set below replaces the one that
        // bind put on the same view, and runs that jump itself.
        mJumpHolder.bind(((BaseViewHolder) holder).getView(R.id.c3), bannerPoint.jumpType, bannerPoint.jumpUrl, mTaskCallBack);
        if (floorMta != null && !TextUtils.isEmpty(floorMta.clickPoint)) {
            // Click tracking values are passed to the handler only when the floor has a non-empty
            // click point.
            mJumpHolder.setParams(floorMta.clickPoint, floorMta.clickParam, "");
        }
        ((BaseViewHolder) holder).getView(R.id.c3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the banner posts a refresh event, then jumps as the banner's jump type says.
                mTaskCallBack.run("refresh");
                // Wraps the same handler, so the jump uses the type and URL that bind set above.
                new JumpClickListener(mJumpHolder).onClick(view);
            }
        });
    }

    private final ButtonActionListener mTaskCallBack = new ButtonActionListener() {
        @Override
        public void run(String actionName) {
            switch (actionName) {
                case "refresh":
                    OrderEvent event = new OrderEvent("od_need_refresh", mOrderId);
                    event.extras = new Bundle();
                    // Here the refresh flag comes from the banner data instead of being always
                    // true; other action names match no case and do nothing.
                    event.extras.putBoolean("refresh", bannerPoint.refresh);
                    JumpUtils.getEventBus().post(event);
                    break;
            }
        }

    };

}
