/*
 * Fetches extended order info from the order-center extOrderInfo function and hands the parsed
 * result to a caller-supplied callback instead of the EventBus. The callback gets the parsed
 * object on success and null on a network error.
 */
package com.weltetia.global.bundles.ordercenter.network.interactor;

import com.jd.framework.json.JDJSON;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.ExtOrderInfo;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import a.a.a.a.text.JsonUtils;
import order.navigation.CartHelper;

public class ExtOrderInfoInteractor extends BaseInteractor {

    /**
     * Receives the parsed ExtOrderInfo, or null when the request failed.
     */
    public interface ExtOrderInfoCallback {

        void onExtOrderInfo(ExtOrderInfo info);
    }

    /**
     * A null callback is allowed; the request is still sent, but its result is discarded.
     */
    public void requestExtOrderInfo(final ExtOrderInfoCallback callback) {
        HttpSetting setting = JsonUtils.createHttpSetting(true);
        setting.setHost(CartHelper.getOrderCenterHost());
        setting.setFunctionId("extOrderInfo");
        setting.setAttempts(1);
        setting.putJsonParam("plugin_version", AuraBundleConfig.getInstance().getBundleVersionCode("com.weltetia.global.bundles.ordercenter"));
        setting.setEffect(0);

        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // The whole response body is parsed as one ExtOrderInfo, with no check of a status
                // code first.
                ExtOrderInfo extOrderInfo = JDJSON.parseObject(httpResponse.getString(), ExtOrderInfo.class);
                if (callback != null) {
                    callback.onExtOrderInfo(extOrderInfo);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int i, int i2) {
            }

            @Override
            public void onError(HttpError httpError) {
                if (callback != null) {
                    callback.onExtOrderInfo(null);
                }
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int focus) {

    }
}
