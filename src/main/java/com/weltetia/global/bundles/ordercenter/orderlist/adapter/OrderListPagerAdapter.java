/*
 * Supplies one OrderListFragment per tab to an OrderListViewPager and picks the tab set from
 * listType: type 2 uses the e-voucher names, any other type the five standard status names. Each
 * fragment it creates is registered as a listener on the view pager and given this adapter as its
 * callback, and destroyItem unregisters it again. setPrimaryItem keeps track of the visible
 * fragment, and updateTitle forwards titles to an optional TitleCallback.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment.OrderListFragment;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment.OrderListViewPager;

/**
 * 订单列表viewPagerAdapter
 */
public class OrderListPagerAdapter extends FragmentStatePagerAdapter implements OrderListFragment.OrderListCallback {

    /**
     * Each entry becomes a fragment's order status, and the array length is the page count for
     * non-e-voucher lists.
     */
    public static final String[] TAB_TITLES = new String[]{
            "newUserAllOrderList",
            "wait4Payment",
            "wait4Delivery",
            "completedOrderList",
            "cancelledOrderList"};
    public static final String[] EVOUCHER_TAB_TITLES = new String[]{
        "newUserAllOrderList",
        "getUserEvoucherOrderList",
        "getUserEvoucherOrderList",
        "getUserEvoucherOrderList"};

    /**
     * Tab indexes for e-voucher pages, read by position: position 1 gets 1, position 2 gets 2,
     * position 3 gets -1; position 0 never reads it because it takes the standard branch.
     */
    public static final int[] TAB_TYPES = new int[]{0, 1, 2, -1};
    private String[] titles;

    private int listType;
    private TitleCallback titleListener;
    private String venderId;
    private OrderListFragment currentFragment;
    private OrderListViewPager viewPager;

    public OrderListPagerAdapter(FragmentManager fm, OrderListViewPager viewPager, String venderId, int listType) {
        super(fm);
        this.viewPager = viewPager;
        this.venderId = venderId;
        this.listType = listType;
        if (listType == 2) {
            this.titles = EVOUCHER_TAB_TITLES;
        } else {
            this.titles = TAB_TITLES;
        }
    }

    public OrderListFragment getCurrentFragment() {
        return currentFragment;
    }

    public int getListType() {
        return listType;
    }

    /**
     * The title is dropped when no listener is set.
     */
    public void updateTitle(String title) {
        if (titleListener != null) {
            titleListener.onTitleChanged(title);
        }
    }

    /**
     * Changes the titles and so the count, but does not notify the pager itself.
     */
    public void setListType(int listType) {
        this.listType = listType;
        if (listType == 2) {
            this.titles = EVOUCHER_TAB_TITLES;
        } else {
            this.titles = TAB_TITLES;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Only fragments that implement OnBannerChangeListener are removed, even though getItem
        // registers every fragment it creates.
        if (OrderListViewPager.OnBannerChangeListener.class.isInstance(object)) {
            viewPager.removeListener((OrderListViewPager.OnBannerChangeListener) object);
        }
    }

    public void setTitleListener(TitleCallback listener) {
        this.titleListener = listener;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    public Fragment getItem(int position) {
        OrderListFragment fragment;
        // Position 0 takes the else branch even for e-voucher lists, keeping the all-orders page
        // on the adapter's listType. Example: listType 2 at position 3 gives status
        // getUserEvoucherOrderList and tab index -1.
        if (listType == 2 && position > 0) {
            // The bounds checks give a null status or a tab index of 0 for out-of-range positions.
            String orderStatus = (position >= 0 && position < titles.length) ? titles[position] : null;
            int tabIndex = ((position >= 0) && (position < TAB_TYPES.length)) ? TAB_TYPES[position] : 0;
            OrderListFragment tagFragment = new OrderListFragment();
            tagFragment.setOrderStatus(orderStatus);
            tagFragment.setVenderId(venderId);
            tagFragment.setListType(2);
            tagFragment.setTabIndex(tabIndex);
            fragment = tagFragment;
        } else {
            String orderStatus = (position >= 0 && position < titles.length) ? titles[position] : null;
            fragment = new OrderListFragment();
            fragment.setOrderStatus(orderStatus);
            fragment.setVenderId(venderId);
            fragment.setListType(listType);
        }
        // FragmentStatePagerAdapter calls getItem whenever it must create a page, so a page
        // recreated after destroyItem registers again.
        viewPager.addListener(fragment);
        fragment.setCallback(this);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Log.e("BaseOrderFragment", "onCreateView: getItemPosition");
        return super.getItemPosition(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The field keeps the last primary fragment; it is null until the pager first sets one.
        if (OrderListFragment.class.isInstance(object)) {
            currentFragment = (OrderListFragment) object;
        }
    }

    /**
     * regulate title
     */
    public interface TitleCallback {
        /**
         * Receives each title passed to updateTitle.
         */
        void onTitleChanged(String title);
    }

}
