/*
 * Renders a dynamic floor with one image and three text lines built from four FloorPoint entries,
 * then reports exposure. onHandBusi stores the order id and a serialized tracker from the bundle.
 * It creates the image loader from ComponentRegistry on first use and reuses it afterwards. It
 * binds the image from point 0 and the texts from points 1 to 3 through handleTextView. Point 2's
 * view also gets a trailing icon only when that point has a jump url. Exposure is reported last,
 * after the tracker from the bundle has been stored, because onExpoMta reads that field.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.util.TrackingHelper;
import app.order.callback.ButtonActionListener;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import app.order.holder.FloorHolder;
import order.dedup.OnceTracker;
import order.navigation.JumpUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorPoint;

/**
 * 将动态楼层反序列化为此楼层实体，进行业务数据传递。
 *
 * 清关码动态楼层
 */
public class CertificationDynamicFloor extends BaseDynamicFloor {

    /**
     * Created on the first onHandBusi call and reused on later binds of this floor.
     */
    private BannerImageLoader mDisplayImg;
    private String mOrderId;
    /**
     * Replaced from the bundle on every bind; it is null when the bundle lacks the entry, and then
     * onExpoMta reports nothing.
     */
    private OnceTracker mMtaManager;


    private final ButtonActionListener mTaskCallBack = new ButtonActionListener() {

        @Override
        public void run(String s) {
            switch (s) {
                case "refresh":
                    OrderEvent orderEvent = new OrderEvent("od_need_refresh", mOrderId);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("refresh", true);
                    orderEvent.extras = bundle;
                    JumpUtils.getEventBus().post(orderEvent);
                    break;
                default:
                    break;
            }

        }
    };

    public CertificationDynamicFloor(int floorType) {
        super(floorType);
        // Four keys; onHandBusi reads points by index 0 to 3.
        this.ids = new String[]{
                "ufrnf_p1",
                "ufrnf_p2",
                "ufrnf_p3",
                "ufrnf_p4"
        };
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle bundle) {
        // Without a bundle the views keep whatever they last showed, and no exposure is sent.
        if (null == bundle) {
            return;
        }
        // A missing order id becomes an empty string rather than null.
        this.mOrderId = bundle.getString("order_id", "");
        this.mMtaManager = (OnceTracker) bundle.getSerializable("serializable_mta_obj");

        if (null == mDisplayImg) {
            mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
        }
        mDisplayImg.bind(get(0).imgUrl, true, (ImageView) ((BaseViewHolder) holder).getView(R.id.ag));
        handleTextView(holder, R.id.av, get(1));
        handleTextView(holder, R.id.aw, get(2));
        handleTextView(holder, R.id.ax, get(3));

        FloorPoint floor = get(2);
        TextView textView = (TextView) ((BaseViewHolder) holder).getView(R.id.aw);
        // The icon is cleared when there is no url, so a reused view does not keep it; otherwise
        // R.drawable.fc goes in the right-hand slot.
        if (TextUtils.isEmpty(floor.tu)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(holder.getContextSafe(), R.drawable.fc), null);
        }

        onExpoMta(holder.getContextSafe());
    }

    /**
     * Fills one text view from a point: text, optional size and colour, and a click action only
     * when the point has a url.
     */
    private void handleTextView(FloorHolder holder, int id, FloorPoint floor) {
        TextView textView = (TextView) ((BaseViewHolder) holder).getView(id);
        if (null == textView) return;
        if (TextUtils.isEmpty(floor.tc)) {
            // INVISIBLE keeps the view's space in the layout, so the other lines do not shift.
            textView.setVisibility(View.INVISIBLE);
            return;
        }
        textView.setVisibility(View.VISIBLE);

        //文字内容
        textView.setText(floor.tc);
        //字体大小
        if (floor.ts != 0) {
            // The single-argument setTextSize takes sp, so a ts of 14 shows 14sp text; a ts of 0
            // keeps the layout's size.
            textView.setTextSize(floor.ts);
        }
        //字体颜色
        if (!TextUtils.isEmpty(floor.tco)) {
            textView.setTextColor(JumpUtils.parseColor(floor.tco));
        }
        //跳转事件
        if (!TextUtils.isEmpty(floor.tu) && null != textView.getContext()) {
            // On click, a click event is tracked first when floorMta has a click point; then
            // tuType 0 opens the url in a web activity, 2 opens it as a uri, and any other value
            // only tracks.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != floorMta && !TextUtils.isEmpty(floorMta.clickPoint)) {
                        TrackingHelper.sendOrderMta(textView.getContext(), 10, floorMta.clickPoint, floorMta.clickParam, "");
                    }

                    //跳转类型
                    int jumpType = 0;
                    if (jumpType == floor.tuType) {
                        //跳转类型标识，0 H5
                        DeepLinkMHelper.startWebActivity(textView.getContext(), floor.tu);
                    } else if (2 == floor.tuType) {
                        JumpUtils.openUri(textView.getContext(), floor.tu);
                    }
                }
            });
        } else {
            // Clearing the listener stops a reused view from keeping an old jump.
            textView.setOnClickListener(null);
        }
    }

    @Override
    public void onExpoMta(Context context) {
        // All three must be present; a missing tracker, floorMta or exposure point skips
        // reporting.
        if (null != mMtaManager && null != floorMta && !TextUtils.isEmpty(floorMta.exPoint)) {
            mMtaManager.showOnce(context, floorMta.exPoint, floorMta.exParam, "OrderCenter_Detail_New");
        }
    }
}
