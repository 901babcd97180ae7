/*
 * Calls the presenter makes on the logistics screen: one per TrackEvent type, either the full item
 * and message list, order info only, track info only or the empty page.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack;

import com.jd.lib.ordercenter.core.model.ItemEntity;
import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.DiliverManInfo;

import java.util.ArrayList;
import java.util.List;

interface LogisticsTrackView extends IBaseUI {

    void showAllInfo(List<ItemEntity> itemList, LogisticsTrackState state);

    void showOrderInfo(List<ItemEntity> itemList, String promiseText);

    void showTrackInfo(ArrayList<MessageEntity> trackList, DiliverManInfo deliverInfo);

    void showEmptyPage();
}
