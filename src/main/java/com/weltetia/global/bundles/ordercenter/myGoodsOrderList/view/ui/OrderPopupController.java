/*
 * Builds the balance-payment popup from the presenter's balancePayment data and wires its coupon,
 * pay and close actions. The constructor uses a persisted last order id to set the static restored
 * flag, telling a fresh open from a return for the same order. viewDidLoad inflates the layout,
 * fills texts, pre-sale and amount rows, and installs click handlers. Coupon ids are kept in a
 * SharedPreferences JSON array, written with commit and cleared on pay, deAlloc and some confirm
 * paths. The coupon screen's callback persists confirmed ids, then asks the presenter to pay with
 * the ids read back from storage.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.CouponSelectController;
import com.weltetia.global.bundles.ordercenter.presenter.OrderListPresenter;
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog;
import com.weltetia.global.sdk.ui.navigation.UIViewController;
import com.weltetia.jdsdk.utils.FontsUtil;

import order.track.OrderTracker;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import order.navigation.JumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付框VC
 */
public class OrderPopupController extends UIViewController {
    /**
     * Dialog hosting this page; the close icon dismisses it.
     */
    private BottomWithButtonsDialog dialog;
    /**
     * Presenter whose balancePayment data fills every view here and which runs payOrder and
     * submitOrderOperation.
     */
    private OrderListPresenter orderData;
    /**
     * Image binder fetched from ComponentRegistry in viewDidLoad; a null result stops the page
     * build.
     */
    private BannerImageLoader component;

    /**
     * Passed unchanged to the coupon screen as lastClickTime and to submitOrderOperation; -1 until
     * the constructor assigns it.
     */
    public long sourceId = -1;
    public Order order;

    /**
     * In-memory coupon ids; saveSelectedIds and the coupon click assign it the list they are
     * given, so it can share the presenter's own list.
     */
    private List<String> selectedIds;
    /**
     * Static, so every instance shares it: true means the page was reopened for the order id
     * already stored, which changes how the coupon click takes ids. Reset to false on disappear
     * and deAlloc, set true by every confirm.
     */
    private static boolean restored;
    /**
     * Order id of the order this instance was built for, handed to the coupon screen.
     */
    private String lastOrderId;

    /**
     * Created anew on each coupon row click.
     */
    CouponSelectController detailController;

