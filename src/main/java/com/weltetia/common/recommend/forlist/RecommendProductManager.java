package com.weltetia.common.recommend.forlist;

import com.weltetia.common.BaseActivity;

/**
 * Loads the recommended products shown under a page's list and asks the page to refresh through
 * onRefreshListData. Recommendations are not part of this module: loading finds none, so the
 * list is never refreshed for them.
 */
public class RecommendProductManager {

    private final RecommendUtil recommendUtil = new RecommendUtil();

    public RecommendProductManager(BaseActivity activity, int type, String[] params) {
    }

    public RecommendUtil getRecommendUtil() {
        return recommendUtil;
    }

    /** Loads the next recommendations; there are none, so nothing changes. */
    public void loadRecommendData() {
    }

    /** Forgets the loaded recommendations so the next load starts over. */
    public void reSet() {
    }

    /** Reports the shown recommendations; none are shown. */
    public void sendExposureMta() {
    }

    /** Called when loaded recommendations should appear in the page's list. */
    protected void onRefreshListData() {
    }
}
