/*
 * Order search screen: a two-column grid of wares loaded by OrderListPresenter sits under a
 * search-history header. A submitted or tapped search adds an OrderListFragment for that keyword
 * into the result container, and focusing the title removes it again. The package's listener
 * classes each hold this activity and drive it through its package fields and static helpers:
 * RefreshListener sets refreshing and ScrollListener sets scrolling. onCreate wires every view
 * before the first presenter refresh, and each list that reaches showOrders is treated as
 * cumulative. On finish the screen reports whether the search fragment loaded data.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.database.table.OrderSearchHistoryTable;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment.OrderListFragment;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.NpaGridLayoutManager;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderListView;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderLoadMoreView;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderSpacingDecoration;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.PullToRefreshRecyclerView;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.SearchHistoryView;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.SearchTitleView;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.WareListAdapter;
import com.weltetia.global.bundles.ordercenter.navigator.OrderDetailNavigator;
import com.weltetia.global.bundles.ordercenter.presenter.OrderListPresenter;
import com.weltetia.global.sdk.ui.title.theme.IThemeChangeListener;
import com.weltetia.global.sdk.ui.title.theme.ThemeTitleHelper;
import com.weltetia.jdsdk.utils.DPIUtil;

import order.navigation.JumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单搜索页面
 */
