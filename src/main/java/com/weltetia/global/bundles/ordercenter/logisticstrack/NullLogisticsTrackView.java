/*
 * View that does nothing for every call, returned by the presenter's createNullObject; isRetain
 * reports false, like the activity does.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack;

import com.jd.lib.ordercenter.core.model.ItemEntity;
import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.weltetia.common.entity.DiliverManInfo;

import java.util.ArrayList;
import java.util.List;

class NullLogisticsTrackView implements LogisticsTrackView {
    @Override
    public void showAllInfo(List<ItemEntity> itemList, LogisticsTrackState state) {

    }

    @Override
    public void showOrderInfo(List<ItemEntity> itemList, String promiseText) {

    }

    @Override
    public void showTrackInfo(ArrayList<MessageEntity> trackList, DiliverManInfo deliverInfo) {

    }

    @Override
    public void showEmptyPage() {

    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }
}
