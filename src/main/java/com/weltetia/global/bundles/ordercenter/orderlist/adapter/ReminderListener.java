/*
 * Handles the response to a reminder request for one order. When the response holds a reminderWord
 * object and the code is "0", it builds a MessageDialog using the cancel and sure texts as buttons
 * and the title as the message. The first place the first click entry's link text appears in the
 * title becomes a blue, tappable span that opens its URL in a web activity. The right button opens
 * the order's trace page, both buttons dismiss the dialog, and a network error shows a centered
 * toast.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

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
import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.common.MessageDialog;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

import order.navigation.JumpUtils;

/**
 * 出库提醒
 */
class ReminderListener implements HttpGroup.OnCommonListener {
    final OrderListAdapter owner;
    final Order order;
    
    ReminderListener(OrderListAdapter owner, Order order) {
        this.owner = owner;
        this.order = order;
    }
    
    @Override
    public void onEnd(HttpResponse httpResponse) {
        String code = httpResponse.getFastJsonObject().optString("code");
        JDJSONObject reminderWord = httpResponse.getFastJsonObject().optJSONObject("reminderWord");
        // Without reminderWord, nothing is shown, whatever the code.
        if (reminderWord != null) {
            // Defaults to empty strings; the link text and url stay empty when clicks is absent or
            // empty.
            String buttonLeft = "";
            String buttonRight = "";
            String messageDet = "";
            String linkText = "";
            String linkUrl = "";
            buttonLeft = reminderWord.optString("cancelText");
            messageDet = reminderWord.optString("title");
            buttonRight = reminderWord.optString("sureText");
            JDJSONArray clicks = reminderWord.optJSONArray("clicks");
            if (clicks != null && clicks.size() > 0) {
                // Only the first click entry is used.
                linkUrl = clicks.getJSONObject(0).optString("linkUrl");
                linkText = clicks.getJSONObject(0).optString("linkText");
            }
            // Any code other than "0" shows nothing, although the texts have already been read.
            if ("0".equals(code)) {
                final MessageDialog dialog = new MessageDialog(owner.activity2, "", buttonLeft, buttonRight);
                SpannableString spannableString = new SpannableString(messageDet);
                if (!TextUtils.isEmpty(messageDet) && !TextUtils.isEmpty(linkText)) {
                    // Example: the title "Track here" with link text "here" gives index 6 and end
                    // 10, so characters 6 to 9 become the link; when the link text is not in the
                    // title, index is -1 and no span is set.
                    int index = messageDet.indexOf(linkText);
                    int end = index + linkText.length();

                    if (index >= 0) {
                        // A final copy is needed because linkUrl is reassigned and so cannot be
                        // captured by the anonymous class.
                        final String url = linkUrl;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // With an empty url the tap does nothing and the dialog stays
                                // open.
                                if (!TextUtils.isEmpty(url)) {
                                    DeepLinkMHelper.startWebActivity(owner.activity2, url);
                                    dialog.dismiss();
                                }
                            }
                        };
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4d88ff"));
                        // With the exclusive flags, text inserted at either edge of the link is
                        // not covered by the span.
                        spannableString.setSpan(clickableSpan, index,  end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(foregroundColorSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // LinkMovementMethod lets the ClickableSpan receive taps; without it the link
                // would not respond.
                dialog.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                // A fully transparent highlight keeps a tapped link from showing a background.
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
                        // Opens the trace page with the order's orderId field and the source tag
                        // "OrderDetailNew", then closes the dialog.
                        JumpUtils.jumpToTrace(owner.activity2, order.orderId, "OrderDetailNew");
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
            
        }
    }
    
    @Override
    public void onError(HttpError httpError) {
        ToastUtils.showToastInCenter(StringUtil.getString(R.string.gc));
    }
    
    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}
