/*
 * Mutable state shared by the presenter, interactor and response listener for one logistics
 * screen: the order id and source page from the intent, plus the fields parsed from the response.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.ItemEntity;
import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.weltetia.cleanmvp.engine.BaseState;

import java.util.ArrayList;
import java.util.List;

public class LogisticsTrackState extends BaseState {
    public String orderId;
    public int orderStatusId;
    public String[] wareIds;
    /**
     * -1 here and the "" vendor id are the values that are used until a response sets them.
     */
    public int orderType = -1;
    public String venderId = "";
    public String fromPage;

    public List<ItemEntity> itemList;
    public ArrayList<MessageEntity> messageList;

    public CallConfig callConfig;

    public String promiseText;
    public String title;


    /**
     * Does nothing, so the fields keep their values across any clearState call.
     */
    @Override
    public void clearState(int typeId) {
    }
}
