/*
 * View contract on top of IBaseUI for showing order info, an empty state, prices with a status
 * string, and messages; NoOpPriceMessageView implements it with empty bodies.
 */
package com.weltetia.global.bundles.ordercenter.refund.view;

import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.jd.lib.ordercenter.core.model.PriceEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

public interface PriceMessageView extends IBaseUI {

    void showOrderInfo(String type,String payType, String oid);

    void showNoData();

    void showPrices(ArrayList<PriceEntity> prices,String status);

    void showMessages(ArrayList<MessageEntity> messages);
}
