/*
 * A LinearLayout that, in each of its two constructors, fills a private array with four
 * ServiceItem instances right after the superclass constructor runs. ServiceItem declares no
 * fields.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ServiceCenterView extends LinearLayout {

    public static class ServiceItem {
    }
    // 子view的个数必须固定，始终为4个
    private ServiceItem[] serviceItems;

    public ServiceCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initServiceItems();
    }

    public ServiceCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initServiceItems();
    }

    private void initServiceItems() {
        // 初始化4个子布局
        serviceItems = new ServiceItem[4];
        for (int i = 0; i < serviceItems.length; i++) {
            serviceItems[i] = new ServiceItem();
        }
    }
}
