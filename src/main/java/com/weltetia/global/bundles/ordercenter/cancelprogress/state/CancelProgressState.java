/*
 * Holds the cancel progress data for one order, shared by the interactor that fills it and the
 * presenter that reads it. The presenter's handleIntent sets orderId and fromPage. A successful
 * refundMessage reply sets the refund text fields, price list, messages, call config and title.
 * Every field is null until it is set.
 */
package com.weltetia.global.bundles.ordercenter.cancelprogress.state;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.jd.lib.ordercenter.core.model.PriceEntity;
import com.weltetia.cleanmvp.engine.BaseState;

import java.util.ArrayList;

public class CancelProgressState extends BaseState {

    private String orderId;
    /**
     * Public with no getter or setter; the presenter reads and writes it directly.
     */
    public String fromPage;
    private String refundReason;
    private String refundState;
    private String refundPrompt;
    /**
     * Both lists come from the interactor's parsers, which return an empty list rather than null,
     * but they stay null before the first reply.
     */
    private ArrayList<PriceEntity> priceList;
    private ArrayList<MessageEntity> refundMessages;
    private CallConfig callConfig;
    /**
     * May be null or empty, in which case the presenter's getTitle shows a string resource
     * instead.
     */
    private String title;
    @Override
    public void clearState(int type) {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public String getRefundPrompt() {
        return refundPrompt;
    }

    public void setRefundPrompt(String refundPrompt) {
        this.refundPrompt = refundPrompt;
    }

    public ArrayList<PriceEntity> getPriceList() {
        return priceList;
    }

    public void setPriceList(ArrayList<PriceEntity> priceList) {
        this.priceList = priceList;
    }

    public ArrayList<MessageEntity> getRefundMessages() {
        return refundMessages;
    }

    public void setRefundMessages(ArrayList<MessageEntity> refundMessages) {
        this.refundMessages = refundMessages;
    }

    public CallConfig getCallConfig() {
        return callConfig;
    }

    public void setCallConfig(CallConfig callConfig) {
        this.callConfig = callConfig;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
