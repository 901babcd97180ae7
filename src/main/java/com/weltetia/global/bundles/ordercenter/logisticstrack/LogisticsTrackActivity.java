/*
 * Screen that shows the logistics track of one order. onCreate asks the presenter to read the
 * order id from the intent, binds the title, empty view, list and close button, and then starts
 * the "newOrderMessage" request through the interactor. The response comes back as TrackEvents
 * that the presenter turns into calls on this view. showAllInfo fills the list from the
 * presenter's flat display list, starts the recommendation loader and sends an order-center
 * tracking report. LogisticsTrackScrollListener writes isNearBottom, and both it and showAllInfo
 * use recommendManager to load more recommendations.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.ItemEntity;
import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.DiliverManInfo;
import com.weltetia.common.recommend.forlist.RecommendProductManager;
import com.weltetia.global.bundles.ordercenter.adapter.OrderDetailAdapter;
import com.weltetia.global.bundles.ordercenter.feature.R;
import app.order.util.TrackingHelper;

import java.util.ArrayList;
import java.util.List;

public class LogisticsTrackActivity extends MvpBaseActivity<LogisticsTrackPresenter, BaseNavigator> implements LogisticsTrackView {
    public static final int defaultIndex = 0;
    private ListView listView;
    private TextView titleView;
    private View emptyView;
    /**
     * Written only by LogisticsTrackScrollListener.onScroll and read when scrolling stops, to
     * decide whether to load more recommendations.
     */
    boolean isNearBottom;
    /**
     * Package-visible so HideButtonClickListener can hide it.
     */
    Button closeButton;
    OrderDetailAdapter adapter;
    RecommendProductManager recommendManager;

    @Override
    public void showAllInfo(List<ItemEntity> itemList, LogisticsTrackState state) {
        // The job reads the recommendManager field when it runs, not when it is built, so it uses
        // the manager assigned below.
        final Runnable mainThreadJob = new Runnable() {
            @Override
            public void run() {
                recommendManager.loadRecommendData();
            }
        };
        titleView.setText(getPresenter().getTitle());
        //广告广告
        recommendManager = new RecommendProductManager(this, defaultIndex, null) {
            @Override
            protected void onRefreshListData() {
                adapter.notifyDataSetChanged();
            }
        };
        // The adapter is built only on the first call and then reused, so later calls keep the
        // display list and message count taken that first time.
        if (adapter == null) {
            adapter = new OrderDetailAdapter(this, getPresenter().getMessageCount(), getPresenter().getDisplayList(), getPresenter().getCallConfig(), recommendManager.getRecommendUtil());
        }
        listView.setAdapter(adapter);
        // runOnUiThread runs the job at once if the caller is already on the UI thread, or else
        // posts it; either way the adapter is already set on the list.
        this.runOnUiThread(mainThreadJob);
        JDJSONObject jdjsonObject = new JDJSONObject();
        // orderid is only put when there is at least one item, and it comes from the first item's
        // value; a null value is sent as the text "null", as are all the fields this screen does
        // not know.
        if (itemList != null && itemList.size() > 0) {
            jdjsonObject.put("orderid", itemList.get(0).value == null ? "null" : itemList.get(0).value);
        }
        // A missing orderStatusId or orderType in the response is stored as -1 by setOrderInfo, so
        // the report then carries "-1".
        jdjsonObject.put("orderstatuscode", String.valueOf(state.orderStatusId));
        jdjsonObject.put("orderstatus", "null");
        jdjsonObject.put("ordertypecode", String.valueOf(state.orderType));
        jdjsonObject.put("isshareby", "null");
        jdjsonObject.put("buttoncode", "null");
        jdjsonObject.put("buttonword", "null");
        jdjsonObject.put("canceltype", "null");
        jdjsonObject.put("sendpay", "null");
        jdjsonObject.put("paytypecode", "null");
        jdjsonObject.put("cancelmethod", "null");
        jdjsonObject.put("ispaid", "null");
        jdjsonObject.put("ordergmv", "null");
        jdjsonObject.put("shippingfee", "null");
        jdjsonObject.put("shippingdiscount", "null");
        jdjsonObject.put("esshippingtime", "null");
        jdjsonObject.put("esdeliverytime", "null");
        jdjsonObject.put("waitingpaytime", "null");
        jdjsonObject.put("placeordertime", "null");
        jdjsonObject.put("invoicetype", "null");
        jdjsonObject.put("ispresale", "null");
        jdjsonObject.put("einvoice", "null");
        jdjsonObject.put("havegift", "null");
        jdjsonObject.put("logisticsupplier", "null");
        jdjsonObject.put("shippingtype", "null");
        jdjsonObject.put("trackingid", "null");
        jdjsonObject.put("havecanclestatus", "null");
        jdjsonObject.put("havelogisticstatus", "null");
        jdjsonObject.put("skuinfo", "null");
        jdjsonObject.put("venderid", state.venderId == null ? "null" : state.venderId);
        jdjsonObject.put("vendername", "null");
        // Sends the JSON string under the event id "Newv3OrderCenter_Logistic", with null in the
        // second argument.
        TrackingHelper.orderCenterReport(this, null, jdjsonObject.toJSONString(), "Newv3OrderCenter_Logistic");

    }

    @Override
    public void showOrderInfo(List<ItemEntity> itemList, String promiseText) {

    }

    @Override
    public void showTrackInfo(ArrayList<MessageEntity> trackList, final DiliverManInfo deliverInfo) {

    }

    @Override
    public void showEmptyPage() {
        emptyView.setVisibility(View.VISIBLE);
        titleView.setText(getPresenter().getTitle());
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LogisticsTrackPresenter(this);
    }

    @Override
    protected int createLayout() {
        return R.layout.b5;
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("OrderCenter_Follow");
        //如果要获取innerIntent，在此调用getPresenter.handleIntent(getIntent())
        getPresenter().handleIntent(getIntent());

        setTitleBack((ImageView)findViewById(com.weltetia.common.R.id.title_back));

        titleView = findViewById(com.weltetia.common.R.id.titleText);
        emptyView = findViewById(R.id.hd);

        listView = (ListView) findViewById(R.id.qb);
        // The scroll listener only sets isNearBottom and loads recommendations once
        // recommendManager exists, which is after showAllInfo.
        listView.setOnScrollListener(new LogisticsTrackScrollListener(this));

        closeButton = findViewById(R.id.e4);
        closeButton.setOnClickListener(new HideButtonClickListener(this));

        LogisticsTrackInteractor interactor = (LogisticsTrackInteractor) getPresenter().interactor;
        // The three boolean flags are passed to OrderInteractor.request as they stand; the
        // listener posts TrackEvents that the presenter dispatches back to this view.
        interactor.request("newOrderMessage", true, true, true, new TrackResponseListener(interactor));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public String getPageParam() {
        // Joins title, order id and source page with underscores, e.g. a screen opened with no
        // fromPage extra gives "<title>_<orderId>_-100".
        return getPresenter().getTitle() + "_" + getPresenter().getOrderId() + "_" + getPresenter().getFromPage();
    }
}
