/*
 * Abstract base list adapter for the orders of one functionId tab, holding the order list, the
 * owning activity and an optional OrderSearchCallback. removeOrder drops an entry and can page in
 * one more order through listListener; refreshOrder fetches a single order and hands it to
 * OrderInfoListener and then OrderInfoUpdater; handleRedirect opens an order according to its
 * redirect protocol. Network results are applied by posting to the activity, so list edits and
 * notifyDataSetChanged run there. Subclasses provide the BaseAdapter view methods and may override
 * onBeforeOpen.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.jd.lib.ordercenter.core.model.Order;
import com.jd.lib.ordercenter.core.model.RedirectProtocol;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderSearchCallback;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import order.navigation.CartHelper;
import order.navigation.JumpUtils;
import a.a.a.a.text.JsonUtils;

public abstract class OrderListAdapter2 extends BaseAdapter {
    
    public long currentId = -1L;

    public String lastOrderId;
    
    /**
     * Handles the single-order page requested by removeOrder and appends it to the list.
     */
    private HttpGroup.OnCommonListener listListener = new HttpGroup.OnCommonListener() {
        
        @Override
        public void onEnd(HttpResponse httpResponse) {
            try {
                final ArrayList<Order> newOrders = Order.getOrderListFromJsonArray(httpResponse.getFastJsonObject().getJSONArray("orderList"));
                // Parsing happens in this callback; the list change is deferred through
                // activity.post.
                activity.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (newOrders != null && newOrders.size() != 0) {
                            if (newOrders.size() > 0 && orders != null) {
                                // Only the first returned order is compared: with the list [A, B],
                                // a response [B] returns without change, while a response [C]
                                // appends C and notifies.
                                for (int i = 0; i < orders.size(); i++) {
                                    if (orders.get(i).getOrderId().equals(newOrders.get(0).getOrderId())) {
                                        return;
                                    }
                                }
                                orders.addAll(newOrders);
                                notifyDataSetChanged();
                            } else {
                                if (listView != null) {
                                    listView.onCancel();
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
                
            } catch (Exception e) {
                if (Log.E) {
                    e.printStackTrace();
                }
            }
        }
        
        @Override
        public void onError(HttpError httpError) {
        
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        
        }
    };
    
    protected BaseActivity activity;
    protected String functionId;
    /**
     * Shared with listListener and OrderInfoUpdater, which append or replace entries; removeOrder
     * requires it to be non-null.
     */
    protected List<Order> orders;
    
    protected String testId;
    /**
     * Optional; each use in these classes is null-checked.
     */
    protected OrderSearchCallback listView;

    public OrderListAdapter2(BaseActivity activity, List<Order> orders, String functionId, String testId) {
        this.activity = activity;
        this.functionId = functionId;
        this.orders = orders;
        this.testId = testId;
    }

    public List<Order> getOrders() {
        return orders;
    }

    /**
     * Dispatches on redirectProtocol.type: "M" opens the url as a web page, "Native" opens order
     * detail without auto-opening the e-voucher, and "openApp" opens the url as a URI. A null
     * protocol or any other type does nothing after onBeforeOpen has run. Virtual orders are
     * skipped while offline, before onBeforeOpen.
     */
    protected void handleRedirect(Order order) {
        if (order != null) {
            if (order.virtualOrder && NetUtils.isOffNetwork()) return;
            onBeforeOpen(order);
            RedirectProtocol redirectProtocol = order.redirectProtocol;
            if (redirectProtocol != null) {
                String type = redirectProtocol.type;
                if ("M".equals(type)) {
                    JumpUtils.openWeb(activity, order.redirectProtocol.url);
                } else if ("Native".equals(type)) {
                    openOrderDetail(order, false);
                } else if("openApp".equals(type)) {
                    JumpUtils.openUri(activity, order.redirectProtocol.url);
                }
            }
        }
    }

    /**
     * Hook called just before the redirect type is examined; empty by default.
     */
    protected void onBeforeOpen(Order order) {

    }

    /**
     * Starts order detail for a result with request code 0, passing the order id, isNew=true, this
     * tab's testId and functionId, and the e-voucher flag; a null order does nothing.
     */
    protected void openOrderDetail(Order order, boolean autoOpenEVoucher) {
        if (order == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", order.getOrderId());
        bundle.putBoolean("isNew", true);
        bundle.putString("testId", this.testId);
        bundle.putString("function", this.functionId);
        bundle.putBoolean("autoOpenEVoucher", autoOpenEVoucher);
        DeepLinkOrderCenterHelper.startOrderDetailForResult(activity ,bundle, 0);
    }

    /**
     * Removes only the first entry whose id matches; an empty or null id returns at once and an
     * unknown id changes nothing. After removal the list view gets onSearch with this functionId,
     * onClear when the list is now empty, and then onCancel.
     */
    public void removeOrder(String orderId, boolean refresh) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        for (int i = 0; i < orders.size(); i++) {
            if (orderId.equals(orders.get(i).getOrderId())) {
                orders.remove(i);
                notifyDataSetChanged();
                if(listView!=null){
                    listView.onSearch(functionId);
                    if(orders.size()==0){
                        listView.onClear();
                    }

                }
                if(listView!=null){
                    listView.onCancel();
                }
                if (refresh) {
                    // load one more order to fill the slot of the removed one
                    HttpSetting setting = JsonUtils.createHttpSetting(true);
                    setting.setHost(CartHelper.getOrderCenterHost());
                    setting.setFunctionId(functionId);
                    setting.putJsonParam("pagesize", "1");
                    // With a page size of 1 the page number equals the list position: if 9 orders
                    // remain, page 10 asks for the order that should now take position 10.
                    setting.putJsonParam("page", orders.size() + 1 + "");
                    setting.setListener(listListener);
                    activity.getHttpGroupaAsynPool().add(setting);
                }
                break;
            }
        }
    }

    public void setListView(OrderSearchCallback listView){
        this.listView=listView;
    }

    /**
     * Swaps the list reference without notifying observers.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    /**
     * type travels to OrderInfoUpdater, where type 3 with status 4 triggers a redirect; an empty
     * orderId sends no request.
     */
    public void refreshOrder(int type, String orderId) {
        OrderInfoListener listener = new OrderInfoListener(this, orderId, type);
        if (!TextUtils.isEmpty(orderId)) {
            HttpSetting setting = JsonUtils.createHttpSetting(true);
            setting.setHost(CartHelper.getOrderCenterHost());
            setting.setFunctionId("simpleOrderInfo");
            setting.putJsonParam("orderId", orderId);
            setting.setListener(listener);
            activity.getHttpGroupaAsynPool().add(setting);
        }
    }
}
