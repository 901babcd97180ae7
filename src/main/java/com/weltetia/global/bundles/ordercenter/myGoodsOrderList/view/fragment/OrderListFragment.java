/*
 * A lazily loaded page of orders for one status tab, acting as the view for a presenter. The
 * setters for status, vender id, list type, tab and keyword must run before getPresenter first
 * builds the presenter. onCreateView then wires the pull-to-refresh list, its listener helpers and
 * the presenter, and the first visible load calls lazyLoad, which refreshes. The presenter answers
 * through showOrders, onLoadComplete and onLoadMoreEnd, and each of these ends in finishLoading to
 * close the pull and the spinner. Order actions refresh or remove adapter rows, and a banner can
 * appear as a list header or inside the empty view.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.lib.ordercenter.core.model.Order;
import com.jd.lib.ordercenter.core.ui.LoadingView;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.common.TopNoticeView;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayParam;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayUrlEntity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.IOrderListActivity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderListView;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderPopupController;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderSearchCallback;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.OrderButtonHandler;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.OrderListAdapter2;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.OrderListAdapter3;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.OrderListPagerAdapter;
import com.weltetia.global.bundles.ordercenter.network.interactor.PayUrlRequest;
import com.weltetia.global.bundles.ordercenter.presenter.OrderListPresenter;
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog;
import com.weltetia.global.sdk.ui.navigation.UINavigationController;
import com.weltetia.jdsdk.utils.AppUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import app.order.util.TrackingHelper;
import order.interactor.PayUrlCallback;
import order.navigation.JumpUtils;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends LazyFragment implements OrderListView, com.weltetia.global.bundles.ordercenter.orderlist.adapter.OrderListCallback, OrderListViewPager.OnBannerChangeListener {

    private UINavigationController navigationController;
    private BottomWithButtonsDialog bottomDialog;

    private LoadingView loadingView;
    private RelativeLayout emptyContainer;
    /**
     * These fields, together with backToTopButton, refreshing, userScrolling, orderStatus and
     * callback, are package-private so the listener helper classes can read and change them.
     */
    ListView orderListView;
    private PullToRefreshLoadMoreListView refreshListView;
    Button backToTopButton;
    private View noDataView;
    public TopNoticeView topNoticeView;

    public OrderListAdapter2 orderAdapter;
    public OrderListPresenter presenter;

    /**
     * This stays true until the first finishLoading hides the spinner, and lazyLoad shows the
     * spinner only while it is still set.
     */
    private boolean showLoading = true;

    /**
     * PullRefreshListener sets this when a pull starts so that a second pull is dropped.
     * finishLoading clears it after telling the pull view the refresh is complete.
     */
    boolean refreshing = false;

    boolean userScrolling = false;
    /**
     * This is set after an order action result or when the search callback's onCancel runs, and it
     * is read through isDataLoaded.
     */
    private boolean dataLoaded = false;

    /**
     * The adapter receives this in showOrders. A search updates the pager title through callback,
     * which must then be an OrderListPagerAdapter, and a clear shows the empty state through
     * onLoadComplete.
     */
    private OrderSearchCallback actionListener = new OrderSearchCallback() {
        @Override
        public void onSearch(String orderId) {
            if (callback != null) {
                ((OrderListPagerAdapter)callback).updateTitle(orderId);
            }
        }

        @Override
        public void onClear() {
            onLoadComplete();
        }

        @Override
        public void onCancel() {
            dataLoaded = true;
        }
    };
    /**
     * This is passed to the presenter. A value of 1 allows the top notice in showOrderError, and 3
     * switches onLoadComplete to the search-empty styling.
     */
    private int listType = 1;
    /**
     * onCreateView applies this to the pull-to-refresh view; nothing in the fragment changes it.
     */
    private Boolean refreshEnabled = true;
    /**
     * This stays -1 until showOrders first builds the adapter and copies its currentId here.
     * onOrderUpdated then passes it to the popup controller.
     */
    public long latestCursor = -1;
    /**
     * banner image and its click target
     */
    private String bannerImageUrl;
    /**
     * showBanner saves both urls so that onCreateView can replay a banner set before the views
     * existed. The replay needs both urls to be non-null.
     */
    private String bannerClickUrl;

    String orderStatus;

    private int tabIndex;
    private String venderId;
    private String searchKeyword;

    /**
     * Code that uses this casts it to OrderListPagerAdapter to update the pager title.
     */
    OrderListCallback callback;
    /**
     * Created lazily, so setters called before first use (status, vender id, type, tab, keyword) reach
     * the constructor. Changing them afterwards does not affect the existing presenter.
     */
    final OrderListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new OrderListPresenter(orderStatus, venderId, listType, tabIndex, searchKeyword);
        }
        return presenter;
    }

    private View rootView;

    /**
     * Nothing happens for an empty url or a null context. A url containing "openjdthai" is opened
     * through JumpUtils.openUri. Any other url goes to the web activity inside a bundle under the
     * key "url".
     */
    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url) && context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            if (-1 != url.indexOf("openjdthai")) {
                JumpUtils.openUri(context, url);
            } else {
                DeepLinkCommonHelper.startWebActivity(context, bundle, true);
            }
        }
    }

    /**
     * The pull header is closed only if a pull is in progress. The first-load spinner is hidden in
     * a posted runnable, so showLoading is read when that runnable runs, and lazyLoad shows no
     * spinner after the first call.
     */
    private void finishLoading() {
        if (refreshListView != null && refreshing) {
            refreshListView.onRefreshComplete();
            refreshing = false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (showLoading) {
                    loadingView.hideLoading();
                    showLoading = false;
                }
            }
        });
    }

    /**
     * Each action code maps to a list change. Code 1 reloads through the presenter and code 0
     * removes the row. Codes 2 and 3 remove the row on the matching tab (wait4Payment or
     * wait4Delivery) and otherwise refresh it with the same code; any other code only marks data
     * loaded. For example, action 3 on the wait4Delivery tab calls removeOrder(id, false).
     */
    public void onOrderActionResult(int action, String orderId) {
        dataLoaded = true;
        if (action == 1) {
            getPresenter().refresh();
        } else if (action == 0) {
            orderAdapter.removeOrder(orderId, true);
        } else if (action == 2) {
            if ("wait4Payment".equals(getPresenter().getFunctionId())) {
                orderAdapter.removeOrder(orderId, true);
            } else {
                orderAdapter.refreshOrder(2, orderId);
            }
        } else if (action == 3) {
            if ("wait4Delivery".equals(getPresenter().getFunctionId())) {
                orderAdapter.removeOrder(orderId, false);
            } else {
                orderAdapter.refreshOrder(3, orderId);
            }
        }
    }

    @Override
    public void showOrderError(String notice) {
        // The notice shows only when the text is non-empty, isChaoPhraya is false and listType is
        // 1. In every other case the view is hidden with GONE.
        if (!TextUtils.isEmpty(notice) && !AppUtil.isChaoPhraya() && listType == 1) {
            topNoticeView.setNotice(notice);
            topNoticeView.setVisibility(View.VISIBLE);
        } else {
            topNoticeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Dismisses the bottom popup sheet that onCreateView created, if there is one.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void onOrderAction(final Order order, long price, String payUrlType) {
        // The go-to-pay event is logged for every order, before the check on its should-pay value.
        TrackingHelper.sendOrderMta(thisActivity,
                TrackingHelper.statusCode(orderStatus),
                "OrderList_GotoPay",
                order.orderType + "_" + order.orderId, "");
        if (!TextUtils.isEmpty(order.getShouldPay())) {
            showProgress();
            final PayParam param = new PayParam();
            param.OrderId = order.getOrderId();
            param.FactPrice = String.valueOf(price);
            param.OrderType = String.valueOf(order.payOrderType);
            // Integer.valueOf throws NumberFormatException when payUrlType is not a decimal
            // integer, and that happens after the spinner is already shown.
            param.payStepType = Integer.valueOf(payUrlType);
            param.OrderExpTime = order.getPayEndTime();
            new PayUrlRequest(new PayUrlCallback() {

                @Override
                public void onResult(Object entity) {
                    PayUrlEntity payUrlEntity = (PayUrlEntity) entity;
                    int code = payUrlEntity.getResultCode();
                    // The spinner is hidden before the code is examined, so it closes whatever the
                    // result is.
                    hideProgress();

                    // With code 3, the cashier opens with the link, or a pay-link failure toast
                    // shows if the link is empty. Code 4 shows the same toast, and any other code
                    // does nothing more.
                    switch (code) {
                        case 3: {

                            if (!TextUtils.isEmpty(payUrlEntity.payUrl)) {
                                JumpUtils.openCashierDesk(order.getOrderId(), payUrlEntity.payUrl);
                            } else {
                                ToastUtils.showToastInCenter(StringUtil.getString(R.string.get_paylink_failed));
                            }
                            break;
                        }
                        case 4: {
                            ToastUtils.showToastInCenter(StringUtil.getString(R.string.get_paylink_failed));
                            break;
                        }
                    }
                }
            }).requestPayUrl(param);
        }
        // Runs whether or not a pay request was sent. A non-empty order id refreshes its row with
        // code 4 at once and is kept, so clearPendingPayment refreshes it again on return.
        orderAdapter.lastOrderId = order.getOrderId();
        if (!TextUtils.isEmpty(orderAdapter.lastOrderId)) {
            orderAdapter.refreshOrder(4, orderAdapter.lastOrderId);
        }
    }

    @Override
    public void onOrderUpdated(Order order) {
        // This runs only when onCreateView has created the popup sheet. Each call builds a fresh
        // navigation controller rooted at a popup controller that holds the presenter,
        // latestCursor and the order, then shows it in the sheet.
        if (bottomDialog != null) {
            navigationController = new UINavigationController(getContext());
            final OrderPopupController controller = new OrderPopupController(bottomDialog, getPresenter(), latestCursor, order);
            navigationController.init(controller);
            bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            bottomDialog.setContentView(navigationController);
            bottomDialog.show();
        }
    }

    @Override
    public void onBannerChanged(String url, String jumpUrl) {
        showBanner(url, jumpUrl);
    }

    @Override
    public void showNotice(String result) {
        // A presenter status string is mapped to the list footer. Both reset and loading reset the
        // footer, and an unknown string hides the end marker the same way reach_end_invisible
        // does.
        switch (result) {
            case "reset":
                refreshListView.resetFooter();
                break;
            case "loading":
                refreshListView.resetFooter();
                break;
            case "reach_end":
                refreshListView.setReachEnd();
                break;
            case "reach_end_invisible":
                refreshListView.setReachEndInvisible();
                break;
            case "loading_success":
                refreshListView.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                refreshListView.setLoadingMoreFailed();
                break;
            default:
                refreshListView.setReachEndInvisible();
        }
    }

    @Override
    public void showProgress() {
        // Unlike finishLoading, showProgress and hideProgress leave showLoading unchanged.
        post(new Runnable() {
            @Override
            public void run() {
                loadingView.showLoading();
            }
        });
    }

    @Override
    public void hideProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                loadingView.hideLoading();
            }
        });
    }

    @Override
    public void showToast(String msg) {

    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * Applies a row refresh still held in lastOrderId, then clears it so it runs once.
     */
    public void clearPendingPayment() {
        // This does nothing before the adapter exists or when no order id is held.
        if (orderAdapter != null && !TextUtils.isEmpty(orderAdapter.lastOrderId)) {
            orderAdapter.refreshOrder(4, orderAdapter.lastOrderId);
            orderAdapter.lastOrderId = null;
        }
    }

    public void reloadData() {
        getPresenter().loadCurrentPage();
    }

    public void reloadFromServer(){
        // Only sets the presenter's refresh-pending flag and starts no load itself.
        getPresenter().setRefreshPending(true);
    }

    /**
     * These setters reach the presenter only if they are called before getPresenter first builds
     * it.
     */
    public void setTabIndex(int index) {
        tabIndex = index;
    }

    public void setOrderStatus(String status) {
        orderStatus = status;
    }

    private View headerView;
    public void showBanner(String imgUrl, String jumpUrl) {
        // On the wait4Payment tab, any header is removed, the empty-view banner is hidden, and the
        // urls are not saved.
        if("wait4Payment".equals(getPresenter().getFunctionId())){
            if(orderListView != null){
                orderListView.removeHeaderView(headerView);
                headerView = null;
            }
            if(emptyContainer != null){
                SimpleDraweeView bannerView = emptyContainer.findViewById(R.id.order_notice);
                bannerView.setVisibility(View.GONE);
            }
            return;
        }

        bannerImageUrl = imgUrl;
        bannerClickUrl = jumpUrl;
        // The header banner needs the list view, a non-empty image url and isChaoPhraya being
        // false. When the test fails, any existing header is removed.
        if (orderListView != null && !TextUtils.isEmpty(imgUrl) && !AppUtil.isChaoPhraya()) {
            if(headerView == null){
                // The header is inflated once and kept. Later calls only rebind its image and
                // click target.
                headerView = LayoutInflater.from(orderListView.getContext()).inflate(R.layout.order_header_layout, orderListView, false);
                headerView.setBackgroundColor(Color.parseColor("#F0F2F5"));
                orderListView.addHeaderView(headerView);
            }
            SimpleDraweeView view = headerView.findViewById(R.id.order_notice);
            if(bannerLoader == null){
                // The loader is created from the component registry with holder id 101 and cached
                // for later calls.
                bannerLoader = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
            }
            bannerLoader.bind(imgUrl, true, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jumpUrl is the captured parameter and the listener is replaced on each call,
                    // so a click opens the url from the latest call.
                    openUrl(getContext(), jumpUrl);
                }
            });
        } else {
            if(orderListView != null){
                orderListView.removeHeaderView(headerView);
                headerView = null;
            }
        }
        // The empty view's banner follows the same image-url and isChaoPhraya test as the header.
        if(emptyContainer != null){
            SimpleDraweeView bannerView = emptyContainer.findViewById(R.id.order_notice);
            if(!TextUtils.isEmpty(imgUrl) && !AppUtil.isChaoPhraya()){
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setImageURI(imgUrl);
                // Without a jump url, any earlier click listener on this view stays in place.
                if(jumpUrl != null){
                    bannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrl(getContext(), jumpUrl);
                        }
                    });
                }
            } else {
                // INVISIBLE keeps the banner's space here, while the wait4Payment branch uses
                // GONE.
                bannerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private BannerImageLoader bannerLoader;

    public void setCallback(OrderListCallback callback) {
        this.callback = callback;
    }

    public void setListType(int type) {
        this.listType = type;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public interface OrderListCallback {

    }

    /**
     * Starts the presenter's confirm flow for the order with the given keys and price, passing
     * false as the final flag.
     */
    public void startOrderAction(Context context, Order order, List<String> keys, long price) {
        if (getPresenter() != null)
            getPresenter().confirmOrder(context, order, keys, price, false);
    }

    @Override
    public void onDataEmpty() {
        // When the list view exists, the list scrolls back to its first row.
        if (orderListView != null) {
            orderListView.setSelection(0);
        }
    }

    @Override
    public void onLoadMoreEnd() {
        // The no-data view becomes the pull view's empty view and back-to-top is hidden, then any
        // pull and spinner end.
        noDataView.setVisibility(View.VISIBLE);
        backToTopButton.setVisibility(View.GONE);
        refreshListView.setEmptyView(noDataView);
        finishLoading();
    }

    @Override
    public void onLoadComplete() {
        // The empty container replaces the list and back-to-top is hidden. The container is then
        // made the pull view's empty view, and loading ends.
        emptyContainer.setVisibility(View.VISIBLE);
        // The search results (listType 3) use the no-match tip, a 150dp image above the text and no banner.
        // Any exception while restyling is swallowed and the default empty view stays.
        if(listType == 3){
            try{
                if(emptyContainer != null){
                    emptyContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.order_empty_cancel_bg));
                    SimpleDraweeView bannerView = emptyContainer.findViewById(R.id.order_notice);
                    TextView emptyText = emptyContainer.findViewById(R.id.empty_view_text);
                    Drawable drawable = this.getResources().getDrawable(R.drawable.order_empty_image);
                    drawable.setBounds(0, 0, DPIUtil.dip2px(150), DPIUtil.dip2px(150));//调整图标显示比例
                    emptyText.setText(R.string.order_cancel_tip);
                    emptyText.setPadding(DPIUtil.dip2px(20), 0, DPIUtil.dip2px(20), 0);
                    emptyText.setCompoundDrawablePadding(0);
                    emptyText.setCompoundDrawables(null, drawable, null, null);
                    emptyText.setGravity(Gravity.CENTER);
                    emptyText.setTextSize(16);
                    bannerView.setVisibility(View.GONE);
                }
            }catch (Exception ignored){}
        }
        orderListView.setVisibility(View.GONE);
        backToTopButton.setVisibility(View.GONE);
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
        refreshListView.setEmptyView(emptyContainer);
        finishLoading();
    }

    @Override
    public void lazyLoad() {
        // LazyFragment calls this once the page is visible. The spinner shows only before the
        // first finishLoading.
        if (showLoading) {
            loadingView.showLoading();
        }
        getPresenter().refresh();
    }

    @Override
    public void showOrders(ArrayList<Order> model) {
        // The empty and no-data views are hidden first, so a page of orders always replaces them.
        noDataView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        orderListView.setVisibility(View.VISIBLE);
        // The adapter is built only once, and only when the host activity is an
        // IOrderListActivity. OrderListAdapter3 is chosen when isChaoPhraya is true and
        // OrderButtonHandler otherwise, and both are fed presenter values.
        if (orderAdapter == null && IOrderListActivity.class.isInstance(getActivity())) {
            if (AppUtil.isChaoPhraya()) {
                orderAdapter = new OrderListAdapter3((IOrderListActivity) getActivity(), model,
                        getPresenter().getFunctionId(), getPresenter().getCacheText(), getPresenter());
            } else {
                orderAdapter = new OrderButtonHandler((IOrderListActivity) getActivity(), model,
                        getPresenter().getFunctionId(), getPresenter().getCacheText(),
                        getPresenter(), this, getPresenter().getRequestId());
            }
            orderAdapter.setListView(actionListener);
            orderListView.setAdapter(orderAdapter);
            // latestCursor is read only here, from the newly built adapter.
            latestCursor = orderAdapter.currentId;
        } else {
            // Later pages replace the adapter's list only when they are a different object; the
            // adapter is redrawn either way.
            if(model != orderAdapter.getOrders()){
                orderAdapter.setOrders(model);
            }
            orderAdapter.notifyDataSetChanged();
        }
        finishLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view lookups must finish before the banner replay and the listener wiring below,
        // because both use these fields.
        rootView = inflater.inflate(R.layout.order_list_layout, container, false);

        topNoticeView = rootView.findViewById(R.id.order_top_notice);
        loadingView = rootView.findViewById(R.id.fl_loading);
        noDataView = rootView.findViewById(R.id.nodata_ll);
        emptyContainer = rootView.findViewById(R.id.empty_view_container);
        refreshListView = rootView.findViewById(R.id.order_list_results);
        refreshListView.setPullToRefreshEnabled(refreshEnabled);
        backToTopButton = rootView.findViewById(R.id.order_list_back_to_top_button);
        ImageView imageView = rootView.findViewById(com.weltetia.common.R.id.jd_tip_image);
        TextView textView = rootView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        TextView tipView = rootView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        Button clickBtn = rootView.findViewById(com.weltetia.common.R.id.jd_tip_button);
        // The shared tip layout is reused with its button hidden, a fixed image and the no-orders
        // texts.
        clickBtn.setVisibility(View.GONE);
        imageView.setImageResource(com.weltetia.common.R.drawable.y_03);
        textView.setSingleLine(true);
        tipView.setSingleLine(false);
        textView.setText(R.string.no_orderlist);
        tipView.setText(R.string.order_notice);
        orderListView = refreshListView.getRefreshableView();
        // Replays a banner that showBanner saved before the views existed.
        if(bannerImageUrl != null && bannerClickUrl != null){
            showBanner(bannerImageUrl, bannerClickUrl);
        }
        bottomDialog = new BottomWithButtonsDialog(getContext(), 0.9f);
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        refreshListView.setOnLoadMoreListener(new LoadMoreHandler(this));
        backToTopButton.setOnClickListener(new BackToTopClickListener(this));
        refreshListView.setOnScrollListener(new ListScrollListener(this));
        refreshListView.setScrollingWhileRefreshingEnabled(false);
        // Each time the view is created, the presenter is attached and given the current time as
        // its request id. A presenter built earlier keeps its constructor arguments.
        getPresenter().attachUI(this);
        getPresenter().setRequestId(System.currentTimeMillis());
        return rootView;
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not consumed here, so it still leaves the screen. Repeats and other keys return
        // false too.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (refreshListView != null) {
                return false;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // For example, a fragment with status wait4Payment prints as
        // OrderListFragment--wait4Payment.
        return new StringBuilder("OrderListFragment--").append(orderStatus).toString();
    }
}
