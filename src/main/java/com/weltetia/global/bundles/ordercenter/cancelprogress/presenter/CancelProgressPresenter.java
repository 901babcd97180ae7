/*
 * Drives the cancel progress screen by reading orderId and fromPage from the launching Intent into
 * the interactor's CancelProgressState. It then turns the interactor's events into calls on the
 * PriceMessageView. The error event shows the no-data view. The views event passes order info,
 * prices with the refund prompt, and messages, all read from that same state. Getters expose the
 * state's orderId, title, call config and fromPage to the view.
 */
package com.weltetia.global.bundles.ordercenter.cancelprogress.presenter;

import order.presenter.OrderInteractor;
import order.presenter.OrderPresenter;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.cancelprogress.interactor.CancelProgressInteractor;
import com.weltetia.global.bundles.ordercenter.cancelprogress.state.CancelProgressState;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myOrderDetail.view.activity.CancelProgressActivity;
import com.weltetia.global.bundles.ordercenter.refund.view.NoOpPriceMessageView;
import com.weltetia.global.bundles.ordercenter.refund.view.PriceMessageView;

public class CancelProgressPresenter extends OrderPresenter {


    public CancelProgressPresenter(PriceMessageView ui) {
        // The view must be a CancelProgressActivity; any other PriceMessageView fails this cast.
        super((CancelProgressActivity) ui);
    }

    @Override
    protected OrderInteractor createInteractor() {
        return new CancelProgressInteractor(context);
    }

    @Override
    protected IBaseUI createNullObject() {
        return new NoOpPriceMessageView();
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // A null Intent returns before any state is written or the base handler runs.
        if (intent == null) {
            return false;
        }

        // Missing extras get defaults so neither field is null after this: orderId becomes "" and
        // fromPage becomes "-100".
        getCancelState().setOrderId(intent.getStringExtra("orderId") == null ? "" : intent.getStringExtra("orderId"));
        getCancelState().fromPage = intent.getStringExtra("fromPage") == null ? "-100" : intent.getStringExtra("fromPage");
        return super.handleIntent(intent);
    }

    public String getOrderId() {
        return getCancelState().getOrderId();
    }

    public String getTitle() {
        // A null or empty title from the reply falls back to a string resource.
        if (TextUtils.isEmpty(getCancelState().getTitle())) {
            return StringUtil.getString(R.string.ah);
        }
        return getCancelState().getTitle();
    }

    public CallConfig getCallConfig() {
        return getCancelState().getCallConfig();
    }
    public String getFromPage(){
        return getCancelState().fromPage;
    }

    private CancelProgressState getCancelState() {
        // Reads the state through the interactor, so presenter and interactor work on one object.
        return (CancelProgressState) ((CancelProgressInteractor) interactor).getState();
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        // Events are dropped while isShow is false, so no view method is called then.
        if (!isShow) {
            return;
        }

        String eventType = event.getType();
        switch (eventType) {
            // Posted on a network error or when the interactor had no state.
            case "LIB_ORDER_CENTER_HANDLE_CANCEL_PROGRESS_ERROR":
                ((PriceMessageView) getUI()).showNoData();
                break;
            // All three view calls read fields that the interactor stored before posting this
            // event.
            case "LIB_ORDER_CENTER_CANCEL_PROGRESS_HANDLE_VIEWS": {
                ((PriceMessageView) getUI()).showOrderInfo(getCancelState().getOrderId(), getCancelState().getRefundReason(),
                        getCancelState().getRefundState());

                ((PriceMessageView) getUI()).showPrices(getCancelState().getPriceList(), getCancelState().getRefundPrompt());
                ((PriceMessageView) getUI()).showMessages(getCancelState().getRefundMessages());
            }
            break;
        }
    }
}
