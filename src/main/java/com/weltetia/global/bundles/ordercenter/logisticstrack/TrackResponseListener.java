/*
 * Callback for the logistics HTTP request. onReady puts the order id from the state into the JSON
 * parameters. onEnd parses the body into the shared state and either fills the screen through
 * populateAll or posts the empty-page event. onError, a null state, missing messages or order
 * info, and any exception while parsing all lead to the empty page.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.CallConfig;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class TrackResponseListener implements HttpGroup.OnCommonListener {
    final LogisticsTrackInteractor interactor;

    TrackResponseListener(LogisticsTrackInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // With no state there is nothing to parse into, so the empty page is shown at once.
        if (interactor.state == null) {
            interactor.postEvent(new TrackEvent("track_show_empty_page"));
            return;
        }
        try {
            JDJSONObject data = httpResponse.getFastJsonObject();
            JDJSONArray messages = data.getJSONArray("orderMessageList");
            ((LogisticsTrackState) interactor.state).title = data.optString("title", "");
            String callConfig = data.optString("callConfig");
            JDJSONObject info = data.getJSONObject("orderInfoMap");
            JDJSONObject wareIds = data.getJSONObject("wareInfoMap");
            JDJSONObject map = data.getJSONObject("trackMap");

            // callConfig is parsed only when the string is non-empty; otherwise any earlier value
            // stays.
            if (!TextUtils.isEmpty(callConfig)) {
                ((LogisticsTrackState) interactor.state).callConfig = JDJSON.parseObject(callConfig, CallConfig.class);
            }
            if (map != null) {
                // the track map values are read but not stored
                map.optBoolean("showMap");
                map.optString("arrivedTimeDocPre");
                map.optString("arrivedTimeDocMid");
                map.optString("arrivedTimeDocAft");
            }

            // Ware ids are stored before the emptiness check, so they are kept even when the empty
            // page is shown.
            LogisticsTrackInteractor.populateWareIds(interactor, wareIds);
            // The screen needs both at least one message and an order info object; either one
            // missing gives the empty page.
            if (messages == null || messages.size() == 0 || info == null) {
                interactor.postEvent(new TrackEvent("track_show_empty_page"));
                return;
            }
            interactor.setOrderInfo(info);
            interactor.setMessages(messages);

            LogisticsTrackInteractor.populateAll(interactor, info, messages);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("LogisticsTrackInteractor", "parse data in exception --->" + e.getMessage());
                e.printStackTrace();
            }
            // Any parse failure, including a null body object, ends on the empty page; the message
            // and stack trace are logged only when Log.D is set.
            interactor.postEvent(new TrackEvent("track_show_empty_page"));
        }
    }

    @Override
    public void onError(HttpError httpError) {
        interactor.postEvent(new TrackEvent("track_show_empty_page"));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        // Reads the orderId that handleIntent set from the intent before the request started.
        httpSettingParams.putJsonParam("orderId", ((LogisticsTrackState) interactor.state).orderId);
    }
}
