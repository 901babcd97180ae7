/*
 * A ViewPager that never intercepts touch events, so touches go to its children first. It also
 * keeps the latest banner to share with listeners. setBanner stores the urls and pushes them to
 * every listener, and a listener added later receives the stored banner at once.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class OrderListViewPager extends ViewPager {

    private ArrayList<OnBannerChangeListener> list = new ArrayList<>();

    private String imgUrl;
    private String jumpUrl;

    public OrderListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(OnBannerChangeListener listener){
        // Duplicate listeners are skipped. The replay casts the listener to OrderListFragment and
        // runs only when the stored image url is non-null; the jump url may be null.
        if(!list.contains(listener)){
            list.add(listener);
        }
        if(imgUrl != null){
            OrderListFragment fragment = (OrderListFragment) listener;
            fragment.showBanner(imgUrl, jumpUrl);
        }
    }

    public void removeListener(OnBannerChangeListener listener){
        list.remove(listener);
    }

    public void setBanner(String imgUrl, String jumpUrl){
        this.imgUrl = imgUrl;
        this.jumpUrl = jumpUrl;
        // Listeners are called in the order they were added.
        for(OnBannerChangeListener listener : list){
            listener.onBannerChanged(imgUrl, jumpUrl);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public interface OnBannerChangeListener {
        void onBannerChanged(String url, String jumpUrl);
    }
}
