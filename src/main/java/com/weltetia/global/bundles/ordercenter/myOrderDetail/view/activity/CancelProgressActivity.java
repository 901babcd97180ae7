/*
 * Screen showing a cancelled order's progress: the order id and state, a price breakdown with an
 * optional status tip, and a list of messages. onCreate binds the views, passes the intent to the
 * presenter and asks the interactor to fetch refund messages. The presenter side then drives the
 * screen through showOrderInfo, showPrices, showMessages or showNoData. The two list adapters are
 * created on their first show call and given new data on later calls. showOrderInfo also sends a
 * tracking report.
 */
package com.weltetia.global.bundles.ordercenter.myOrderDetail.view.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.jd.lib.ordercenter.core.model.PriceEntity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDListView;
import com.weltetia.global.bundles.ordercenter.adapter.OrderDetailAdapter;
import com.weltetia.global.bundles.ordercenter.adapter.PriceAdapter;
import com.weltetia.global.bundles.ordercenter.cancelprogress.interactor.CancelProgressInteractor;
import com.weltetia.global.bundles.ordercenter.cancelprogress.navigator.CancelProgressNavigator;
import com.weltetia.global.bundles.ordercenter.cancelprogress.presenter.CancelProgressPresenter;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.refund.view.PriceMessageView;

import app.order.util.TrackingHelper;

import java.util.ArrayList;

public class CancelProgressActivity extends MvpBaseActivity<CancelProgressPresenter, CancelProgressNavigator> implements PriceMessageView {
    private ImageView titleBackView;
    private TextView titleTextView;
    /**
     * Package-visible so CancelTitleLongClickListener can read the displayed id for copying.
     */
    TextView orderIdText;
    private TextView statusText;
    private JDListView priceList;
    private LinearLayout statusLayout;
    private TextView tipText;
    private JDListView messageList;
    private LinearLayout priceLayout;
    private LinearLayout messageLayout;
    /**
     * Created lazily by showPrices; null until then.
     */
    private PriceAdapter priceAdapter;
    /**
     * Created lazily by showMessages; null until then.
     */
    private OrderDetailAdapter messageAdapter;

    @Override
    protected BaseNavigator createNavigator() {
        return new CancelProgressNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CancelProgressPresenter(this);
    }

    @Override
    protected int createLayout() {
        return R.layout.e;
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up only after super.onCreate has run.
        super.onCreate(savedInstanceState);
        setPageId("OrderCenter_Returns");
        titleBackView = findViewById(R.id.title_back);
        titleTextView = findViewById(R.id.titleText);
        orderIdText = findViewById(R.id.af);
        statusText = findViewById(R.id.am);
        priceList = findViewById(R.id.nf);
        statusLayout = findViewById(R.id.ak);
        tipText = findViewById(R.id.al);
        messageList = findViewById(R.id.nj);
        priceLayout = findViewById(R.id.ne);
        messageLayout = findViewById(R.id.ni);
        setTitleBack(titleBackView);

        // A long press on the order id copies it to the clipboard.
        orderIdText.setOnLongClickListener(new CancelTitleLongClickListener(this));

        getPresenter().handleIntent(getIntent());
        ((CancelProgressInteractor) getPresenter().interactor).fetchRefundMessage();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showOrderInfo(String id, String storeName, String orderStateDesc) {
        // Empty ids and state descriptions leave the existing text untouched rather than blanking
        // it.
        if (!TextUtils.isEmpty(id)) {
            orderIdText.setText(id);
        }
        if (!TextUtils.isEmpty(orderStateDesc)) {
            // The label resource is prefixed to the state text, and the part after the first ':'
            // is then colored.
            String format = getResources().getString(R.string.ag) + orderStateDesc;
            SpannableString spannableString = new SpannableString(format);
            // If the prefix is 6 characters ending in ':' and the state is "Done", then startIndex
            // is 6 and endIndex is 10, which colors exactly "Done". Without a ':', indexOf returns
            // -1, so startIndex becomes 0 and the span covers the first characters instead.
            int startIndex = format.indexOf(":") + 1;
            int endIndex = startIndex + String.valueOf(orderStateDesc).length();
            if (startIndex >= 0 && startIndex < endIndex) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_f23030)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            statusText.setText(spannableString);
        }
        // The title is set even when both arguments are empty.
        titleTextView.setText(getPresenter().getTitle());

        // 【埋点】
        JDJSONObject oj = new JDJSONObject();
        oj.put("orderid", id == null ? "null" : id);
        oj.put("orderstatuscode", "null");
        oj.put("orderstatus", orderStateDesc == null ? "null" : orderStateDesc);
        oj.put("ordertypecode", "null");
        oj.put("isshareby", "null");
        oj.put("buttoncode", "null");
        oj.put("buttonword", "null");
        oj.put("canceltype", "null");
        oj.put("sendpay", "null");
        oj.put("paytypecode", "null");
        oj.put("cancelmethod", "null");
        oj.put("ispaid", "null");
        oj.put("ordergmv", "null");
        oj.put("shippingfee", "null");
        oj.put("shippingdiscount", "null");
        oj.put("esshippingtime", "null");
        oj.put("esdeliverytime", "null");
        oj.put("waitingpaytime", "null");
        oj.put("placeordertime", "null");
        oj.put("invoicetype", "null");
        oj.put("ispresale", "null");
        oj.put("einvoice", "null");
        oj.put("havegift", "null");
        oj.put("logisticsupplier", "null");
        oj.put("shippingtype", "null");
        oj.put("trackingid", "null");
        oj.put("havecanclestatus", "null");
        oj.put("havelogisticstatus", "null");
        oj.put("skuinfo", "null");
        oj.put("venderid", "null");
        oj.put("vendername", "null");
        // The whole object is serialized to a JSON string and reported under the cancel event
        // name.
        TrackingHelper.orderCenterReport(this, null, oj.toJSONString(),  "Newv3OrderCenter_Cancle");
    }

    @Override
    public void showPrices(ArrayList<PriceEntity> list, String status) {
        if (priceAdapter == null) {
            priceAdapter = new PriceAdapter(this, list);
            priceList.setAdapter(priceAdapter);
        } else {
            priceAdapter.setPrices(list);
        }
        if (TextUtils.isEmpty(status)) {
            statusLayout.setVisibility(View.GONE);
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            tipText.setText(status);
        }

        // The price section is hidden only when there is no status and no prices; either one alone
        // keeps it visible.
        if (TextUtils.isEmpty(status) && list.size() == 0) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessages(ArrayList<MessageEntity> list) {
        // Copied into an Object list because the adapter takes mixed-type items.
        ArrayList<Object> dataList = new ArrayList<>();
        dataList.addAll(list);
        if (messageAdapter == null) {
            // The adapter is built once with the initial item count and call configuration from
            // the presenter; later calls go through setItems.
            messageAdapter = new OrderDetailAdapter(CancelProgressActivity.this, dataList.size(), dataList, getPresenter().getCallConfig(), null);
            messageAdapter.setRefreshCallback(new Runnable() {
                @Override
                public void run() {

                }
            });
            messageList.setAdapter(messageAdapter);
        } else {
            messageAdapter.setItems(dataList);
        }
        // An empty message list hides the whole section.
        if (list.size() == 0) {
            messageLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoData() {
        titleTextView.setText(getPresenter().getTitle());
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(this, getResources().getString(R.string.db), getResources().getString(R.string.cw));
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Joins the title, order id and source page with underscores, for example "T_123_list".
     */
    public String getPageParam() {
        return getPresenter().getTitle() + "_" + getPresenter().getOrderId() + "_" + getPresenter().getFromPage();
    }
}
