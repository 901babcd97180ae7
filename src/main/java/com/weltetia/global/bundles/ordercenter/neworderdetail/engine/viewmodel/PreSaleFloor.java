/*
 * Draws a three-step presale progress bar on the order detail page. The constructor stores the
 * PreSellBar list and gets an image loader from the ComponentRegistry. onHandBusi walks the first
 * three entries and binds each entry's image, title and title colour into the matching child of a
 * container view. It also colours the lines that join neighbouring steps.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import order.navigation.JumpUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.PreSellBar;

import java.util.ArrayList;

/**
 * 预售信息
 */
public class PreSaleFloor extends BaseFloor2 {
    public ArrayList<PreSellBar> preSellBars;
    private BannerImageLoader mDisplayImg;

    /**
     * Uses floor type 21. The list may be null or shorter than three entries, which onHandBusi
     * checks before drawing anything.
     */
    public PreSaleFloor(ArrayList<PreSellBar> preSellBars){
        super(21);
        this.preSellBars = preSellBars;
        mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
    }

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle data) {
        // 预售进度条，固定三段
        if(preSellBars != null && preSellBars.size() >= 3){
            // Entries past the third are ignored, and children 0 to 2 of the container are read as
            // the three step views.
            ViewGroup viewGroup = (ViewGroup)holder.getView(R.id.g1);
            for (int i = 0; i < 3 ; ++i) {
                View itemView = viewGroup.getChildAt(i);
                PreSellBar preSellBar = preSellBars.get(i);

                // The loader is looked up again here if it is null, so binding still has a loader
                // when the constructor's lookup returned none.
                if (mDisplayImg == null) {
                    mDisplayImg = (BannerImageLoader)ComponentRegistry.getInstance().createHolder(101);
                }

                mDisplayImg.bind(preSellBar.imgUrl, false, (ImageView)itemView.findViewById(R.id.g2));

                TextView tipsTv = (TextView)itemView.findViewById(R.id.gg);
                String title = preSellBar.title;
                String titleColor = preSellBar.titleColor;
                tipsTv.setText(title);
                // An empty colour leaves the view's current text colour unchanged.
                if (!TextUtils.isEmpty(titleColor)) {
                    tipsTv.setTextColor(JumpUtils.parseColor(titleColor));
                }

                View leftLine = itemView.findViewById(R.id.g3);
                View rightLine = itemView.findViewById(R.id.g4);
                // Each line between two steps takes the lineColor of the earlier step. Step 0
                // colours only its right line, step 1 colours its left line with step 0's colour
                // and its right line with its own, and step 2 colours its left line with step 1's
                // colour. For colours A, B, C the four lines get A, A, B, B, and C is not used.
                if (i == 0) {
                    if (!TextUtils.isEmpty(preSellBar.lineColor)) {
                        rightLine.setBackgroundColor(JumpUtils.parseColor(preSellBar.lineColor));
                    }
                } else if (i == 2) {
                    String color = preSellBars.get(i - 1).lineColor;
                    if (!TextUtils.isEmpty(color)) {
                        leftLine.setBackgroundColor(JumpUtils.parseColor(color));
                    }
                } else {
                    String color = preSellBars.get(i - 1).lineColor;
                    if (!TextUtils.isEmpty(color)) {
                        leftLine.setBackgroundColor(JumpUtils.parseColor(color));
                    }
                    if (!TextUtils.isEmpty(preSellBar.lineColor)) {
                        rightLine.setBackgroundColor(JumpUtils.parseColor(preSellBar.lineColor));
                    }
                }
            }
        }
    }
}
