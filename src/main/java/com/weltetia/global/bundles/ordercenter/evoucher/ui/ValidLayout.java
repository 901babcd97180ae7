/*
 * Shows a voucher in the unused state, with a mark-as-used button. showVoucher stores the voucher,
 * fills the title, hint, validity range and time tip, shows the plate input only for bizType 2,
 * and refreshes the button. The button opens a ConfirmDialog; its MarkCodeUsedTask reads the plate
 * text through getCode when the user confirms.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.ordercenter.core.model.EVoucherInfo;
import com.weltetia.global.bundles.ordercenter.common.SpanHelper;
import com.weltetia.global.bundles.ordercenter.dialog.ConfirmDialog;
import com.weltetia.global.bundles.ordercenter.feature.R;

public class ValidLayout extends RelativeLayout {
    private TextView titleText, hintText, validityText,timeTipText;
    private EditText codeInput;
    private View confirmButton;
    private View plateLayout;
    /**
     * Set by EVoucherContainer; the click handler casts it to ContainerUseListener.
     */
    private UseCodeListener listener;
    private EVoucherInfo voucher;
    public ValidLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.t, this, true);
        confirmButton = findViewById(R.id.cv);
        plateLayout = findViewById(R.id.ch);
        codeInput = (EditText) findViewById(R.id.ci);
        titleText = (TextView) findViewById(R.id.d0);
        hintText = (TextView) findViewById(R.id.cz);
        validityText = (TextView) findViewById(R.id.d3);
        timeTipText = findViewById(R.id.cw);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the button on each edit, since for plate vouchers it depends on the
                // input being non-empty.
                updateConfirmEnabled();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until both a listener and a voucher are set.
                if (listener != null && voucher != null) {
                    UseCodeListener codeListener = listener;
                    int bizType = voucher.bizType;
                    ContainerUseListener useListener = (ContainerUseListener) codeListener;
                    String message = bizType == 2 ? useListener.container.getContext().getString(R.string.bl)
                            : useListener.container.getContext().getString(R.string.bm);
                    // No request is sent here; MarkCodeUsedTask sends it only if the dialog is
                    // confirmed.
                    ConfirmDialog.show(useListener.container.getContext(), message, new MarkCodeUsedTask(useListener, bizType));
                }
            }
        });
    }

    public ValidLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only bizType 2 can disable the button, and only while the input is empty. A null voucher or
     * any other type leaves it enabled. A disabled button is dimmed to 0.7 alpha.
     */
    private void updateConfirmEnabled() {
        boolean enabled = true;
        if (voucher != null && voucher.bizType == 2) {
            enabled = !TextUtils.isEmpty(codeInput.getText().toString());
        }
        confirmButton.setEnabled(enabled);
        confirmButton.setAlpha(enabled ? 1 : 0.7f);
    }

    public String getCode() {
        return codeInput.getText().toString();
    }


    public interface UseCodeListener {}

    public void setListener(UseCodeListener listener) {
        this.listener = listener;
    }



    public void showVoucher(EVoucherInfo voucher) {
        this.voucher = voucher;
        if (voucher != null) {
            // Runs after the voucher is assigned, so switching to or from a plate voucher updates
            // the button without waiting for an edit.
            updateConfirmEnabled();

            titleText.setText(R.string.bq);
            hintText.setText(R.string.bp);

            if (voucher.bizType == 2) {
                //车牌
                plateLayout.setVisibility(VISIBLE);
            } else {
                plateLayout.setVisibility(GONE);
            }

            // The label, then startTime and expireTime joined by '-', as given by the voucher.
            validityText.setText(getContext().getString(R.string.c4) + voucher.startTime +"-"+ voucher.expireTime);

            if (!TextUtils.isEmpty(voucher.timeTip)) {
                // The days count goes to SpanHelper as text along with the tip; an empty tip
                // clears the line.
                timeTipText.setText(SpanHelper.highlightText(voucher.timeTip,String.valueOf(voucher.days)));
            }
            else{
                timeTipText.setText("");
            }
        }
    }
}
