/*
 * A horizontally scrollable row of order-list tabs, built in a FlexboxLayout that the constructor
 * inflates as the only child. setTabs inflates one view per entry, wraps each in a TabItem and
 * replaces the container's children. selectTab and setBadgeCount then address tabs by index in
 * tabItems, so setTabs must have run first. onMeasure stretches the container to the available
 * width when the tabs are narrower. TabItem keeps each tab's title and badge views and applies the
 * selected and badge styling.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class OrderListTabLayout extends HorizontalScrollView {

  public interface TabSelectListener {
    public void onTabSelected(OrderListTabLayout.TabItem tab, int position);
  }

  public OrderListTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void setOnTabSelectListener(OrderListTabLayout.TabSelectListener listener) {
    this.tabSelectListener = listener;
  }

  /**
   * Out-of-range positions and negative counts are ignored without error. A count of 0 hides the
   * badge.
   */
  public void setBadgeCount(int position, int count) {
    int num = tabItems.size();
    if (position >= 0 && position < num && count >= 0) {
      tabItems.get(position).setBadgeCount(count);
    }
  }

  /**
   * Unlike setBadgeCount, a bad index throws here. The previously selected tab is reset to normal
   * before the new one is marked, so this method leaves at most one tab styled as selected.
   */
  public void selectTab(int position) {
    int num = tabItems.size();
    if (position >= num || position < 0) {
      throw new ArrayIndexOutOfBoundsException(String.format("can't found the selected position in %s ,the tab size is %s", position, num));
    }
    TabItem item = tabItems.get(position);
    if (selectedTab != null) {
      OrderListTabLayout.TabItem.setSelectedState(selectedTab, false);
    }
    OrderListTabLayout.TabItem.setSelectedState(item, true);
    selectedTab = item;
  }

  public void setTabs(ArrayList<Integer> tabTexts) {
    ArrayList<OrderListTabLayout.TabItem> tabList = new ArrayList<>();
    // Each Integer becomes the tab text through StringUtil.getString.
    for (int i = 0; i < tabTexts.size(); i++) {
      Integer text = tabTexts.get(i);
      LayoutInflater mLayoutInflater = LayoutInflater.from(context);
      @SuppressLint("InflateParams")
      View tabItemView = mLayoutInflater.inflate(R.layout.i, null, false);
      // Every tab after the first gets 22 dp of left padding as the gap between tabs.
      if (i > 0) {
        tabItemView.setPadding(DPIUtil.dip2px(22), 0, 0, 0);
      }
      tabList.add(new TabItem(tabItemView, StringUtil.getString (text)));
    }
    // The list is replaced, but selectedTab still refers to a TabItem from any earlier list.
    this.tabItems = tabList;
    if (tabContainer != null) {
      tabContainer.removeAllViews();
      for (TabItem item : this.tabItems) {
        tabContainer.addView(item.itemView);
        // Each tab view gets its own TabClickListener bound to this layout.
        item.itemView.setOnClickListener(new TabClickListener(this));
      }
    }
  }

  OrderListTabLayout.TabSelectListener tabSelectListener;
  private FlexboxLayout tabContainer;
  private Context context;
  TabItem selectedTab;
  ArrayList<TabItem> tabItems;
  public OrderListTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    LayoutInflater mLayoutInflater = LayoutInflater.from(context);
    tabContainer = (FlexboxLayout) mLayoutInflater.inflate(R.layout.ch, this, false);
    addView(tabContainer);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (this.getChildCount() > 0) {
      final View child = this.getChildAt(0);
      int childWidthMeasureSpec;
      int paddings = this.getPaddingLeft() + this.getPaddingRight();
      int widthSize = this.getMeasuredWidth();
      final int desiredWidth = widthSize - paddings;
      int paddingsy = this.getPaddingTop() + this.getPaddingBottom();
      final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)child.getLayoutParams();
      // The container is measured again only when it is narrower than the space inside the
      // padding, and then at exactly that width. Short tab rows therefore fill the view, while
      // wide ones keep their size and scroll. Example: a measured width of 1080 with 20 px padding
      // on each side gives 1040, so an 800 px container is re-measured to 1040.
      if (child.getMeasuredWidth() < desiredWidth) {
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, paddingsy, lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
      }
    }
  }


  public static class TabItem {

    private TextView badgeView;
    private TextView titleView;
    View itemView;

    public TabItem(View view, String text) {
      // A null view is rejected at once, since every member below reads from it.
      if (view == null) {
        throw new IllegalArgumentException("OrderList tab mItemView can't be null");
      }
      try {
        badgeView = view.findViewById(R.id.pa);
      } catch (Exception e) {
        Log.e("MyOrderListActivity", "error for find red point view");
      }
      titleView = view.findViewById(R.id.pe);
      itemView = view;
      // Tagging the view with its TabItem lets code that only has the clicked view find the item.
      itemView.setTag(this);
      // The badge starts hidden until setBadgeCount shows it.
      badgeView.setVisibility(View.GONE);
      if (titleView != null) {
        titleView.setText(text);
      }
    }

    static void setSelectedState(TabItem tabItem, boolean selected) {
      // The activated state drives any state-based styling of the tab view. Text size stays 13 in
      // both states; only the typeface switches between bold and normal.
      tabItem.itemView.setActivated(selected);
      if (selected) {
          tabItem.titleView.setTextSize(13.0F);
          tabItem.titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
      } else {
          tabItem.titleView.setTextSize(13.0F);
          tabItem.titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
      }
    }

    private void updateBadgeLayout(boolean hasBadge) {
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
      // True pins the title to both parent edges; false removes those constraints. setBadgeCount
      // passes false while a badge is visible and true when it is hidden.
      if (hasBadge) {
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
      } else {
        params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
      }
      titleView.setLayoutParams(params);
    }

    public void setBadgeCount(int badgeCount) {
      if (badgeCount > 0) {
        // Counts above 99 are capped in the text: 150 shows "99+" and 42 shows "42".
        if (badgeCount > 99) {
          badgeView.setText("99+");
        } else {
          badgeView.setText(String.valueOf(badgeCount));
        }
        badgeView.setVisibility(View.VISIBLE);
        updateBadgeLayout(false);
      } else {
        badgeView.setVisibility(View.GONE);
        updateBadgeLayout(true);
      }
    }
  }
}
