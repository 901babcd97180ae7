/*
 * Loads an order list in pages of 20 through CouponInteractor and keeps the accumulated orders in
 * orderCache for an OrderListView. requestPage builds the query from listType, state and keywords
 * and tags it with requestId. onEventMainThread then handles OrderEntry events only when their
 * create time equals requestId. A page reply sets hasNextPage, may filter orders to vendorId,
 * replaces or merges orderCache depending on page, and redraws through refreshView. Together,
 * page, hasNextPage and loadFailed decide what loadNextPage asks for. Coupon and balance-payment
 * replies are stored in their own OrderListState fields and passed to the view.
 */
package com.weltetia.global.bundles.ordercenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.ordercenter.orderlist.model.OrderEntry;
import com.weltetia.global.bundles.ordercenter.orderlist.model.OrderListState;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.NoOpOrderListView;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderListView;
import com.weltetia.global.bundles.ordercenter.network.interactor.CouponInteractor;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter extends BasePresenter<OrderListView> {

    /**
     * page is 1-based and holds the page last requested; loadNextPage advances it and both refresh
     * paths reset it to 1.
     */
    private int page = 1;
    private boolean hasNextPage = false;
    private CouponInteractor interactor;
    private int listType;
    /**
     * Set by setRefreshPending and consumed by the next refreshView that has orders, which then
     * calls onDataEmpty once.
     */
    private boolean refreshPending;
    private int state;
    private String keywords;
    public OrderListState orderCache = new OrderListState();
    public OrderListState balancePayment = new OrderListState();
    public OrderListState couponInfo = new OrderListState();
    /**
     * Set when a page after the first fails, so the next loadNextPage requests the same page again
     * instead of skipping it.
     */
    private boolean loadFailed = false;
    private final String vendorId;
    private final String functionId;
    /**
     * Scratch list reused on each filtered page reply.
     */
    private List<Order> filteredOrders = new ArrayList<>();
    /**
     * Sent with every request and compared against the create time of each OrderEntry event; it
     * stays -1 until setRequestId is called.
     */
    private long requestId = -1L;

    public OrderListPresenter(String functionId, String vendorId) {
        this.functionId = functionId;
        this.vendorId = vendorId;
        // The short constructor uses list type 1 and state 0 and leaves keywords null, so
        // requestPage sends only paging parameters.
        this.listType = 1;
        this.state = 0;
        interactor = new CouponInteractor();
    }

    public OrderListPresenter(String functionId, String vendorId, int listType, int state, String keywords) {
        this.functionId = functionId;
        this.vendorId = vendorId;
        this.listType = listType;
        this.state = state;
        this.keywords = keywords;
        interactor = new CouponInteractor();
    }

    /**
     * Each request shows progress and sends functionId with pagesize 20 and page p. List type 2
     * adds eVoucher all for state 0, or the state otherwise; list type 3 adds keywords; other
     * types add nothing more.
     */
    private void requestPage(int p, String functionId) {
        getUI().showProgress();
        if (listType == 2) {
            if (state == 0) {
                HttpSetting setting = interactor.createBaseSetting();
                setting.setFunctionId(functionId);
                setting.putJsonParam("pagesize", String.valueOf(20));
                setting.putJsonParam("page", String.valueOf(p));
                setting.putJsonParam("eVoucher", "all");
                interactor.requestOrderList(setting, functionId, requestId);
            } else {
                HttpSetting setting = interactor.createBaseSetting();
                setting.setFunctionId(functionId);
                setting.putJsonParam("pagesize", String.valueOf(20));
                setting.putJsonParam("page", String.valueOf(p));
                setting.putJsonParam("state", String.valueOf(state));
                interactor.requestOrderList(setting, functionId, requestId);
            }
        } else if (listType == 3) {
            HttpSetting setting = interactor.createBaseSetting();
            setting.setFunctionId(functionId);
            setting.putJsonParam("pagesize", String.valueOf(20));
            setting.putJsonParam("page", String.valueOf(p));
            setting.putJsonParam("keywords", keywords);
            interactor.requestOrderList(setting, functionId, requestId);
        } else {
            HttpSetting setting = interactor.createBaseSetting();
            setting.setFunctionId(functionId);
            setting.putJsonParam("pagesize", String.valueOf(20));
            setting.putJsonParam("page", String.valueOf(p));
            interactor.requestOrderList(setting, functionId, requestId);
        }
    }

    private void refreshView() {
        ArrayList<Order> orders = orderCache.getOrders();
        // On every redraw, showOrderError receives the orderListNotification value from
        // JDMobileConfigUtils, before the orders are shown.
        String orderListNotification = JDMobileConfigUtils.getConfig("orderCenter", "orderListNotification");
        getUI().showOrderError(orderListNotification);
        // An empty or null cache is still passed to showOrders, then loading is marked complete
        // with the end notice; loadFailed keeps its value here.
        if (orders == null || orders.size() == 0) {
            getUI().showOrders(orders);
            getUI().onLoadComplete();
            getUI().showNotice("reach_end_invisible");
        } else {
            getUI().showOrders(orders);
            if (refreshPending) {
                getUI().onDataEmpty();
                refreshPending = false;
            }
            // The notice follows hasNextPage as set by the last page reply.
            if (hasNextPage) {
                getUI().showNotice("loading_success");
            } else {
                getUI().showNotice("reach_end_invisible");
            }
            loadFailed = false;
        }
    }

    public void confirmOrder(Context context, Order order, List<String> weightId, long venderId, boolean presale) {
        interactor.requestUseCouponsWithActivity(context, order, weightId, venderId, presale);
    }

    /**
     * Takes the same arguments as confirmOrder but goes through requestUseCouponsAsync instead of
     * requestUseCouponsWithActivity.
     */
    public void payOrder(Context context, Order order, List<String> weightId, long venderId, boolean presale) {
        interactor.requestUseCouponsAsync(context, order, weightId, venderId, presale);
    }

    public void loadCurrentPage() {
        requestPage(page, functionId);
    }

    protected IBaseUI createNullObject() {
        return new NoOpOrderListView();
    }

    public long getRequestId() {
        return requestId;
    }

    @Override
    public void detachUI(IBaseUI ui) {
        OrderListView value = (OrderListView) ui;
        // Detaching runs under this presenter's monitor.
        synchronized (this) {
            super.detachUI(value);
        }
    }

    public String getFunctionId() {
        return functionId;
    }

    public void loadNextPage() {
        // Requests more only while hasNextPage is set. After a failure the page number stays, so a
        // failed page 3 is asked for again as page 3.
        if (hasNextPage) {
            getUI().showNotice("loading");
            if (!loadFailed) {
                page++;
            }
            requestPage(page, functionId);
        } else {
            getUI().hideProgress();
            getUI().showNotice("reach_end_invisible");
        }
    }

    public void refresh() {
        refreshPending = false;
        // Resetting to page 1 makes the next reply replace the cache rather than merge into it.
        this.page = 1;
        requestPage(1, functionId);
    }

    public void setRefreshPending(boolean refresh) {
        // Also arms the one-time onDataEmpty call that refreshView makes when orders arrive.
        refreshPending = refresh;
        this.page = 1;
        requestPage(1, functionId);
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return super.handleIntent(intent);
    }

    public String getCacheText() {
        return orderCache.getShopTitle();
    }

    public void removeOrder(Order order) {
        // Removes the order from the cached list in place and redraws; nothing happens when there
        // is no cached list.
        if (orderCache != null && orderCache.getOrders() != null) {
            orderCache.getOrders().remove(order);
            refreshView();
        }
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    protected void onAttach(IBaseUI ui) {
        OrderListView orderListViewUI = (OrderListView) ui;
        onViewAttached();
    }

    protected void onDetach(IBaseUI ui) {
        OrderListView orderListViewUI = (OrderListView) ui;
        onViewDetached();
    }

    protected void onViewAttached() {

    }

    protected void onViewDetached() {

    }

    public void onEvent(BaseEvent event) {

    }

    public void onEventMainThread(BaseEvent event) {

    }

    public void onEventMainThread(OrderEntry event) {
        long createTime = event.getCreateTime();
        // Events whose create time differs from requestId are ignored.
        if (requestId != createTime) {
            return;
        }
        String orderId = event.getOrderId();
        switch (orderId) {
            case "od_blance_payment":
                // Balance-payment replies are kept in balancePayment, and the order is passed to
                // onOrderUpdated.
                balancePayment = event.getState();
                getUI().onOrderUpdated(event.getOrder());
                break;
            case "od_coupon_confirm":
                // The coupon reply is stored before onOrderAction, so the view receives its
                // couponData along with the order and sequence.
                couponInfo = event.getState();
                getUI().onRefreshComplete();
                getUI().onOrderAction(event.getOrder(), event.getSequence(), couponInfo.couponData);
                break;
            case "Show_Order_List":
                OrderListState result = event.getState();
                // hasNextPage is reset and then set again only from this reply.
                hasNextPage = false;

                if (listType == 3) {
                    if (result != null && result.getOrders() != null) {
                        // List type 3 reads the reply's count: 20 or more means another page
                        // exists.
                        if (result.getCount() >= 20) {
                            hasNextPage = true;
                        }
                    }
                } else {
                    if (result != null && result.getOrders() != null) {
                        // Other lists assume another page only when exactly 20 orders came back;
                        // for example, 20 sets hasNextPage, while 13 leaves it false.
                        if (result.getOrders().size() == 20) {
                            hasNextPage = true;
                        }
                    }
                }

                if (result != null) {
                    // When AppUtil.isChaoPhraya() is true, orders are filtered in place to those
                    // whose venderId matches vendorId; hasNextPage was already set from the
                    // unfiltered size.
                    if (AppUtil.isChaoPhraya()) {
                        // keep only the orders of this vendor
                        ArrayList<Order> orders = result.getOrders();
                        filteredOrders.clear();
                        for (int i = 0; i < orders.size(); i++) {
                            if (TextUtils.equals(String.valueOf(orders.get(i).venderId), vendorId)) {
                                filteredOrders.add(orders.get(i));
                            }
                        }
                        orders.clear();
                        orders.addAll(filteredOrders);
                        // If nothing survives and more pages exist, the next page is requested at
                        // once without touching the cache or the view. loadFailed is cleared so
                        // loadNextPage advances; a page 2 holding 20 orders of other vendors leads
                        // straight to a request for page 3.
                        if (filteredOrders.size() == 0) {
                            if (hasNextPage) {
                                loadFailed = false;
                                loadNextPage();
                                return;
                            }
                        }
                    }
                }

                // The first page replaces the cache; later pages merge into it.
                if (page <= 1) {
                    orderCache.copyFrom(result);
                } else {
                    orderCache.mergeFrom(result);
                }

                refreshView();
                getUI().hideProgress();
                break;

            case "Show_Order_Error":
                // A failure on page 1 ends loading through onLoadMoreEnd; on later pages
                // loadFailed makes the next loadNextPage retry that page.
                if (page == 1) {
                    getUI().onLoadMoreEnd();
                } else {
                    loadFailed = true;
                    getUI().showNotice("loading_failed");
                }
                getUI().hideProgress();
                break;

            default:
                break;
        }
    }

    public void submitOrderOperation(Context context, Order order, List<String> weightId, long venderId, long packageId) {
        // A null context skips the request.
        if (context == null) return;
        if (interactor != null) {
            interactor.submitPresaleOrder(context, order, weightId, venderId, packageId);
        }
    }

    @Override
    public void suspend() {
        super.suspend();
    }

    protected void onSuspend() {

    }
}
