/*
 * Connects the logistics screen to LogisticsTrackInteractor and its state. It reads the order id
 * and source page from the launching intent, turns TrackEvents posted by the interactor into calls
 * on the view, and gives the view getters over the shared LogisticsTrackState. getDisplayList
 * flattens items, the promise text, a divider and messages into the one list the adapter shows.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.DividerLine;
import com.jd.lib.ordercenter.core.model.ItemEntity;
import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.Product;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import order.presenter.OrderInteractor;
import order.presenter.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class LogisticsTrackPresenter extends OrderPresenter {

    LogisticsTrackPresenter(LogisticsTrackView ui) {
        // The cast accepts only LogisticsTrackActivity; any other LogisticsTrackView throws
        // ClassCastException here.
        super((LogisticsTrackActivity) ui);
    }

    private LogisticsTrackState getState() {
        return (LogisticsTrackState) ((LogisticsTrackInteractor) interactor).getState();
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // With no intent the state is left unchanged and false is returned without calling the
        // parent.
        if (intent == null) {
            return false;
        }
        Product product = (Product) intent.getSerializableExtra("product");
        // A "product" extra takes priority over an "orderId" string extra, and a missing id
        // becomes an empty string, not null.
        if (product != null) {
            getState().orderId = product.getOrderId();
        } else {
            String orderId = intent.getStringExtra("orderId");
            getState().orderId = orderId == null ? "" : orderId;
        }
        String fromPage = intent.getStringExtra("fromPage");
        // "-100" marks a screen opened without a source page and ends up in getPageParam.
        getState().fromPage = fromPage == null ? "-100" : fromPage;
        return super.handleIntent(intent);
    }

    @Override
    protected OrderInteractor createInteractor() {
        return new LogisticsTrackInteractor(context);
    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    public void onEventMainThread(TrackEvent event) {
        // Dispatches on the event's type string; any type not listed is ignored.
        switch (event.getType()) {
            case "track_set_all_info": {
                ((LogisticsTrackView) getUI()).showAllInfo(getState().itemList, getState());
                break;
            }

            case "track_show_empty_page": {
                ((LogisticsTrackView) getUI()).showEmptyPage();
                break;
            }

            case "track_set_order_info": {
                ((LogisticsTrackView) getUI()).showOrderInfo(getState().itemList, getState().promiseText);
                break;
            }
            case "track_set_track_info": {
                ((LogisticsTrackView) getUI()).showTrackInfo(getState().messageList, null);
                break;
            }
        }
    }

    @Override
    protected IBaseUI createNullObject() {
        return new NullLogisticsTrackView();
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    String getOrderId() {
        return getState().orderId;
    }

    CallConfig getCallConfig() {
        return getState().callConfig;
    }

    String getFromPage() {
        return getState().fromPage;
    }

    /**
     * Builds, in order: every item, the promise text only if it is non-empty, one DividerLine,
     * then every message. E.g. 2 items, a promise text and 3 messages give 7 entries.
     */
    public ArrayList<Object> getDisplayList() {
        ArrayList<Object> objects = new ArrayList<Object>();
        LogisticsTrackState state = getState();
        List<ItemEntity> itemList = state.itemList;
        String promiseText = state.promiseText;
        DividerLine dividerLine = new DividerLine();
        ArrayList<MessageEntity> logisticsList = state.messageList;
        // addAll needs a non-null list; messageList is always non-null once setMessages has run.
        objects.addAll(itemList);
        if (!TextUtils.isEmpty(promiseText)) {
            objects.add(promiseText);
        }
        objects.add(dividerLine);
        objects.addAll(logisticsList);
        return objects;
    }

    String getTitle() {
        // Uses the title from the response, or a string resource when it is null or empty.
        return TextUtils.isEmpty(getState().title) ? StringUtil.getString(R.string.ex) : getState().title;
    }

    public int getMessageCount() {
        List<MessageEntity> list = getState().messageList;
        // Returns 0 for both a null and an empty message list.
        return list == null || list.isEmpty() ? 0 : list.size();
    }
}
