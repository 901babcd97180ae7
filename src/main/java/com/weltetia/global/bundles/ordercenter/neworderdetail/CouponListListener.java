/*
 * Handles the coupon-list request for an order. onReady sends the order id and the selected coupon
 * ids. onEnd copies the reply's presaleCoupons block into the presenter's state, then posts an
 * od_blance_couponlist event carrying the reply's busCode, after showing a centered toast when
 * busCode is "2". onError is empty, so a failed request posts no event and leaves the state as it
 * was.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.List;

class CouponListListener implements HttpGroup.OnCommonListener {
    final String orderId;
    final List selectedIds;
    final NewOrderDetailPresenter presenter;

    CouponListListener(NewOrderDetailPresenter presenter, String orderId, List selectedIds) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.selectedIds = selectedIds;
    }

    @Override
    public void onEnd(HttpResponse response) {
        // busCode is read and the toast is shown before the state check, so the toast appears even
        // when the method then returns early.
        String busCode = response.getFastJsonObject().optString("busCode");
        if ("2".equals(busCode)) {
            ToastUtils.showToastInCenter(StringUtil.getString(R.string.fh));
        }
        JDJSONObject dataJson = response.getFastJsonObject();

        //如果当前的状态不存在
        if (presenter.state == null) {
            return;
        }

        JDJSONObject presaleCoupons = dataJson.optJSONObject("presaleCoupons");
        if (presaleCoupons != null) {
            JDJSONArray couponList = presaleCoupons.optJSONArray("canUsedCouponList");
            // Each list is replaced only when its array is present; a missing array keeps the
            // previous value. The array is serialized back to text so JDJSON can parse it into
            // typed CouponInfo objects.
            if (couponList != null) {
                // 可用优惠券
                presenter.state.usableCoupons = JDJSON.parseArray(couponList.toJSONString(), CouponInfo.class);
            }
            JDJSONArray notCanUsedCouponList = presaleCoupons.optJSONArray("notCanUsedCouponList");
            if (notCanUsedCouponList != null) {
                // 不可用优惠券
                presenter.state.unusableCoupons = JDJSON.parseArray(notCanUsedCouponList.toJSONString(), CouponInfo.class);
            }
            JDJSONArray selectedCouponIds = presaleCoupons.optJSONArray("selectedCouponIds");
            if (selectedCouponIds != null) {
                presenter.state.couponIds = JDJSON.parseArray(selectedCouponIds.toJSONString(), String.class);
            }


            // 优惠券提示文字（未保存）
            presaleCoupons.optString("couponTipText");
            presenter.state.agreementText = presaleCoupons.optString("couponEntryText");
            presenter.state.couponText = presaleCoupons.optString("selectedCouponText");
            presenter.state.totalPrice = presaleCoupons.optString("totalPrice");
            presenter.state.payLabel = presaleCoupons.optString("remainingAmountText");
            // 叠加说明（未保存）
            presaleCoupons.optString("dongOverlapStr");
            presenter.state.recommendCount = presaleCoupons.optInt("selectedCouponSize");
            presenter.state.recommendDiscount = presaleCoupons.optString("couponDiscount");
        }
        // Posted whenever a state exists, even if presaleCoupons was absent and nothing was
        // updated.
        presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequestWithCode(presenter, "od_blance_couponlist", busCode));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams settings) {
        settings.putJsonParam("orderId", orderId);
        // selectedIds is sent as the raw list that was given to the constructor.
        settings.putJsonParam("selectedIds", selectedIds);
    }

    @Override
    public void onError(HttpError error) {

    }
}
