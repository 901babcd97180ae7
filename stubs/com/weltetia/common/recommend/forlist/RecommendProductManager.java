// Stand-in for the app's recommended-products service (outside this module): loads the recommended
// products page by page from the backend through the app's network group (functionId
// "recommendProducts", params type, page, pageSize; answer products [{skuId, name, price, imageUrl}] and
// hasMore) and hands them to its RecommendUtil, which makes the rows of the page's list.
package com.weltetia.common.recommend.forlist;

import android.util.Log;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * Loads the recommended products shown under a page's list and asks the page to refresh through
 * onRefreshListData.
 */
public class RecommendProductManager {

    private static final int PAGE_SIZE = 4;

    private final BaseActivity activity;
    private final int type;
    private final RecommendUtil recommendUtil = new RecommendUtil();
    private int page;
    private boolean hasMore = true;
    private boolean loading;
    /** Raised by reSet, so that the answer of a load asked before it is dropped. */
    private int round;

    public RecommendProductManager(BaseActivity activity, int type, String[] params) {
        this.activity = activity;
        this.type = type;
    }

    public RecommendUtil getRecommendUtil() {
        return recommendUtil;
    }

    /** Loads the next page of recommendations, unless one is on its way or the last came in. */
    public void loadRecommendData() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        final int askedRound = round;
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(HostConfig.getInstance().getHost("ordercenter_host"));
        setting.setFunctionId("recommendProducts");
        setting.putJsonParam("type", type);
        setting.putJsonParam("page", page + 1);
        setting.putJsonParam("pageSize", PAGE_SIZE);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject json = httpResponse.getFastJsonObject();
                if (askedRound != round) {
                    return;
                }
                loading = false;
                if (json == null || json.optJSONArray("products") == null) {
                    return;
                }
                page++;
                hasMore = json.optBoolean("hasMore");
                recommendUtil.addProducts(json.optJSONArray("products"), hasMore);
                onRefreshListData();
            }

            @Override
            public void onError(HttpError httpError) {
                if (askedRound == round) {
                    loading = false;
                }
            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /** Forgets the loaded recommendations so the next load starts over. */
    public void reSet() {
        round++;
        page = 0;
        hasMore = true;
        loading = false;
        recommendUtil.clear();
    }

    /** Reports the shown recommendations (to the log, as the analytics stand-ins do). */
    public void sendExposureMta() {
        Log.d("RecommendProduct", "exposure type " + type + ": " + recommendUtil.getRecommendItemCount() + " products");
    }

    /** Called when loaded recommendations should appear in the page's list. */
    protected void onRefreshListData() {
    }
}
