/*
 * Shows one phone number in a dialog with options to dial it or copy it to the clipboard. The
 * constructor reduces the raw input to a number once and stores it in phoneNumber. It uses the
 * text after a colon, a regex from CallConfig, or TrackingHelper.extractPhone. onCreate shows that
 * value as the title, wires both buttons and lets CallConfig override their labels. onClick acts
 * on the stored value and then dismisses the dialog.
 */
package com.jd.lib.ordercenter.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.feature.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.order.util.TrackingHelper;
import order.navigation.CartHelper;
import order.navigation.JumpUtils;

/**
 * description: 电话对话框
 * <p>
 */
public class CallDialog extends Dialog implements View.OnClickListener {
    private String phoneNumber = null;
    private Context context = null;
    private CallConfig callConfig;

    public CallDialog(final Context context, String phoneNumber, CallConfig callConfig) {
        super(context, R.style.p);
        this.context = context;
        this.callConfig = callConfig;
        // A colon takes priority over any regex: every digit after the first colon is kept and
        // everything else is dropped, so "Tel: 010-1234 5678" yields "01012345678". If no digit
        // follows the colon, phoneNumber becomes empty, because this branch has no fallback to the
        // raw input.
        if (phoneNumber.contains(":")) {
            // 第一个冒号，后面全部为电话
            StringBuilder str = new StringBuilder();
            int start = phoneNumber.indexOf(":");
            // 可能使用：隔开 电话号码
            for (int i = start + 1; i < phoneNumber.length(); i++) {
                char curChar = phoneNumber.charAt(i);
                if (Character.isDigit(curChar)) {
                    str.append(curChar);
                }
            }
            this.phoneNumber = str.toString();
        } else {
            // A null callConfig is treated like an empty regex, which selects
            // TrackingHelper.extractPhone.
            String pattern = callConfig == null ? "" : callConfig.regex;
            String num;
            if (TextUtils.isEmpty(pattern)) {
                num = TrackingHelper.extractPhone(phoneNumber);
            } else {
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(phoneNumber);
                // The regex result is used only when it finds a match and the pattern declares at
                // least two capturing groups; group 1 is taken as the number. A single-group
                // pattern therefore always falls back to extractPhone, and a malformed pattern
                // makes Pattern.compile throw PatternSyntaxException here in the constructor.
                if (m.find() && m.groupCount() >= 2) {
                    if (Log.D) {
                        Log.d("PhoneStrUtils", new StringBuilder().append("find phone from server pattern is --->").append(m.group(1)).toString());
                    }
                    num = m.group(1);
                } else {
                    //提取之后使用固定方式
                    num = TrackingHelper.extractPhone(phoneNumber);
                }
            }
            this.phoneNumber = num;
            // If neither extraction yields a number, including a null group 1, the raw input is
            // kept and is what gets shown, dialed and copied.
            if (TextUtils.isEmpty(this.phoneNumber)) {
                this.phoneNumber = phoneNumber;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Whichever branch runs, dismiss follows, so a click on any view that reaches this
        // listener closes the dialog; only the two buttons wired in onCreate use it.
        if (v.getId() == R.id.fy) {
            // 拨打电话
            JumpUtils.dialPhone(context, phoneNumber);
        } else if (v.getId() == R.id.fz) {
            // 复制
            CartHelper.copyToClipboard(context, phoneNumber, context.getResources().getString(R.string.em));
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ay);
        LinearLayout layout = (LinearLayout) findViewById(R.id.b9);
        // The root is at least 90% of the screen width, e.g. 972 px on a 1080 px wide display; the
        // cast truncates any fraction.
        layout.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9));
        this.setCanceledOnTouchOutside(true);
        TextView tvCopy = (TextView) this.findViewById(R.id.fz);
        tvCopy.setOnClickListener(this);
        if (callConfig != null && !TextUtils.isEmpty(callConfig.copyText)) {
            tvCopy.setText(callConfig.copyText);
        }
        TextView tvCall = (TextView) this.findViewById(R.id.fy);
        tvCall.setOnClickListener(this);
        if (callConfig != null && !TextUtils.isEmpty(callConfig.callText)) {
            tvCall.setText(callConfig.callText);
        }
        TextView tvTitle = (TextView) this.findViewById(R.id.g0);
        tvTitle.setText(phoneNumber);
    }
}
