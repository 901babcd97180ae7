/*
 * Selects the tab whose TabItem is stored as the clicked view's tag, updating the layout's
 * selected state and notifying its listener.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final OrderListTabLayout tabLayout;
    TabClickListener(OrderListTabLayout orderListTabLayout) {
        tabLayout = orderListTabLayout;
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is null or not a TabItem are ignored.
        if (OrderListTabLayout.TabItem.class.isInstance(v.getTag())) {
            OrderListTabLayout.TabItem tab = (OrderListTabLayout.TabItem) v.getTag();
            int index = tabLayout.tabItems.indexOf(tab);
            // A tab missing from tabItems gives index -1 and is ignored.
            if (index >= 0) {
                // Clearing the old tab first keeps only one tab selected; clicking the selected
                // tab again clears and reselects it and fires onTabSelected again.
                if (tabLayout.selectedTab != null) {
                    OrderListTabLayout.TabItem.setSelectedState(tabLayout.selectedTab, false);
                }
                tabLayout.selectedTab = tab;
                OrderListTabLayout.TabItem.setSelectedState(tabLayout.selectedTab, true);
                if (tabLayout.tabSelectListener != null) {
                    tabLayout.tabSelectListener.onTabSelected(tab, index);
                }
            }
        }
    }
}
