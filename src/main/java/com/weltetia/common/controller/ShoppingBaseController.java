/*
 * Builds one HttpSetting for the order-center host, turns each CartSkuSummary into a map of skuId,
 * num and storeId, and queues the request on the activity's asynchronous HTTP pool. The method
 * returns before any answer. The HttpGroup listener later passes readiness, a CartResponse built
 * from the JSON body, or an error text to the caller's ShoppingListener, and any of these is
 * dropped when the listener is null. getResultMsg chooses the text to show for a CartResponse.
 */
package com.weltetia.common.controller;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts products in the shopping cart through the backend (functionId "addToCart", params
 * cartSkuList [{skuId, num, storeId}] and source) and reports the cart's answer
 * ({resultCode, resultMsg, info}) to a ShoppingListener.
 */
public class ShoppingBaseController {

    /**
     * Returned by getResultMsg when the response is null or its message is null or empty.
     */
    private static final String DEFAULT_RESULT_MSG = "Could not add to the cart, please try again later.";

    public interface ShoppingListener {
        void onReady();

        void onEnd(CartResponse cartResponse);

        void onError(String message);
    }

    /**
     * skus must not be null, because the loop would throw NullPointerException, while an empty
     * list sends an empty cartSkuList; effect is sent as 1 or 0.
     */
    public static void addMultiProductToCart(BaseActivity activity, ArrayList<CartSkuSummary> skus, String source,
                                             final ShoppingListener listener, boolean effect, boolean onTouchEvent,
                                             boolean notifyUser) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(HostConfig.getInstance().getHost("ordercenter_host"));
        setting.setFunctionId("addToCart");
        setting.setEffect(effect ? 1 : 0);
        setting.setOnTouchEvent(onTouchEvent);
        setting.setNotifyUser(notifyUser);
        List<Map<String, Object>> skuList = new ArrayList<Map<String, Object>>();
        for (CartSkuSummary sku : skus) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("skuId", sku.getSkuId());
            item.put("num", sku.getNum());
            item.put("storeId", sku.storeId);
            skuList.add(item);
        }
        setting.putJsonParam("cartSkuList", skuList);
        // A null source leaves the key out of the request entirely rather than sending a null
        // value.
        if (source != null) {
            setting.putJsonParam("source", source);
        }
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject json = httpResponse.getFastJsonObject();
                if (listener == null) {
                    return;
                }
                // A response without a JSON body is reported through onError with a fixed text
                // instead of onEnd, so onEnd always receives a built CartResponse.
                if (json == null) {
                    listener.onError("empty cart response");
                    return;
                }
                // A missing resultCode becomes -1, so callers can tell an absent code from one the
                // backend sent.
                listener.onEnd(new CartResponse(json.optInt("resultCode", -1), json.optString("resultMsg"),
                        json.optJSONObject("info")));
            }

            @Override
            public void onError(HttpError httpError) {
                if (listener != null) {
                    // String.valueOf gives the error's toString, or "null" when no error object
                    // came.
                    listener.onError(String.valueOf(httpError));
                }
            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /** The cart's message, or a general one when there is none. */
    public static String getResultMsg(CartResponse response) {
        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
            return response.getResultMsg();
        }
        return DEFAULT_RESULT_MSG;
    }
}
