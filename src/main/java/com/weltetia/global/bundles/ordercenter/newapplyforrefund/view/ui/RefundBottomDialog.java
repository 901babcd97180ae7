/*
 * Bottom sheet that inflates one fixed layout when it is built and lets callers swap the single
 * child of its inner linear layout. That layout is handed to the base dialog only inside show().
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.global.bundles.ordercenter.feature.R;

public class RefundBottomDialog extends JDBottomDialog  {
    public LinearLayout contentLayout;
    private LayoutInflater inflater;
    View contentView;
    public RefundBottomDialog(Context context) {
        super(context);

        // show() passes this value as the height percent, so the sheet opens at full height.
        super.maxPercent = 100f;

        inflater = LayoutInflater.from((super.mContext));
        contentView = inflater.inflate(R.layout.a6, null);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.fl);
        contentLayout.setClickable(true);
        contentView.findViewById(R.id.bz).setOnClickListener(new DialogDismissListener(this));
    }

    /**
     * Clearing first keeps at most one view in the container, so each call replaces the previous
     * content.
     */
    public void setContent(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    @Override
    public void show() {
        super.setDialogHeightPercent(super.maxPercent);
        super.addContent(contentView, "");
        super.show();
    }


}
