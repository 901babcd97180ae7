/*
 * Handles the presale balance-payment request. onReady sends the state's formTitle as the order
 * id, together with isManual and the selected coupon ids. onEnd copies the reply's presaleCoupons
 * block into the presenter's state, covering the header floor, amount floors, stage prices, texts
 * and selected coupon ids, then posts an od_blance_payment event with a null code. onError is
 * empty, so a failure posts nothing.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.AmountItemFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PreSalePriceFloor;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

class PresaleCouponListener implements HttpGroup.OnCommonListener {
    final boolean isManual;
    final List selectedIds;
    final NewOrderDetailPresenter presenter;

    PresaleCouponListener(NewOrderDetailPresenter presenter, boolean isManual, List selectedIds) {
        this.presenter = presenter;
        this.isManual = isManual;
        this.selectedIds = selectedIds;
    }

    @Override
    public void onEnd(HttpResponse response) {
        JDJSONObject dataJson = response.getFastJsonObject();

        //如果当前对象的状态不存在
        if (presenter.state == null) {
            return;
        }

        JDJSONObject presaleCoupons = dataJson.optJSONObject("presaleCoupons");
        if (presaleCoupons != null) {
            String titlePrice = presaleCoupons.optString("wpf_titlePrice");
            // The header is a JSON string nested in this field and is parsed only when non-empty;
            // otherwise the previous header stays.
            if (titlePrice != null && !titlePrice.isEmpty()) {
                presenter.state.header = JDJSON.parseObject(titlePrice, AmountItemFloor.class);
            }

            JDJSONArray floorJSONArray = presaleCoupons.optJSONArray("wpf_p1List");
            // Lists are replaced only when their array is present. Each is parsed from its
            // re-serialized text into typed floors.
            if (floorJSONArray != null) {
                presenter.state.amountList = JDJSON.parseArray(floorJSONArray.toJSONString(), AmountItemFloor.class);
            }

            // 预售价格
            JDJSONArray preSellPriceJSONArray = presaleCoupons.optJSONArray("preSellPriceList");
            if (preSellPriceJSONArray != null) {
                presenter.state.stageList = JDJSON.parseArray(preSellPriceJSONArray.toJSONString(), PreSalePriceFloor.class);
            }

            // The scalar fields below are overwritten each time presaleCoupons exists, taking
            // whatever optString returns for absent keys.
            presenter.state.title = presaleCoupons.optString("payRemainingTitle");

            //优惠券提示文字（未保存）
            presaleCoupons.optString("couponTipText");

            //优惠券名称
            presenter.state.agreementText = presaleCoupons.optString("couponEntryText");

            //选择优惠券
            presenter.state.couponText = presaleCoupons.optString("selectedCouponText");

            //尾款提示
            presenter.state.tips = presaleCoupons.optString("payRemainingTipText");

            presenter.state.totalLabel = presaleCoupons.optString("totalPriceText");

            presenter.state.totalPrice = presaleCoupons.optString("totalPrice");

            presenter.state.payLabel = presaleCoupons.optString("remainingAmountText");

            presenter.state.payTips = presaleCoupons.optString("remainingAmountStr");

            //优惠券限制信息（未保存）
            presaleCoupons.optString("couponLimitInfo");

            presenter.state.recommendDiscount = presaleCoupons.optString("couponDiscount");

            presenter.state.orderTime = presaleCoupons.optLong("remainingAmount");

            presenter.state.buttonText = presaleCoupons.optString("submitButtonText");

            JDJSONArray selectedCouponIds = presaleCoupons.optJSONArray("selectedCouponIds");
            if (selectedCouponIds != null) {
                presenter.state.couponIds = JDJSON.parseArray(selectedCouponIds.toJSONString(), String.class);
            }
        }
        //提交事件
        presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequestWithCode(presenter, "od_blance_payment", null));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams settings) {
        // Reads presenter.state without a null check, so the state must exist when the request is
        // prepared; formTitle is what gets sent as orderId.
        settings.putJsonParam("orderId", presenter.state.formTitle);
        settings.putJsonParam("isManual", isManual);
        settings.putJsonParam("selectedIds", selectedIds);
    }

    @Override
    public void onError(HttpError error) {

    }
}
