/*
 * Requests a payment URL for an order and reports the outcome through one callback. requestPayUrl
 * builds a getPayUrl request from a PayParam and queues it on the shared async pool with this
 * object as listener. onEnd parses the response JSON into a PayUrlEntity and hands it over with
 * result code 3. A parse failure, a null result or onError instead deliver a fresh entity with
 * code 4. With no callback set, every outcome is dropped.
 */
package order.interactor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayParam;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayUrlEntity;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public abstract class PayUrlInteractor<T, E extends BaseEntity> implements HttpGroup.OnCommonListener {

    private PayUrlCallback<E> callback;

    /**
     * reqType is not stored; only the callback is kept.
     */
    public PayUrlInteractor(int reqType, PayUrlCallback<E> callback) {
        this.callback = callback;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void notifyError() {
        if (callback == null) {
            return;
        }
        // The entity is passed through a raw cast because the callback is typed with E, which need
        // not be PayUrlEntity.
        PayUrlEntity obj = new PayUrlEntity();
        obj.setResultCode(4);
        ((PayUrlCallback) callback).onResult(obj);
        if (Log.D) {
            Log.d("BaseInteractor", "on executing error command");
        }
    }

    public final void requestPayUrl(T t) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.putJsonParam("plugin_version",
                AuraBundleConfig.getInstance().getBundleVersionCode("com.weltetia.global.bundles.ordercenter"));
        // t must be a PayParam; any other type throws ClassCastException here, before anything is
        // sent.
        PayParam payParam = (PayParam)t;
        httpSetting.setFunctionId("getPayUrl");
        httpSetting.setNotifyUser(true);
        httpSetting.setEffectState(1);
        httpSetting.setEffect(1);
        // presaleStepPay and OrderExpTime are sent only when set; for example, a payStepType of 0
        // leaves the step parameter out.
        if(payParam.payStepType != 0){
            httpSetting.putJsonParam("presaleStepPay",payParam.payStepType);
        }
        if (!android.text.TextUtils.isEmpty(payParam.OrderExpTime)) {
            httpSetting.putJsonParam("OrderExpTime", payParam.OrderExpTime);
        }
        httpSetting.putJsonParam("OrderId", payParam.OrderId);
        httpSetting.putJsonParam("OrderType", payParam.OrderType);
        httpSetting.putJsonParam("FactPrice", payParam.FactPrice);
        httpSetting.setHost(HostConfig.getInstance().getHost("ordercenter_host"));

        httpSetting.setListener(this);
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (callback == null) {
            return;
        }
        // delivered turns true once parsing succeeds, so from then on an exception comes from the
        // delivery step, not from parsing.
        boolean delivered = false;
        try {
            PayUrlEntity obj = JDJSON.parseObject(String.valueOf(httpResponse.getJSONObject()), PayUrlEntity.class);
            delivered = true;
            if (obj == null) {
                notifyError();
            } else {
                obj.setResultCode(3);
                ((PayUrlCallback) callback).onResult(obj);
            }
            if (Log.D) {
                Log.d("BaseInteractor", "on executing suc command");
            }
        } catch (Exception e) {
            // An exception thrown by the callback itself also lands here; onResult is not run a
            // second time in that case.
            if (!delivered) {
                notifyError();
            }
            if (Log.E) {
                Log.e("BaseInteractor", "parse httpResponse comes error--->" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {

        notifyError();
    }

}
