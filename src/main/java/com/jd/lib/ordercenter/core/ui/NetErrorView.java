/*
 * Shows a fixed network-error state page: it inflates a shared state layout into itself, fills the
 * image and three text lines from fixed resources and hides the action button. It has no setters,
 * so the content does not change after construction.
 */
package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;

public class NetErrorView extends LinearLayout {

    /**
     * Kept for the inflation in initView, which both constructors call after super.
     */
    private Context context;

    public NetErrorView(Context context,AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        initView();
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.jd_common_state_page_03,this,true);
        ImageView netgoneImage = (ImageView)view.findViewById(R.id.jd_tip_image);
        TextView netgoneText1 = (TextView)view.findViewById(R.id.jd_tip_tv1);
        TextView netgoneText2 = (TextView)view.findViewById(R.id.jd_tip_tv2);
        TextView netgoneText3 = (TextView)view.findViewById(R.id.jd_tip_tv3);
        Button netgoneButton = (Button) view.findViewById(R.id.jd_tip_button);

        netgoneImage.setImageResource(R.drawable.y_03);
        netgoneText1.setText(R.string.f9);
        netgoneText2.setText(R.string.f_);
        netgoneText3.setText(R.string.fa);
        // With the button hidden, this page offers no retry action of its own.
        netgoneButton.setVisibility(GONE);

    }
}
