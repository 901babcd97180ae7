/*
 * Handles the reply to the code-email request. On success it shows a confirmation toast and
 * records the address; otherwise it shows the server's message.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui;

import android.widget.Toast;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.ordercenter.OrderShareHelper;
import com.weltetia.global.bundles.ordercenter.common.request.JsonCallback;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;
import order.navigation.JumpUtils;

class SendCodeCallback implements JsonCallback {
    final MailCodeListener holder;

    SendCodeCallback(MailCodeListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(boolean ok, JDJSONObject result) {
        if (ok) {
            ToastUtils.showToastInCenter(holder.context, (byte) 2,
                    JumpUtils.getStringById(R.string.c2), Toast.LENGTH_SHORT);
            // Records whatever the email field holds when the reply arrives, which can differ from
            // the sent address if the user edited it meanwhile.
            holder.container.usedLayout.recordEmail();
        } else {
            ToastUtils.showToastInCenter(holder.context, (byte) 1,
                    OrderShareHelper.getMessage(result), Toast.LENGTH_SHORT);
        }
    }

}
