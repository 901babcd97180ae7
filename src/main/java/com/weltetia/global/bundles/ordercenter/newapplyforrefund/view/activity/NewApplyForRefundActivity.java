/*
 * Screen that shows the refund application form and forwards every user action to
 * RefundFormPresenter. In onCreate it binds the views, sends a page report, attaches itself to the
 * presenter and asks it to load the form and country codes. The presenter calls back through
 * ApplyRefundView to fill the list, open choosers in the shared bottom dialog, show errors and
 * close the page. Picked photos arrive in onActivityResult, are wrapped as CooImage, kept in
 * cooImages and handed to the presenter for upload. The page reports how it ended through
 * setResult: 11 on the submit outcome paths and 12 after the success message dialog.
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.util.TrackingHelper;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDGlobalDialogFactory;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.common.MessageDialog;
import com.weltetia.global.bundles.ordercenter.common.TopNoticeView;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.refund.adapter.RefundFormAdapter;
import com.weltetia.global.bundles.ordercenter.refund.applyform.RefundFormPresenter;
import com.weltetia.global.bundles.ordercenter.applyrefund.presenter.RefundNavigator;
import com.weltetia.global.bundles.ordercenter.applyrefund.presenter.ApplyRefundPresenter;
import com.weltetia.global.bundles.ordercenter.refund.apply.ApplyRefundView;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CooImage;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.UploadImage;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.ui.RefundBottomDialog;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewApplyForRefundActivity extends MvpBaseActivity<RefundFormPresenter, BaseNavigator> implements ApplyRefundView {

    private TopNoticeView topNoticeView;
    private TextView titleText;
    /**
     * A single dialog, created in onCreate, reused by every chooser; each opening replaces its
     * content with a newly inflated view.
     */
    private RefundBottomDialog bottomDialog;
    private RecyclerView recyclerView;
    /**
     * Replaced as a whole after each photo pick rather than appended to, so it holds only the
     * latest picked set.
     */
    private ArrayList<CooImage> cooImages = new ArrayList<>();

    /**
     * Kept in a field so the delayed close in restoreState has one Runnable instance to post.
     */
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void showItemError(FormItem entity,int adapterPosition) {
        hideSoftKeyboard();
        if (bottomDialog != null){
            View view = View.inflate(this, R.layout.am, null);
            getPresenter().bindCancelReasonItem(entity,view,adapterPosition);
            bottomDialog.setContent(view);
            bottomDialog.show();
        }

    }

    @Override
    public void showImagePicker(){
        getPresenter().submitForm();
    }

    @Override
    public void showUploadedImages( ArrayList<UploadImage> mAddedUrls) {
        getPresenter().getRefundData().setUploadImages(mAddedUrls);
        getPresenter().setImages(cooImages);
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new RefundNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new RefundFormPresenter(this);
    }

    @Override
    public void updateFormItem(FormItem entity,int adapterPosition) {
        hideSoftKeyboard();
        if (bottomDialog != null){
            View view = View.inflate(this, R.layout.am, null);
            getPresenter().bindBankItem(entity,view,adapterPosition);
            bottomDialog.setContent(view);
            bottomDialog.show();
        }

    }

    @Override
    public void clearForm() {
    }

    @Override
    public void showRefundInfo(RefundFormAdapter adapter) {
        titleText.setText(getPresenter().getTitle());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void restoreState(Bundle bundle) {
        String successMsg=StringUtil.getString(R.string.e1);
        if (bundle != null && bundle.getBoolean("showDialog") &&!TextUtils.isEmpty(bundle.getString("cancelInfo"))){
            String cancelInfo = bundle.getString("cancelInfo");
            String posText = bundle.getString("posButtonText");
            String negText = bundle.getString("negButtonText");
            JDDialog mJDDialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithHorizontalButtons(this, cancelInfo, "", posText, negText);
            mJDDialog.setOnNegButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss the dialog, set result 11 and finish; the positive
                    // button also opens the web page named by posButtonLink before finishing.
                    if (mJDDialog != null && mJDDialog.isShowing()){
                        mJDDialog.dismiss();
                    }
                    setResult(11);
                    NewApplyForRefundActivity.this.finish();
                }
            });
            mJDDialog.setOnPosButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mJDDialog != null && mJDDialog.isShowing()){
                        mJDDialog.dismiss();
                    }
                    DeepLinkMHelper.startWebActivity(NewApplyForRefundActivity.this,bundle.getString("posButtonLink"));
                    setResult(11);
                    NewApplyForRefundActivity.this.finish();
                }
            });
            mJDDialog.show();
        } else {
            ToastUtils.showToastInCenter(this, (byte) 2, successMsg, Toast.LENGTH_SHORT);
            // The result is set before the delayed finish so it is already in place when the page
            // closes after the 2000 passed to post.
            setResult(11);
            post(finishRunnable, 2000);
        }
    }

    @Override
    public void showItemTip(FormItem entity,int adapterPosition) {
        hideSoftKeyboard();
        if (bottomDialog != null){
            View view = View.inflate(this, R.layout.am, null);
            getPresenter().bindCountryCodeItem(entity, view, adapterPosition);
            bottomDialog.setContent(view);
            bottomDialog.show();
        }

    }

    @Override
    public void finishPage() {
        titleText.setText(getPresenter().getTitle());
        JDDialog mDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(this, getResources().getString(R.string.d_), getResources().getString(R.string.cw));
        mDialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
        mDialog.show();
    }

    @Override
    public void clearImages() {
        ToastUtils.showToastInCenter(StringUtil.getString(R.string.ir));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                ArrayList<String> photos = data.getStringArrayListExtra("photos");
                ArrayList<CooImage> cooAdd = new ArrayList<>();
                for (String p: photos) {
                    Uri file = Uri.parse("file://" + p);
                    if (file != null) {
                        cooAdd.add(new CooImage(file));
                    }
                }
                // The new set replaces the old images before upload starts, so showUploadedImages
                // later pairs the results with this set.
                cooImages = cooAdd;
                getPresenter().startUpload(this,cooAdd);
                break;
            case 2:
                ArrayList<String> photoDeLete = data.getStringArrayListExtra("extra_img_uri_list_delete");
               getPresenter().removeImages(photoDeLete);
                break;
        }
    }

    @Override
    public void showSubmitButton() {
        if (bottomDialog != null){
            bottomDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (((JDBottomDialog) bottomDialog).isShowing()) {
            ((JDBottomDialog) bottomDialog).dismiss();
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void refreshPage() {
        getPresenter().pickPhotos();
    }

    @Override
    protected int createLayout() {
        return R.layout.a;
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().handleIntent(getIntent());
        setTitleBack((ImageView) findViewById(com.weltetia.common.R.id.title_back));
        titleText = (TextView) findViewById(com.weltetia.common.R.id.titleText);
        topNoticeView = (TopNoticeView) findViewById(R.id.nm);
        bottomDialog = new RefundBottomDialog(this);
        recyclerView = (RecyclerView) findViewById(R.id.n3);
        // page report with every order field set to "null"
        JDJSONObject jsonObject = new JDJSONObject();
        jsonObject.put("orderid","null");
        jsonObject.put("orderstatuscode","null");
        jsonObject.put("orderstatus","null");
        jsonObject.put("ordertypecode","null");
        jsonObject.put("isshareby","null");
        jsonObject.put("buttoncode","null");
        jsonObject.put("buttonword","null");
        jsonObject.put("canceltype","null");
        jsonObject.put("sendpay","null");
        jsonObject.put("paytypecode","null");
        jsonObject.put("cancelmethod","null");
        jsonObject.put("ispaid","null");
        jsonObject.put("ordergmv","null");
        jsonObject.put("shippingfee","null");
        jsonObject.put("shippingdiscount","null");

        jsonObject.put("esshippingtime","null");
        jsonObject.put("esdeliverytime","null");
        jsonObject.put("waitingpaytime","null");
        jsonObject.put("placeordertime","null");
        jsonObject.put("invoicetype","null");

        jsonObject.put("ispresale","null");
        jsonObject.put("einvoice","null");
        jsonObject.put("havegift","null");
        jsonObject.put("logisticsupplier","null");
        jsonObject.put("shippingtype","null");

        jsonObject.put("trackingid","null");
        jsonObject.put("havecanclestatus","null");
        jsonObject.put("havelogisticstatus","null");
        jsonObject.put("skuinfo","null");
        jsonObject.put("venderid","null");
        jsonObject.put("vendername","null");

        // The report is sent with a null second argument and the page name
        // Newv3OrderCenter_ApplyRefund.
        TrackingHelper.orderCenterReport(this,null, jsonObject.toJSONString(),"Newv3OrderCenter_ApplyRefund");
        getPresenter().attachUI(this);
        getPresenter().loadForm();
        ((ApplyRefundPresenter) getPresenter().interactor).loadCountryCodes();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ((ApplyRefundPresenter) getPresenter().interactor).setFirstLoad(false);
    }

    @Override
    public void showRequestError(String msgDesc){
        if(!TextUtils.isEmpty(msgDesc)){
            topNoticeView.setNotice(msgDesc);
        }
    }

    @Override
    public void showSuccessMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToastInCenter(StringUtil.getString(R.string.e0));
        } else {
            MessageDialog instance = new MessageDialog(this,msg,getString(R.string.gg));
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instance.dismiss();
                    setResult(12);
                    finish();
                }
            };
            instance.confirmView.setOnClickListener(onClickListener);
            instance.setCancelable(false);
            instance.show();
        }
    }

    @Override
    public void showImages(List<CooImage> cooAddImages,int multiMode) {
        getPresenter().editImages(this,cooAddImages,multiMode);
    }

    public void hideSoftKeyboard(){
        // Uses the focused view's window token; when no view has focus, nothing is hidden.
        View v = getCurrentFocus();
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null && v != null) {
            m.hideSoftInputFromWindow(v
                    .getWindowToken(), 0);
        }
    }
}
