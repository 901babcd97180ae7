/*
 * Applies a settlement Mark to a product's views: type 1 shows a text label styled from the mark's
 * Style, and type 2 hides the label and dims the mark image to half opacity. The lazily created
 * shared instance keeps no per-call state. Each call first resets the label to hidden and the
 * image to full opacity, so a previous mark never carries over to reused views.
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.entity.settlement.Mark;
import com.weltetia.common.entity.settlement.Style;
import com.weltetia.common.ui.RoundConerDrawable;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 打标处理
 */

public class MarkHelper {
    private static MarkHelper instance;

    private MarkHelper() {
    }

    public static MarkHelper getInstance() {
        if (instance == null) {
            instance = new MarkHelper();
        }

        return instance;
    }

    /**
     * 应用打标
     *
     * @param mark
     */
    public void applyMark(Mark mark, TextView markView, ImageView imgPic, ImageView markPic) {
        // Both markView and markPic must be non-null; otherwise the views are left exactly as they
        // were.
        if (markView == null || markPic == null) {
            if (Log.D)
                Log.e(LOG_TAG, "结算设置商品打标 markView、markPic 中存在引用为空对象");
            return;
        }

        markView.setVisibility(View.GONE);
        markPic.setAlpha(1f);
        if (mark != null) {
            // Types other than 1 and 2 keep the reset state: label hidden, image fully opaque.
            switch (mark.type) {
                case 1:
                    Style style = mark.style;
                    if (style != null) {
                        markView.setText(style.markStr);
                        // transparency is passed straight to View.setAlpha, where 0 is invisible
                        // and 1 is opaque.
                        markView.setAlpha(style.transparency);
                        if (!TextUtils.isEmpty(style.markStrColor)) {
                            // A colour string that Color.parseColor rejects is printed and
                            // skipped, keeping the current text colour.
                            try {
                                markView.setTextColor(Color.parseColor(style.markStrColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(style.backColor)) {
                            try {
                                int backColor = Color.parseColor(style.backColor);
                                // The background is a rounded drawable whose 3dp corner radius is
                                // converted to pixels first.
                                int round = DPIUtil.dip2px(3);
                                markView.setBackgroundDrawable(new RoundConerDrawable(backColor, round, 2));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The label becomes visible only when a Style exists; type 1 without one
                        // leaves it hidden.
                        markView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    markView.setVisibility(View.GONE);
                    markPic.setAlpha(0.5f);
                    break;
            }
        } else {
            markView.setVisibility(View.GONE);
        }
    }

    private static final String LOG_TAG = MarkHelper.class.getSimpleName();
}
