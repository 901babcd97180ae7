/*
 * A notice bar that inflates its own layout, starts hidden, and becomes visible when setNotice
 * receives non-empty text; a null or empty string hides it again. Tapping the icon hides it
 * through TopNoticeClickListener.
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.global.bundles.ordercenter.feature.R;

public class TopNoticeView extends RelativeLayout {
    public TextView noticeText;
    private SimpleDraweeView iconView;
    public final static int INITIAL_STATE = 0;


    public TopNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bd);
        LayoutInflater.from(context).inflate(R.layout.c, this, true);
        noticeText = (TextView) findViewById(R.id.ac);
        iconView = (SimpleDraweeView) findViewById(R.id.ab);
        iconView.setOnClickListener(new TopNoticeClickListener(this));
        // Hidden at construction, so nothing shows until setNotice supplies text.
        setVisibility(View.GONE);
    }

    public void setNotice(String noticeStr) {
        if (TextUtils.isEmpty(noticeStr)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // A later call with new text replaces the shown text and keeps the bar visible.
            noticeText.setText(noticeStr);
        }
    }

}