public class MyOrderSearchActivity
		extends IOrderListActivity<OrderListPresenter, OrderDetailNavigator>
		implements OrderListView {

	SearchTitleView               searchTitleView;
	private SearchHistoryView     searchHistoryView;
	PullToRefreshRecyclerView     pullToRefresh;
	private RecyclerView          recyclerView;
	/**
	 * ScrollListener shows this button once the first visible position exceeds 5, and scrollToTop
	 * hides it.
	 */
	Button           backToTopButton;
	/**
	 * True from a pull in RefreshListener until showOrders finishes. It blocks overlapping pulls
	 * and makes showOrders restart its count.
	 */
	boolean                       refreshing;
	private WareListAdapter       adapter;
	private FrameLayout           searchResultContainer;
	private FragmentManager       fragmentManager;
	/**
	 * Fragment from the latest performSearch, or null when no search is shown. finish, onResume
	 * and getCurrentFragment read it.
	 */
	private OrderListFragment searchFragment;
	private String            venderId;
	/**
	 * ScrollListener keeps this true while the list is dragging or settling, and scrollToTop does
	 * nothing while it is true.
	 */
	boolean                        scrolling        = false;
	/**
	 * Number of the presenter's orders already handed to the adapter. -1 means the results label
	 * header has not been added yet.
	 */
	private int                    loadedCount      = -1;

	/**
	 * Records the text in the history view and the history table and collapses the title to show
	 * it. It then adds a new fragment set up for a vendor keyword search (status searchOrder, list
	 * type 3) into container R.id.lr and makes that container visible. Failures are logged, not
	 * thrown.
	 */
	static void performSearch(MyOrderSearchActivity searchActivity, String text) {
		try {
			searchActivity.searchHistoryView.addHistory(text);
			searchActivity.searchTitleView.collapseSearch(text);
			OrderSearchHistoryTable.saveSearchHistory(text);
			FragmentTransaction ft = searchActivity.fragmentManager.beginTransaction();
			String venderId = searchActivity.venderId;
			OrderListFragment fragment = new OrderListFragment();
			fragment.setOrderStatus("searchOrder");
			fragment.setVenderId(venderId);
			fragment.setListType(3);
			fragment.setSearchKeyword(text);
			searchActivity.searchFragment = fragment;
			ft.add(R.id.lr, fragment);
			ft.commit();
			searchActivity.searchResultContainer.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.e(MyOrderSearchActivity.class.getSimpleName(), e.getMessage());
		}
	}

	/**
	 * Runs when the title gains focus. It removes the held result fragment, if any, and hides the
	 * container. Exceptions are swallowed.
	 */
	static void clearSearch(MyOrderSearchActivity searchActivity) {
		try {
			searchActivity.scrollToTop();
			if (searchActivity.searchFragment != null) {
				FragmentTransaction ft = searchActivity.fragmentManager.beginTransaction();
				ft.remove(searchActivity.searchFragment);
				ft.commit();
				searchActivity.searchFragment = null;
			}
			searchActivity.searchResultContainer.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	/**
	 * Jumps to position 0 and hides the back-to-top button, but only when the list has items and
	 * no scroll is in progress.
	 */
	final void scrollToTop() {
		if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
			if (!scrolling) {
				try {
					recyclerView.scrollToPosition(0);
					backToTopButton.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}
		}

	}

	@Override
	protected int createLayout() {
		return R.layout.bb;
	}

	@Override
	protected BasePresenter createPresenter() {
		// venderId is assigned in onCreate before super.onCreate, so it is already set if the base
		// class builds the presenter during its own onCreate.
		return new OrderListPresenter("completedOrderList", venderId);
	}

	@Override
	public boolean isRetain() {
		return false;
	}

	@Override
	protected BaseNavigator createNavigator() {
		return new OrderDetailNavigator();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both are set before super.onCreate so that base setup can read them.
		statusBarTransparentEnable = true;
		venderId = JumpUtils.getIntentExtra(getIntent(), "venderId");
		super.onCreate(savedInstanceState);
		searchTitleView = findViewById(R.id.ln);
		searchTitleView.setOnSearchListener(new SearchTitleListener(this));
		searchHistoryView = new SearchHistoryView(this, null);
		searchHistoryView.setOnHistoryClickListener(new SearchHistoryListener(this));
		pullToRefresh = findViewById(R.id.lq);
		recyclerView = pullToRefresh.getRefreshableView();
		backToTopButton = findViewById(R.id.r);
		backToTopButton.setOnClickListener(new SearchButtonClickListener(this));
		NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(2, GridLayoutManager.VERTICAL);
		adapter = new WareListAdapter();
		adapter.setEnableLoadMore(true);
		adapter.setOnWareClickListener(new SearchOrderItemListener(this));
		adapter.setOnLoadMoreListener(new LoadMoreListener2(this));
		// The history view is the first header. The first non-empty showOrders adds the bold
		// results label after it.
		adapter.setHeaderView(searchHistoryView);
		adapter.setLoadMoreView(new OrderLoadMoreView());
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new OrderSpacingDecoration(adapter));
		recyclerView.setLayoutManager(layoutManager);
		// Touching the list collapses the search title, and touching the wrapper hides the
		// keyboard. Both listeners return false, so scrolling still works.
		recyclerView.setOnTouchListener(new SearchTouchListener(this));
		pullToRefresh.setOnTouchListener(new KeyboardTouchListener(this));
		pullToRefresh.setOnRefreshListener(new RefreshListener(this));
		recyclerView.addOnScrollListener(new ScrollListener(this));
		searchResultContainer = findViewById(R.id.lr);
		fragmentManager = getSupportFragmentManager();
		// refreshing is still false here, so the first page reaches the adapter with refreshing
		// false.
		getPresenter().refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recyclerView != null) {
			// Detaches ScrollListener, which holds this activity.
			recyclerView.clearOnScrollListeners();
		}
	}

	@Override
	public void showOrders(ArrayList<Order> orders) {
		// Null or empty input adds nothing, but a pending pull-to-refresh is still ended.
		if (adapter == null || orders == null || orders.size() <= 0) {
			if (pullToRefresh != null && refreshing) {
				pullToRefresh.onRefreshComplete();
				refreshing = false;
			}
			return;
		}
		if (loadedCount == -1) {
			//仅第一次 添加head
			loadedCount = 0;
			adapter.addHeaderView(getHeaderView());
		}
		if (refreshing) {
			//刷新时 重置 Loaded Count
			loadedCount = 0;
		}
		// Only the tail past loadedCount goes to the adapter. Example: a list of 10 sends items
		// 0-9, then a list of 20 sends 10-19. After a pull the count resets to 0, so a list of 10
		// sends all 10 with refreshing true. A list no longer than loadedCount adds nothing.
		if (orders.size() > loadedCount) {
			List<Order> subOrders = orders.subList(loadedCount, orders.size());
			adapter.updateOrders(subOrders, refreshing);
			loadedCount = orders.size();
		}
		// Cleared last so that updateOrders above still received refreshing true.
		if (pullToRefresh != null && refreshing) {
			pullToRefresh.onRefreshComplete();
			refreshing = false;
		}
	}

	// bold label placed above the order results
	private TextView getHeaderView() {
		TextView headerView = new TextView(this);
		try {
			// Setting the params first gives the view LinearLayout params, so the cast on the next
			// line succeeds. If a step throws, the view is returned with whatever styling was
			// already applied.
			headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
			layoutParams.setMargins(DPIUtil.dip2px(16.0F), DPIUtil.dip2px(16.0F), 0, DPIUtil.dip2px(12.0F));
			headerView.setLayoutParams(layoutParams);
			headerView.getPaint().setFakeBoldText(true);
			headerView.setText(getString(R.string.hf));
			headerView.setTextColor(getResources().getColor(R.color.d));
		} catch (Exception e) {
		}
		return headerView;
	}

	@Override
	public void showOrderError(String error) {

	}

	@Override
	public void onLoadMoreEnd() {

	}

	@Override
	public void showNotice(String param) {
		if (adapter == null)
			return;
		// Maps presenter notices to load-more footer states, and unknown strings are ignored. A
		// failure is reported only while the adapter is loading.
		switch (param) {
			case "loading_success":
				adapter.loadMoreComplete();
				break;
			case "reach_end_invisible":
				adapter.loadMoreEnd();
				break;
			case "loading_failed":
				if (adapter.isLoading())
					adapter.loadMoreFail();
				break;
		}
	}

	@Override
	public void onDataEmpty() {

	}

	@Override
	public void onOrderUpdated(Order order) {

	}

	@Override
	public void onRefreshComplete() {

	}

	@Override
	public void onOrderAction(Order order, long actionType, String param) {

	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public void showProgress() {
	}

	@Override
	public void hideProgress() {
	}


	@Override
	public OrderListFragment getCurrentFragment() {
		return searchFragment;
	}

	@Override
	public void finish() {
		// Sets RESULT_OK with refresh_list true only when a search fragment exists and has loaded
		// data. This must happen before super.finish for the caller to receive it.
		if (searchFragment != null && searchFragment.isDataLoaded()) {
			try {
				Intent intent = new Intent();
				intent.putExtra("refresh_list", true);
				setResult(Activity.RESULT_OK, intent);
			} catch (Exception e) {
			}
		}
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(searchFragment!=null){
			searchFragment.lazyLoad();
		}
	}

	//修改Title状态
	public void registerTitleThemeChangeEvent() {
		// Stored in themeChangeListener so that unRegisterTitleThemeChangeEvent removes the same
		// instance.
		themeChangeListener = new IThemeChangeListener() {
			@Override
			public void onThemeChange(boolean isTransparentTheme, String modulePrimaryKey) {
				if (searchTitleView != null) {
					searchTitleView.refreshTheme();
				}
			}
		};
		ThemeTitleHelper.setThemeTitleChangeListener("ORDER", themeChangeListener);
	}

	public void unRegisterTitleThemeChangeEvent() {
		if (themeChangeListener != null) {
			ThemeTitleHelper.removeThemeTitleChangeListener(themeChangeListener);
		}
	}
}