    /**
     * Removes every key in the selected-ids file with a synchronous commit, so a later
     * getSelectedIds returns an empty list.
     */
    public static void clearSelectedIds(Context context) {
        SharedPreferences preferences =context.getSharedPreferences("my_saveselectedArr",OrderTracker.getAppContext().MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    /**
     * Same as clearSelectedIds but for the file holding the last order id; getLastOrderId then
     * returns the empty string.
     */
    public static void clearLastOrderId(Context context) {
        SharedPreferences preferences =context.getSharedPreferences("my_savelastOrderId",OrderTracker.getAppContext().MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    @Override
    public void deAlloc() {
        // Tearing down the page forgets both persisted values and the restored flag, so the next
        // popup is treated as a first open.
        super.deAlloc();
        clearSelectedIds(OrderTracker.getAppContext());
        clearLastOrderId(OrderTracker.getAppContext());
        restored = false;
    }

    public String getLastOrderId(){
        SharedPreferences preferences =OrderTracker.getAppContext().getSharedPreferences("my_savelastOrderId",OrderTracker.getAppContext().MODE_PRIVATE);
        // Empty string when nothing was saved, which the constructor reads as a first open.
        String mLastOrderId = preferences.getString("mLastOrderId",  "");
        return  mLastOrderId;
    }
    public List<String> getSelectedIds(){
        SharedPreferences preferences =OrderTracker.getAppContext().getSharedPreferences("my_saveselectedArr",OrderTracker.getAppContext().MODE_PRIVATE);
        // Defaults to an empty JSON array, so an empty list, not null, comes back when nothing is
        // stored.
        String selectedArr = preferences.getString("selectedIds",  "[]");
        // Parses the stored text as a generic array, serializes it again and parses that as a list
        // of String.
        List<String> list = JDJSONArray.parseArray(JDJSONArray.parseArray(selectedArr).toJSONString(), String.class);
        return  list;
    }

    public OrderPopupController(BottomWithButtonsDialog dialog, OrderListPresenter orderData, long sourceId, Order order) {
        this.dialog = dialog;
        this.orderData = orderData;
        this.sourceId = sourceId;
        this.order = order;
        // Three outcomes: a stored id that differs from this order's id is replaced by this
        // order's id with restored false; no stored id also saves this order's id with restored
        // false; otherwise restored becomes true, which covers a matching id and an empty order id
        // while one is stored. Example: stored A and order B leaves B stored and restored false;
        // stored B and order B gives restored true.
        if (order != null && !TextUtils.isEmpty(order.orderId)
                && !TextUtils.isEmpty(getLastOrderId())
                && !getLastOrderId().equals(order.orderId)) {//已经打开过
            // Clearing empties the whole file before the new id is written.
            clearLastOrderId(OrderTracker.getAppContext());//重置最后一个订单id
            saveLastOrderId(order.orderId);//先保存一下当前订单id
            restored = false;
        } else if (TextUtils.isEmpty(getLastOrderId())) {//表示第一次打开
            restored = false;
            saveLastOrderId(order.orderId);//先保存一下当前订单id
        } else {
            restored = true;
        }
        // Kept in memory so the coupon screen gets this order's id even when the stored value was
        // not rewritten.
        lastOrderId = order.orderId;
    }

    public void saveLastOrderId(String orderId) {
        SharedPreferences preferences =OrderTracker.getAppContext().getSharedPreferences("my_savelastOrderId",OrderTracker.getAppContext().MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("mLastOrderId", orderId);
        // commit writes synchronously, so a getLastOrderId right after sees the new value.
        editor.commit();
    }

    public void saveSelectedIds(List<String> ids) {
        // With null ids and no earlier list an empty array is stored; with null ids and an earlier
        // list that list is written again.
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        if (ids != null) {
            selectedIds = ids;
        }
        JDJSONArray array = new JDJSONArray();
        // Copies the current ids into a JSON array whose text form is stored under the selectedIds
        // key.
        array.addAll(selectedIds);
        SharedPreferences preferences =OrderTracker.getAppContext().getSharedPreferences("my_saveselectedArr",OrderTracker.getAppContext().MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selectedIds", array.toString());
        editor.commit();
    }

    public void viewDidLoad() {
        // The created holder is cast to BannerImageLoader; all view binding below needs it
        // non-null.
        component = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
        // Returns before inflating, leaving rootView empty, when any of these is missing.
        if (context == null || orderData == null || component == null) {
            return;
        }
        View.inflate(context, R.layout.ae, rootView);

        rootView.findViewById(R.id.q8).setBackgroundResource(R.drawable.be);
        rootView.findViewById(R.id.in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh coupon controller per click, seeded with this order, its id and
                // sourceId.
                detailController = new CouponSelectController();
                detailController.isFromCart = true;
                detailController.order = order;
                detailController.orderId = lastOrderId;
                detailController.lastClickTime = sourceId;

                // First open: take the presenter's current ids and persist them. Return for the
                // same order: take the presenter's ids without writing them, and wipe storage when
                // that list is empty so ids cached on the earlier visit are not used by a later
                // payOrder.
                if (!restored) {
                    selectedIds = orderData.balancePayment.selectedIds;
                    saveSelectedIds(orderData.balancePayment.selectedIds);
                } else if (restored) {
                    //由详情回来 第二次需要feed最新的选中的优惠券id
                    if (orderData.balancePayment.selectedIds.size() <= 0) {
                        //清空上一次缓存的优惠券ids
                        selectedIds = orderData.balancePayment.selectedIds;
                        clearSelectedIds(OrderTracker.getAppContext());
                    } else if (orderData.balancePayment.selectedIds.size() > 0) {
                        selectedIds = orderData.balancePayment.selectedIds;
                    }
                }


                // The coupon screen gets the same list reference held in selectedIds.
                detailController.couponIds = selectedIds;
                if (detailController != null) {
                    detailController.setOrderListCallback(new OrderSelectCallback() {
                        @Override
                        public void onConfirm(List<String> selectedIds, Order order, long itemId, boolean isLoading, boolean payNow) {
                            // Any confirm marks the page as restored, so the next coupon click
                            // takes the restored branch.
                            restored = true;
                            // Non-empty ids replace whatever was stored. Null or empty ids leave
                            // storage as it was unless isLoading and payNow are both true, in
                            // which case storage is cleared.
                            if (selectedIds != null && selectedIds.size() > 0) {
                                clearSelectedIds(OrderTracker.getAppContext());
                                saveSelectedIds(selectedIds);
                            } else if ((selectedIds == null || selectedIds.size() <= 0) && getSelectedIds().size() > 0) {
                                // isLoading 和 payNow 同时为 true 时才清空，其他情况保持原来的值
                                if (isLoading && payNow) {
                                    clearSelectedIds(OrderTracker.getAppContext());
                                }
                            }

                            if (orderData != null) {
                                // Pays with ids read back from storage, not with the callback
                                // argument. Example: callback ids empty, stored [a], isLoading
                                // true, payNow false: storage is kept and payOrder gets [a]; with
                                // payNow also true it gets an empty list.
                                orderData.payOrder(OrderTracker.getAppContext(), order, getSelectedIds(), itemId, payNow);
                            }

                        }
                    });
                }
                // Shows the coupon screen on top; its result comes back only through the callback
                // above.
                navigationController.pushViewController(detailController, true);
            }
        });
        TextView title = (TextView) rootView.findViewById(R.id.q3);
        ImageView close = (ImageView) rootView.findViewById(R.id.b1);
        // Each text below is set only when its source is non-empty; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(orderData.balancePayment.title)) {
            title.setText(orderData.balancePayment.title);
        }
        TextView payWithTitle = (TextView) rootView.findViewById(R.id.e);
        TextView price = (TextView) rootView.findViewById(R.id.o);


        // summary.t1 goes to payWithTitle and summary.t2 to price; a null summary leaves both as
        // laid out.
        if (orderData.balancePayment.summary != null) {
            if (!TextUtils.isEmpty(orderData.balancePayment.summary.t1)) {
                payWithTitle.setText(orderData.balancePayment.summary.t1);
            }
            if (!TextUtils.isEmpty(orderData.balancePayment.summary.t2)) {
                price.setText(orderData.balancePayment.summary.t2);
            }
        }

        TextView preSalePriceText1 = (TextView) rootView.findViewById(R.id.ge);
        TextView preSalePriceText2 = (TextView) rootView.findViewById(R.id.gf);

        TextView preSalePriceMemo1 = (TextView) rootView.findViewById(R.id.gc);
        TextView preSalePriceMemo2 = (TextView) rootView.findViewById(R.id.gd);

        View flPreSaleTop = rootView.findViewById(R.id.g5);
        View flPreSaleBottom = rootView.findViewById(R.id.g6);
        View llPresaleInfoTop = rootView.findViewById(R.id.ga);
        View llPresaleInfoBottom = rootView.findViewById(R.id.gb);

        View tableRow = rootView.findViewById(R.id.sh);
        View tableRowExt = rootView.findViewById(R.id.si);
        View tableRowJdPod = rootView.findViewById(R.id.sj);
        View llOtherTbStatus = rootView.findViewById(R.id.sk);

        TextView tvConfirmOrder = (TextView) rootView.findViewById(R.id.g);
        TextView tvConfirmOrderExt = (TextView) rootView.findViewById(R.id.h);
        TextView tvJdPodGift = (TextView) rootView.findViewById(R.id.i);
        TextView tvJdOrderValue = (TextView) rootView.findViewById(R.id.j);


        TextView tvJdOrderValue1 = (TextView) rootView.findViewById(R.id.k);
        TextView tvJdOrderValueExt = (TextView) rootView.findViewById(R.id.l);
        TextView tvJdOrderValueJdPodGift = (TextView) rootView.findViewById(R.id.m);
        TextView tvJdOrderValueOtherStatus = (TextView) rootView.findViewById(R.id.n);

        // Pre-sale entry 0 fills the top block. A block becomes visible only when its entry exists
        // and is non-null; otherwise it keeps the layout's visibility.
        if (orderData.balancePayment.preSalePrices != null && orderData.balancePayment.preSalePrices.size() > 0) {
            if (orderData.balancePayment.preSalePrices.size() >= 1 && orderData.balancePayment.preSalePrices.get(0) != null) {
                flPreSaleTop.setVisibility(View.VISIBLE);
                component.bind(orderData.balancePayment.preSalePrices.get(0).imgUrl, true, (ImageView) rootView.findViewById(R.id.g7));
                // An empty lineColor hides this block's info strip; a present one shows it with
                // that color as background.
                if (!TextUtils.isEmpty(orderData.balancePayment.preSalePrices.get(0).lineColor)) {
                    llPresaleInfoTop.setVisibility(View.VISIBLE);
                    // The color string goes through JumpUtils.parseColor before use as a
                    // background.
                    llPresaleInfoTop.setBackgroundColor(JumpUtils.parseColor(orderData.balancePayment.preSalePrices.get(0).lineColor));
                } else {
                    llPresaleInfoTop.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(orderData.balancePayment.preSalePrices.get(0).priceText)) {
                    preSalePriceText1.setText(orderData.balancePayment.preSalePrices.get(0).priceText);
                }
                if (!TextUtils.isEmpty(orderData.balancePayment.preSalePrices.get(0).payText)) {
                    preSalePriceMemo1.setText(orderData.balancePayment.preSalePrices.get(0).payText);
                }
                if (!TextUtils.isEmpty(orderData.balancePayment.preSalePrices.get(0).payTextColor)) {
                    preSalePriceMemo1.setTextColor(JumpUtils.parseColor(orderData.balancePayment.preSalePrices.get(0).payTextColor));
                }
            }
        }
        if (orderData.balancePayment.preSalePrices != null && orderData.balancePayment.preSalePrices.size() > 0) {
            // Entry 1 fills the bottom block by the same rules as the top; a one-entry list leaves
            // the bottom block as laid out.
            if (orderData.balancePayment.preSalePrices.size() >= 2 && orderData.balancePayment.preSalePrices.get(1) != null) {
                flPreSaleBottom.setVisibility(View.VISIBLE);
                component.bind(orderData.balancePayment.preSalePrices.get(1).imgUrl, true, (ImageView) rootView.findViewById(R.id.g8));
                if (!TextUtils.isEmpty(orderData.balancePayment.preSalePrices.get(1).lineColor)) {
                    llPresaleInfoBottom.setVisibility(View.VISIBLE);
                    llPresaleInfoBottom.setBackgroundColor(JumpUtils.parseColor(orderData.balancePayment.preSalePrices.get(1).lineColor));
                } else {
                    llPresaleInfoBottom.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(orderData.balancePayment.preSalePrices.get(1).priceText)) {
                    preSalePriceText2.setText(orderData.balancePayment.preSalePrices.get(1).priceText);
                }
                if (!TextUtils.isEmpty(orderData.balancePayment.preSalePrices.get(1).payText)) {
                    preSalePriceMemo2.setText(orderData.balancePayment.preSalePrices.get(1).payText);
                }
                if (!TextUtils.isEmpty(orderData.balancePayment.preSalePrices.get(1).payTextColor)) {
                    preSalePriceMemo2.setTextColor(JumpUtils.parseColor(orderData.balancePayment.preSalePrices.get(1).payTextColor));
                }
            }
        }

        // Amount items map by index onto four rows: 0 to tableRow, 1 to tableRowExt, 2 to
        // tableRowJdPod, 3 to llOtherTbStatus. Example: a two-entry list shows only the first two
        // rows, and the other two keep the layout's visibility.
        if (orderData.balancePayment.amountItems != null && orderData.balancePayment.amountItems.size() > 0) {
            if (orderData.balancePayment.amountItems.size() >= 1 && orderData.balancePayment.amountItems.get(0) != null) {
                tableRow.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderData.balancePayment.amountItems.get(0).t1)) {
                    tvConfirmOrder.setText(orderData.balancePayment.amountItems.get(0).t1);
                }
                if (!TextUtils.isEmpty(orderData.balancePayment.amountItems.get(0).t2)) {
                    tvJdOrderValue1.setText(orderData.balancePayment.amountItems.get(0).t2);
                }
                // The font change is applied even when t2 was empty, so it then affects the
                // layout's default text.
                FontsUtil.changeTextFont(tvJdOrderValue1, 0x1001);
            }
        }
        if (orderData.balancePayment.amountItems != null && orderData.balancePayment.amountItems.size() > 0) {
            if (orderData.balancePayment.amountItems.size() >= 2 && orderData.balancePayment.amountItems.get(1) != null) {
                tableRowExt.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderData.balancePayment.amountItems.get(1).t1)) {
                    tvConfirmOrderExt.setText(orderData.balancePayment.amountItems.get(1).t1);
                }
                if (!TextUtils.isEmpty(orderData.balancePayment.amountItems.get(1).t2)) {
                    tvJdOrderValueExt.setText(orderData.balancePayment.amountItems.get(1).t2);
                }
                FontsUtil.changeTextFont(tvJdOrderValueExt, 0x1001);
            }
        }
        if (orderData.balancePayment.amountItems != null && orderData.balancePayment.amountItems.size() > 0) {
            if (orderData.balancePayment.amountItems.size() >= 3 && orderData.balancePayment.amountItems.get(2) != null) {
                tableRowJdPod.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderData.balancePayment.amountItems.get(2).t1)) {
                    tvJdPodGift.setText(orderData.balancePayment.amountItems.get(2).t1);
                }
                if (!TextUtils.isEmpty(orderData.balancePayment.amountItems.get(2).t2)) {
                    tvJdOrderValueJdPodGift.setText(orderData.balancePayment.amountItems.get(2).t2);
                }
                FontsUtil.changeTextFont(tvJdOrderValueJdPodGift, 0x1001);
            }
        }
        if (orderData.balancePayment.amountItems != null && orderData.balancePayment.amountItems.size() > 0) {
            if (orderData.balancePayment.amountItems.size() >= 4 && orderData.balancePayment.amountItems.get(3) != null) {
                llOtherTbStatus.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderData.balancePayment.amountItems.get(3).t1)) {
                    tvJdOrderValue.setText(orderData.balancePayment.amountItems.get(3).t1);
                }
                if (!TextUtils.isEmpty(orderData.balancePayment.amountItems.get(3).t2)) {
                    tvJdOrderValueOtherStatus.setText(orderData.balancePayment.amountItems.get(3).t2);
                }
                FontsUtil.changeTextFont(tvJdOrderValueOtherStatus, 0x1001);
            }
        }

        TextView subTitle = (TextView) rootView.findViewById(R.id.lv);
        if (!TextUtils.isEmpty(orderData.balancePayment.subtitle)) {
            subTitle.setText(orderData.balancePayment.subtitle);
        }

        TextView hint = (TextView) rootView.findViewById(R.id.lu);
        if (!TextUtils.isEmpty(orderData.balancePayment.hint)) {
            hint.setText(orderData.balancePayment.hint);
        }

        TextView tipsPrice = (TextView) rootView.findViewById(R.id.dk);
        if (!TextUtils.isEmpty(orderData.balancePayment.note)) {
            tipsPrice.setText(orderData.balancePayment.note);
        }

        TextView tvReason = (TextView) rootView.findViewById(R.id.use_cancel_request_view_rdo_reason);
        // Unlike the plain text fields, statusText and extraText also make their views visible;
        // when empty, the views keep the layout's visibility.
        if (!TextUtils.isEmpty(orderData.balancePayment.statusText)) {
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(orderData.balancePayment.statusText);
        }

        TextView color = (TextView) rootView.findViewById(R.id.dl);
        if (!TextUtils.isEmpty(orderData.balancePayment.extraText)) {
            color.setVisibility(View.VISIBLE);
            color.setText(orderData.balancePayment.extraText);
        }

        TextView desc = (TextView) rootView.findViewById(R.id.im);
        if (!TextUtils.isEmpty(orderData.balancePayment.description)) {
            desc.setText(orderData.balancePayment.description);
        }

        TextView footerLeft = (TextView) rootView.findViewById(R.id.bo);
        if (!TextUtils.isEmpty(orderData.balancePayment.footerLeft)) {
            footerLeft.setText(orderData.balancePayment.footerLeft);
        }

        TextView footerRight = (TextView) rootView.findViewById(R.id.bn);
        if (!TextUtils.isEmpty(orderData.balancePayment.footerRight)) {
            footerRight.setText(orderData.balancePayment.footerRight);
        }

        Button payButton = (Button) rootView.findViewById(R.id.bl);
        // The button is shown only when buttonText is present, but its click handler is attached
        // either way.
        if (!TextUtils.isEmpty(orderData.balancePayment.buttonText)) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setText(orderData.balancePayment.buttonText);
        }
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits with the presenter's current balancePayment.selectedIds rather than the
                // persisted ones.
                orderData.submitOrderOperation(
                        OrderTracker.getAppContext(),
                        order,
                        orderData.balancePayment.selectedIds,
                        sourceId, orderData.balancePayment.operationCode);
                // Clearing after submit keeps a later popup from picking up these ids from
                // storage.
                clearSelectedIds(OrderTracker.getAppContext());
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; persisted ids and the restored flag are left
                // as they are.
                dialog.dismiss();
            }
        });


    }
    @Override
    public void viewWillDisappear(){
        super.viewWillDisappear();
        // Leaving the page resets the shared restored flag, so the next coupon click takes ids
        // from the presenter as on a first open.
        restored = false;
    }
}
