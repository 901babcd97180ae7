/*
 * Fetches a reminder for the order and, when the reply code is "0", opens a MessageDialog built
 * from it whose right button opens the order's trace page. onReady fills the request from the
 * presenter's order state: id, state, type, vendor type, vendor id and submit date. onEnd reads
 * the reminderWord object and takes the link text and URL from the first clicks entry. It styles
 * the matching part of the title as a blue clickable link, wires the left button to close the
 * dialog and the right button to jump to the trace page. onError only shows a centered toast.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.common.MessageDialog;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;
import order.navigation.JumpUtils;

class ReminderWordListener implements HttpGroup.OnCommonListener {
    final NewOrderDetailPresenter presenter;
    final NewOrderDetailActivity activity;

    ReminderWordListener(NewOrderDetailPresenter presenter, NewOrderDetailActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onEnd(HttpResponse response) {
        // A reply without reminderWord shows nothing, whatever its code.
        String code = response.getFastJsonObject().optString("code");
        JDJSONObject reminderWordObject = response.getFastJsonObject().optJSONObject("reminderWord");
        if (reminderWordObject != null) {
            String cancelText = reminderWordObject.optString("cancelText");
            String title = reminderWordObject.optString("title");
            String linkText = "";
            String linkUrl = "";
            String confirmText = reminderWordObject.optString("sureText");
            JDJSONArray clicks = reminderWordObject.optJSONArray("clicks");
            // Only the first clicks entry is used; with no entries, link text and URL stay empty
            // and the title is shown without a link.
            if (clicks != null && clicks.size() > 0) {
                linkUrl = clicks.getJSONObject(0).optString("linkUrl");
                linkText = clicks.getJSONObject(0).optString("linkText");
            }
            // Any code other than "0" still reads the fields but opens no dialog.
            if ("0".equals(code)) {
                MessageDialog dialog = new MessageDialog(activity, "", cancelText, confirmText);
                SpannableString spannableString = new SpannableString(title);
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(linkText)) {
                    // The link covers the first occurrence of linkText: for title "See rules here"
                    // and linkText "rules", start is 4 and end is 9. If linkText is not found,
                    // start is -1 and no span is added.
                    int start = title.indexOf(linkText);
                    int end = start + linkText.length();
                    if (start >= 0) {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4d88ff"));
                        // Copied into a local that is never reassigned so the anonymous span can
                        // capture it; linkUrl itself is assigned twice.
                        String finalUrl = linkUrl;
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(@NonNull View widget) {
                                // With an empty URL a tap does nothing and the dialog stays open.
                                if (!TextUtils.isEmpty(finalUrl))  {
                                    DeepLinkMHelper.startWebActivity(activity, finalUrl);
                                    dialog.dismiss();
                                }
                            }

                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // LinkMovementMethod lets the ClickableSpan receive taps, and the fully
                // transparent highlight color hides the pressed-link background.
                dialog.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                dialog.messageView.setHighlightColor(Color.parseColor("#00000000"));
                dialog.messageView.setText(spannableString);
                dialog.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the trace page with the order id from state.formTitle and a fixed
                        // source tag, then closes the dialog.
                        JumpUtils.jumpToTrace(activity, presenter.state.formTitle, "OrderDetailNew");
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onError(HttpError error) {
        ToastUtils.showToastInCenter(StringUtil.getString(R.string.gc));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams param) {
        param.putJsonParam("orderId", presenter.state.formTitle);
        // Numeric order fields are sent as strings through String.valueOf, while venderType and
        // dataSubmit are passed as they are.
        param.putJsonParam("orderState", String.valueOf(presenter.state.getOrderInfo().originalOrderState));
        param.putJsonParam("orderType", String.valueOf(presenter.state.getOrderInfo().orderType));
        param.putJsonParam("venderType", presenter.state.getOrderInfo().venderType);
        param.putJsonParam("venderId", String.valueOf(presenter.state.getOrderInfo().venderId));
        param.putJsonParam("orderDate", presenter.state.getOrderInfo().dataSubmit);

    }
}
