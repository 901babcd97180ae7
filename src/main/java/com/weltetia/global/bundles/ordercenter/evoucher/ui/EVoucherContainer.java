/*
 * Shows one e-voucher through one of two child layouts: ValidLayout when state is 1 (unused) and
 * UsedLayout for any other state. setVoucher stores the voucher and order id, then calls
 * updateView to pick the layout and fill the state label. MarkCodeUsedTask later swaps in the
 * server's voucher and calls updateView again. The child listeners hold this container and read
 * orderId, voucher and the layouts from it.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.ordercenter.core.model.EVoucherInfo;
import com.weltetia.global.bundles.ordercenter.feature.R;
import app.coupon.common.UrlRouter;

public class EVoucherContainer extends RelativeLayout {
    EVoucherInfo voucher;
    ValidLayout validLayout;
    UsedLayout usedLayout;
    String orderId;
    /**
     * Captured only by setVoucher; MarkCodeUsedTask swaps the voucher without resetting it, so
     * hasStateChanged then reports a change.
     */
    private int lastState;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private int lastHeight;
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            EVoucherContainer.this.getRootView().getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            // The first height seen becomes a fixed baseline. Whenever the frame returns to it
            // (for example 1800 after shrinking to 1100), the suggestion list is closed.
            if (lastHeight == 0) {
                lastHeight = height;
            }else if(lastHeight == height){
                // 软键盘收起
                usedLayout.dismissSuggestions();
            }
        }
    };
    private TextView stateText;

    public EVoucherContainer(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.r, this, true);
        findViewById(R.id.ck).setBackground(new UrlRouter());
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        validLayout = (ValidLayout) findViewById(R.id.cu);
        usedLayout = (UsedLayout) findViewById(R.id.ct);

        // Runs before stateText is looked up; this works only because voucher is still null here,
        // so the stateText branch is skipped.
        updateView();

        validLayout.setListener(new ContainerUseListener(this, context));
        usedLayout.setListener(new MailCodeListener(this, context));
        stateText = (TextView) findViewById(R.id.cr);
    }

    public EVoucherContainer(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    final void updateView() {
        boolean activated = false;
        if (voucher != null) {
            if (!TextUtils.isEmpty(voucher.stateName)) {
                stateText.setText(voucher.stateName);
                stateText.setVisibility(VISIBLE);
            } else {
                stateText.setVisibility(GONE);
            }

            // state==1时，则为未使用；为其他值时为已使用
            activated = voucher.state != 1;

            validLayout.setVisibility(activated ? GONE : VISIBLE);
            usedLayout.setVisibility(activated ? VISIBLE : GONE);
            if (activated) {
                usedLayout.showVoucher(voucher);
            } else {
                validLayout.showVoucher(voucher);
            }
        }
        // Also reached with a null voucher, which leaves the container not activated.
        setActivated(activated);
    }

    public int getState() {
        // voucher must already be set; there is no null check here.
        return voucher.state;
    }

    public boolean hasStateChanged() {
        if (voucher == null) {
            return false;
        }
        return voucher.state != lastState;
    }

    public void setVoucher(EVoucherInfo voucher,String orderId) {
        this.voucher = voucher;
        this.orderId = orderId;
        if(voucher!=null) {
            lastState = voucher.state;
            updateView();
        }
    }
}
