/*
 * Displays one order's invoice or receipt page and lets the user email it. onCreate binds the
 * views, builds the email dialog, passes the launch intent to the presenter to fill the order id,
 * and starts the orderDetailInfo request with InvoiceDetailListener. The result comes back as an
 * event that the presenter turns into showInvoice, which fills the title, the check and send
 * sections, and the detail list. The dialog's confirm button validates the typed address and
 * starts an invoiceSendEmail request whose outcome arrives through showMessage or showError.
 */
package com.weltetia.global.bundles.ordercenter.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.invoice.entity.ReceiptOrInvoice;
import com.weltetia.jdsdk.utils.JdStringUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import app.order.util.TrackingHelper;
import order.navigation.JumpUtils;
import a.a.a.a.text.JsonUtils;

public class ReceiptOrInvoiceActivity extends MvpBaseActivity<ReceiptOrInvoicePresenter, ReceiptOrInvoiceNavigator> implements ReceiptOrInvoiceView {
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout invoiceContainer;
    private TextView checkText;
    private LinearLayout checkContainer;
    private LinearLayout sendContainer;
    private TextView sendText;
    private RecyclerView recyclerView;
    /**
     * Email dialog created once in onCreate; showInvoice wires its buttons, and showMessage
     * dismisses it after a successful send.
     */
    private JDDialog dialog;
    private InvoiceInfoAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return new ReceiptOrInvoicePresenter(this);
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new ReceiptOrInvoiceNavigator();
    }

    /**
     * Progress hooks are empty, so this page shows no loading indicator.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Called for a successful email send: shows the server's message and closes the email dialog,
     * whereas showError leaves the dialog open with the typed address still in it.
     */
    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A null invoice, which the presenter passes on a failed detail request, only shows a toast
     * and leaves the page as it was.
     */
    @Override
    public void showInvoice(@Nullable ReceiptOrInvoice invoiceInfo) {
        if (invoiceInfo == null) {
            ToastUtils.showToast("Get invoice detail info error");
            return;
        }

        Log.d("ReceiptOrInvoice", "invoiceInfo:" + invoiceInfo);
        titleText.setText(invoiceInfo.invoiceDetailTitle);
        // The whole action area is hidden with GONE only when there is neither a send text nor a
        // check text; otherwise each action is shown or hidden on its own with INVISIBLE, which
        // keeps its space in the layout so the other action does not move.
        if (TextUtils.isEmpty(invoiceInfo.invoiceSendText) && TextUtils.isEmpty(invoiceInfo.invoiceCheckText)) {
            invoiceContainer.setVisibility(View.GONE);
        } else {
            invoiceContainer.setVisibility(View.VISIBLE);

            Log.d("ReceiptOrInvoice", "invoiceCheckText:" + invoiceInfo.invoiceCheckText);
            Log.d("ReceiptOrInvoice", "invoiceUrl:" + invoiceInfo.invoiceUrl);

            // The check link needs both a label and a URL; with a label but no URL it is hidden,
            // since a tap would have no page to open.
            if (!TextUtils.isEmpty(invoiceInfo.invoiceCheckText) && !TextUtils.isEmpty(invoiceInfo.invoiceUrl)) {
                checkContainer.setVisibility(View.VISIBLE);
                checkText.setText(invoiceInfo.invoiceCheckText);
                checkContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.openWeb(ReceiptOrInvoiceActivity.this, invoiceInfo.invoiceUrl);
                    }
                });
            } else {
                checkContainer.setVisibility(View.INVISIBLE);
            }

            Log.d("ReceiptOrInvoice", JsonUtils.startBuilder("invoiceSendText:").append(invoiceInfo.invoiceSendText).toString());
            if(TextUtils.isEmpty(invoiceInfo.invoiceSendText)){
                sendContainer.setVisibility(View.INVISIBLE);
            }else{
                sendContainer.setVisibility(View.VISIBLE);
                sendText.setText(invoiceInfo.invoiceSendText);
                dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the address from the dialog's text field; an empty address, or one
                        // that fails checkEmailWithSuffix on the trimmed text, shows a toast and
                        // sends nothing.
                        if (dialog != null && dialog.editText != null) {
                            String email = dialog.editText.getText().toString();
                            Log.d("ReceiptOrInvoice", "email:" + email);
                            if (TextUtils.isEmpty(email) || !JdStringUtils.checkEmailWithSuffix(email.trim())) {
                                ToastUtils.showToast(getString(R.string.co));
                            } else {
                                if (presenter != null) {
                                    // Reuses the presenter's interactor, which createInteractor
                                    // makes a ReceiptOrInvoiceEngine, so the send request shares
                                    // the state holding the order id.
                                    ReceiptOrInvoiceEngine engine = (ReceiptOrInvoiceEngine) presenter.interactor;
                                    engine.request("invoiceSendEmail", true, true, true, new SendEmailListener(engine, email.trim()));
                                }
                            }
                        }
                    }
                });

                sendContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                });
            }
        }

        // Replaces the list rows with the invoice's entries; a null list keeps the previous rows,
        // since setItems ignores null.
        if (adapter != null) {
            adapter.setItems(invoiceInfo.invoiceInfoList);
            adapter.notifyDataSetChanged();
        }

        // Builds a page-view tracking payload of fixed keys, each given the literal string "null",
        // and reports it under the invoice page's event name.
        JDJSONObject extendParam = new JDJSONObject();
        extendParam.put("orderid", "null");
        extendParam.put("orderstatuscode", "null");
        extendParam.put("orderstatus", "null");
        extendParam.put("ordertypecode", "null");
        extendParam.put("isshareby", "null");
        extendParam.put("buttoncode", "null");
        extendParam.put("buttonword", "null");
        extendParam.put("canceltype", "null");
        extendParam.put("sendpay", "null");
        extendParam.put("paytypecode", "null");
        extendParam.put("cancelmethod", "null");
        extendParam.put("ispaid", "null");
        extendParam.put("ordergmv", "null");
        extendParam.put("shippingfee", "null");
        extendParam.put("shippingdiscount", "null");
        extendParam.put("esshippingtime", "null");
        extendParam.put("esdeliverytime", "null");
        extendParam.put("waitingpaytime", "null");
        extendParam.put("placeordertime", "null");
        extendParam.put("invoicetype", "null");
        extendParam.put("ispresale", "null");
        extendParam.put("einvoice", "null");
        extendParam.put("havegift", "null");
        extendParam.put("logisticsupplier", "null");
        extendParam.put("shippingtype", "null");
        extendParam.put("trackingid", "null");
        extendParam.put("havecanclestatus", "null");
        extendParam.put("havelogisticstatus", "null");
        extendParam.put("skuinfo", "null");
        extendParam.put("venderid", "null");
        extendParam.put("vendername", "null");
        TrackingHelper.orderCenterReport(this, null, extendParam.toJSONString(), "Newv3OrderCenter_Invoice");
    }


    @Override
    protected int createLayout() {
        return R.layout.cz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("ReceiptOrInvoiceActivity");

        backButton = (ImageView) findViewById(com.weltetia.common.R.id.title_back);
        titleText = (TextView) findViewById(com.weltetia.common.R.id.titleText);
        invoiceContainer = (LinearLayout) findViewById(R.id.h3);
        checkContainer = (LinearLayout) findViewById(R.id.h4);
        checkText = (TextView) findViewById(R.id.ra);
        sendContainer = (LinearLayout) findViewById(R.id.h5);
        sendText = (TextView) findViewById(R.id.rc);
        recyclerView = (RecyclerView) findViewById(R.id.nw);

        // Hidden until showInvoice decides which actions the loaded invoice supports.
        invoiceContainer.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new InvoiceInfoAdapter(this);
        recyclerView.setAdapter(adapter);

        // The dialog is created before the request starts, so it exists by the time showInvoice
        // attaches its button listeners.
        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle7(this, getString(R.string.cp),
                "", "", "", getString(R.string.cm), getString(R.string.cn),
                32
        );

        // handleIntent must run first: it stores the order id and module in the state that
        // InvoiceDetailListener's onReady reads to build the request.
        getPresenter().handleIntent(getIntent());
        ReceiptOrInvoiceEngine engine = (ReceiptOrInvoiceEngine) getPresenter().interactor;
        engine.request("orderDetailInfo", true, true, true, new InvoiceDetailListener(engine));

        setTitleBack(backButton);
    }
}
