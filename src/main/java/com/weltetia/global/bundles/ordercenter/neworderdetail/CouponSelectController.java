/*
 * Drives an order's coupon selection screen. When the screen appears, it registers with the event
 * bus and asks the presenter to load coupons. The presenter answers through showOrderDetail or
 * showCurrentOrder with a NewCurrentOrder; those callbacks take the usable and unusable lists from
 * the presenter's engine, recompute selection state, refresh the two CouponAdapters and tab
 * titles, and update the recommend banner. The two tabs swap a single ListView between the usable
 * and unusable adapters, saving and restoring scroll positions. Clicks in the usable tab toggle
 * ids in selectedCouponIds and hand the whole list back to the presenter. Views are found only in
 * viewDidLoad, so it must run before any display method.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.settlement.EditCouponResponse;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.ListDialogEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.UpdateUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderSelectCallback;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.language.LanguageUtil;

import order.navigation.JumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the list's item click listener and as the OrderDetailView the presenter calls back.
 * createPresenter reads isFromCart, so that field has to be set before the presenter is built.
 */
public class CouponSelectController extends BaseOrderDetailController<CouponPresenter, BaseNavigator> implements android.widget.AdapterView.OnItemClickListener,OrderDetailView {

    private ListView couponListView;
    private View emptyView;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    BottomBannerView toolbarHelper;
    private LinearLayout footerView;
    private TextView titleText;
    private RelativeLayout headerView;

    private SimpleDraweeView bannerImage;

    private View tabIndicator;

    private Button ruleButton;

    private View usableTab;
    private View unusableTab;
    private TextView usableTabText;
    private TextView unusableTabText;
    /**
     * True while the usable tab is shown. It starts false, and onItemClick ignores every click
     * unless it is true.
     */
    private boolean isUsableTab = false;
  /**
   * Passed to loadPresaleCoupons when the screen appears and to refreshPresaleCoupons after each
   * selection change.
   */
  public   String orderId;

    public boolean isFromCart;

    Button titleRightButton;

    private LinearLayout exceptionLayout;

    /**
     * Ids sent to the presenter on each refresh. When couponPageType is "2", a new selection
     * clears the list first, so it then holds at most the one id just added.
     */
    public ArrayList<String> selectedCouponIds = new ArrayList<>();

    /**
     * Positions within couponInfos whose coupon reports getSelected true, rebuilt by
     * updateCouponSelectionState.
     */
    ArrayList<Integer> selectedCouponIndexes = new ArrayList<>();

    public Order order;

    OrderSelectCallback orderListCallback;

    private int clickedPosition;

    public long lastClickTime = -1;

    @Override
    public void showLoading() {
        if (toolbarHelper != null) {
            toolbarHelper.showBelow(R.id.di);
        }
    }

    public void setOrderListCallback(OrderSelectCallback l) {
        this.orderListCallback = l;
    }

    /**
     * Delivered only while registered, between viewWillAppear and viewDidDisappear. For
     * "od_blance_couponlist" it stores the event value as the page type and redraws with a null
     * order, so only the redraw steps before showOrderDetail's null check run; any other type is
     * ignored.
     */
    public void onEventMainThread(OrderEvent message) {
        switch (message.type) {
            case "od_blance_couponlist":
                couponPageType = message.value;
                showOrderDetail(null);
                break;
        }
    }

    /**
     * 券信息的副本
     */
    private ArrayList<CouponInfo> originalCoupons = new ArrayList<>();

    private RelativeLayout hasMoreLayout;
    private TextView hasMoreText;


    /**
     * Shared by both tabs and the recommend button, which are told apart by view id. Clicking the
     * tab that is already active returns at once.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.o7) {
                if (isUsableTab) {
                    return;
                }
                // Leaving the unusable tab stores its first visible row, which showCouponList
                // restores with setSelection.
                listAltPosition = couponListView.getFirstVisiblePosition();
                selectUsableTabIndicator();
                updateRecommendView();
            } else if (id == R.id.oa) {
                if (!isUsableTab) {
                    return;
                }
                // Leaving the usable tab stores both the first visible row and its pixel offset,
                // so setSelectionFromTop can restore the exact scroll later.
                listFirstPosition = couponListView.getFirstVisiblePosition();
                View firstChild = couponListView.getChildAt(0);
                listTopOffset = firstChild != null ? firstChild.getTop() : 0;
                selectUnusableTabIndicator();
                hideRecommendLayout();
            } else if (id == R.id.a7) {
                // The recommend button reloads with a null order id and a null id list rather than
                // the current selection.
                getPresenter().loadPresaleCoupons(getActivity(), null, null);
            }

        }
    };

    static void buildNewCurrentOrderIntent(CouponSelectController controller) {
        Intent intent = new Intent();
        intent.putExtra("ExtraNewCurrentOrder", controller.currentOrder);
        intent.putExtra("isReSetPassWord", false);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter captures isFromCart at this point; later changes to the field do not reach
        // it.
        return new CouponPresenter(getContext(), isFromCart);
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }


    @Override
    public void deAlloc(){
        super.deAlloc();
        if (originalCoupons != null) {
            originalCoupons.clear();
        }

        if (delayedRunnable != null && BaseApplication.getHandler() != null) {
            BaseApplication.getHandler().removeCallbacks(delayedRunnable);
        }
    }

    /**
     * Built lazily on first use and then reused, so its message is the one from currentOrder at
     * creation time.
     */
    private JDDialog versionDialog = null;

    /**
     * Unlike selectUsableTab, this neither checks for a missing list nor refreshes the tab titles.
     */
    private void selectUsableTabIndicator() {
        isUsableTab = true;
        usableTab.setSelected(true);
        unusableTab.setSelected(false);
        showCouponList(true);
    }

    private void selectUnusableTabIndicator() {
        usableTab.setSelected(false);
        unusableTab.setSelected(true);
        isUsableTab = false;
        showCouponList(false);
    }

    /**
     * listFirstPosition and listTopOffset hold the usable tab's scroll, and listAltPosition holds
     * the unusable tab's first row.
     */
    private int listFirstPosition = 0;
    private int listAltPosition = 0;

    private int listTopOffset = 0;

    private View findViewInRoot(int resId) {
        // getView() must already be non-null, so this only works once the view exists.
        View view = this.getView().findViewById(resId);
        return view;
    }

    private void updateTabTitles() {
        // A null list gives the bare label. A list of 3 gives the label followed by "(3)", and an
        // empty list gives "(0)".
        String usableTitle = usableCoupons == null
                ? getString(R.string.j2)
                : getString(R.string.j2) + "(" + usableCoupons.size() + ")";
        String unusableTitle = unusableCoupons == null
                ? getString(R.string.j3)
                : getString(R.string.j3) + "(" + unusableCoupons.size() + ")";
        usableTabText.setText(usableTitle);
        unusableTabText.setText(unusableTitle);
    }


    // 记录已选券的下标，并统计指定商品的券数量
    private void updateCouponSelectionState() {
        // Returns early on a null or empty list, leaving the previous indexes and count in place.
        // Otherwise it resets isModify on every coupon. For example, if the first and third of
        // three coupons are selected and only the third has support sku ids, the indexes become
        // [0, 2] and skuSupportCount becomes 1.
        if (couponInfos == null || couponInfos.isEmpty()) {
            return;
        }
        selectedCouponIndexes.clear();
        skuSupportCount = 0;
        int i = 0;
        for (CouponInfo c : couponInfos) {
            c.isModify = false;
            if (c.getSelected()) {
                selectedCouponIndexes.add(i);
            }
            if (c.getSupportSkuIDs() != null && !c.getSupportSkuIDs().isEmpty()) {
                skuSupportCount++;
            }
            i++;
        }
    }

    private void showEmptyState() {
        // 如果优惠券信息有异常，展示优惠券异常视图
        boolean showExceptionView;
        if(currentOrder==null){
            showExceptionView=false;
        }else{
            // The exception view needs a non-empty main message and a type of exactly 1 or 2. Any
            // other type, such as 0, falls through to the plain empty view.
            showExceptionView=!TextUtils.isEmpty(currentOrder.couponExceptionMainMsg)&&(1 == currentOrder.couponExceptionType || 2 == currentOrder.couponExceptionType);
        }

        if (showExceptionView) {
            exceptionLayout.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
            // 不显示优惠券列表区域
            emptyLayout.setVisibility(View.GONE);
            tabIndicator.setVisibility(View.GONE);
        } else {
            exceptionLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
            tabIndicator.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Only page type "1" replaces the empty text; otherwise the layout's own text stays.
            if("1".equals(couponPageType)){
                emptyText.setText(R.string.fg);
            }
        }
    }

    public List<CouponInfo> usableCoupons;
    public List<CouponInfo> unusableCoupons;
    private CouponAdapter usableAdapter;
    private CouponAdapter unusableAdapter;
    ArrayList<CouponInfo> couponInfos;
    private ArrayList<OrderCommodity> unusableCommodities;
    private CommodityAdapter commodityAdapter;

    private HorizontalListView commodityListView;
    private String cantUseCouponsMsg;
    private int skuSupportCount;
    private int canUseSkuLimitNum;
    private TextView commodityTipText;
    NewCurrentOrder currentOrder = new NewCurrentOrder();

    private RelativeLayout recommendLayout;
    private TextView recommendText;
    private Button recommendButton;
    public String couponPageType;

    private boolean needsRefresh;

    Runnable delayedRunnable;

    private void refreshCouponData(boolean shouldUpdateUnusable) {

        // Both lists are read again from the presenter's engine on every call, so they follow its
        // latest load.
        unusableCoupons = getPresenter().getEngine().unusableCoupons;
        usableCoupons = getPresenter().getEngine().usableCoupons;
        if (couponInfos != null && currentOrder != null) {

            // 最多可用数量
            canUseSkuLimitNum = currentOrder.getShowCanUseSkulimitNum();

            // Runs only when both couponInfos and currentOrder are set, and each time it is handed
            // a fresh EditCouponResponse.
            CouponInfo.dealAllCoupons(couponInfos, new EditCouponResponse());
        }

        if (shouldUpdateUnusable && unusableCoupons != null) {
            unusableCoupons.size();
        }
    }

    private void refreshAdapters() {
        // 若券列表为空，且当前tab为可用时，展示空白页面
        if ((usableCoupons == null || (usableCoupons != null && usableCoupons.isEmpty())||"1".equals(couponPageType)) && usableTab.isSelected()) {
            showEmptyState();
        }

        if (usableAdapter != null && usableCoupons != null) {
            // currentOrder starts as a new object, and the shown code only ever replaces it with a
            // non-null order, so it is dereferenced here without a check.
            usableAdapter.updateData(usableCoupons,canUseSkuLimitNum, currentOrder.getNoCanUsedCouponExplainMsg());
            usableAdapter.notifyDataSetChanged();
        }

        if (unusableAdapter != null && unusableCoupons != null) {
            unusableAdapter.updateData(unusableCoupons,canUseSkuLimitNum, currentOrder.getNoCanUsedCouponExplainMsg());
            unusableAdapter.notifyDataSetChanged();
        }
        // Applies the saved usable-tab row and offset after the data change.
        couponListView.setSelectionFromTop(listFirstPosition, listTopOffset);
    }

    private void selectUsableTab() {
        // Returns before viewDidLoad has found the list, which makes a presenter callback that
        // arrives early harmless.
        if (couponListView == null) {
            return;
        }
        updateTabTitles();
        isUsableTab = true;
        usableTab.setSelected(true);
        unusableTab.setSelected(false);
        showCouponList(true);
    }

    private void showUnsupportVersionDialog(){
        if (versionDialog == null) {
            versionDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(getContext(), currentOrder.getUnSupportVersionMessage(), "", "");
        }
        // The listeners are set again on each show. The left button only dismisses; the right one
        // starts UpdateUtil.updateForCoupon and then dismisses.
        versionDialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (versionDialog != null) {
                    versionDialog.dismiss();
                }
            }
        });
        versionDialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUtil.updateForCoupon(getActivity());
                if (versionDialog != null) {
                    versionDialog.dismiss();
                }
            }
        });
        versionDialog.show();
    }

    /**
     * 推荐券引导
     */
    private void updateRecommendView() {
        // The banner is hidden and the method returns when there is no presenter, no layout, or a
        // count or discount that is empty or "0". For example, a count of 0 becomes "0" after
        // string concatenation and hides it.
        if(getPresenter()==null||TextUtils.isEmpty(""+getPresenter().getEngine().recommendCount)||TextUtils.isEmpty(getPresenter().getEngine().recommendDiscount)||recommendLayout ==null||"0".equals(""+getPresenter().getEngine().recommendCount)||"0".equals(getPresenter().getEngine().recommendDiscount)){
            if(recommendLayout !=null)
                recommendLayout.setVisibility(View.GONE);
            return;
        }
        // Only en_US and th_TH rebuild the text. For any other language the banner is still made
        // visible below, with whatever text it already had.
        String language = LanguageUtil.getAppLanguageCode(getContext());
        if ("en_US".equals(language)) {
            // With a count of 3, the text starts "3 " and XLen is 1, so only that first character
            // gets the color.
            String showText = getPresenter().getEngine().recommendCount + " "
                    + getResources().getString(R.string.j5)+" "
                    + getPresenter().getEngine().recommendDiscount;
            SpannableString spannableString = new SpannableString(showText);
            int XLen = String.valueOf(getPresenter().getEngine().recommendCount).length();
            if (XLen > 0) {
                //设置文本样式，一个Color前景
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.weltetia.common.R.color.c_f23030)), 0, XLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The discount is colored from the first occurrence of the marker character for the
            // discount's length. If the marker is absent, indexOf returns -1 and the span is
            // skipped.
            int start = showText.indexOf("\u0e3f");
            int stop = start + String.valueOf(getPresenter().getEngine().recommendDiscount).length();
            if (start >= 0 && start < stop) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.weltetia.common.R.color.c_f23030)), start, stop, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            recommendText.setText(spannableString);
        } else if ("th_TH".equals(language)) {
            // Puts the j5 text first. XLen is the first space's index, and the span runs from that
            // space through the count. For example, if j5 is a two-letter word with no spaces and
            // the count is 12, the space sits at 2, so stop = 2 + 2 + 1 = 5 and " 12" is colored.
            String showText =  getResources().getString(R.string.j5)+" "+getPresenter().getEngine().recommendCount + " "
                    + getResources().getString(R.string.j6)+" "
                    + getPresenter().getEngine().recommendDiscount+ " "+getResources().getString(R.string.j7);
            SpannableString spannableString = new SpannableString(showText);
            int XLen = showText.indexOf(" ");
            int xLen2 = String.valueOf(getPresenter().getEngine().recommendCount).length();
            int stop = XLen +xLen2+1;
            if (XLen >= 0 && XLen<stop) {
                //设置文本样式，一个Color前景
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.weltetia.common.R.color.c_f23030)), XLen, stop, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            int start = showText.indexOf("\u0e3f");
            stop = start + String.valueOf(getPresenter().getEngine().recommendDiscount).length();
            if (start >= 0 && start < stop) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.weltetia.common.R.color.c_f23030)), start, stop, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            recommendText.setText(spannableString);
        }
        recommendLayout.setVisibility(View.VISIBLE);
        // The button's visibility follows currentOrder.showRecommendButton, independently of the
        // banner text.
        recommendButton.setVisibility(currentOrder.showRecommendButton?View.VISIBLE:View.GONE);
    }

    /**
     * 按可用或不可用tab展示券列表
     *
     * @param isUsable
     */
    private void showCouponList(boolean isUsable) {
        if (couponListView == null) {
            return;
        }

        // The footer and header are each attached only once, guarded by the list's current counts.
        // The usable branch then detaches the header again.
        if (footerView != null && couponListView.getFooterViewsCount() <= 0) {
            couponListView.addFooterView(footerView);
        }

        if (headerView != null && couponListView.getHeaderViewsCount() <= 0) {
            couponListView.addHeaderView(headerView);
        }
        // 判断是否有优惠券
        if (isUsable) {
            // 可用tab不显示头部视图
            if (headerView != null && couponListView.getHeaderViewsCount() >= 0) {
                couponListView.removeHeaderView(headerView);
            }

            // Page type "1" or an empty list shows the empty state and leaves the current adapter
            // in place.
            if (usableCoupons == null || usableCoupons.isEmpty() ||"1".equals(couponPageType) ) {
                showEmptyState();
                return;
            }

            if (needsRefresh) {
                needsRefresh = true;
            }
            if (usableAdapter == null) {
                // Built once from the list at hand. Later data reaches it through updateData in
                // refreshAdapters, and showCurrentOrder's fallback nulls it so that it is rebuilt
                // here.
                usableAdapter = new CouponAdapter(getActivity(), usableCoupons, true, null, canUseSkuLimitNum, null);
            }
            couponListView.setAdapter(usableAdapter);
            couponListView.setVisibility(View.VISIBLE);
            couponListView.setSelectionFromTop(listFirstPosition, listTopOffset);
            tabIndicator.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            exceptionLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            updateHasMoreView();
        } else {
            if (unusableCoupons == null || unusableCoupons.isEmpty() || "1".equals(couponPageType) ) {
                showEmptyState();
                return;
            }
            couponListView.setVisibility(View.VISIBLE);
            if (unusableAdapter == null) {
                // The unusable adapter, unlike the usable one, also gets the order's commodities
                // and the no-use explanation message.
                unusableAdapter = new CouponAdapter(getActivity(), unusableCoupons, false, currentOrder.getOrderCommodityArrayList(), canUseSkuLimitNum,currentOrder.getNoCanUsedCouponExplainMsg());
            }
            couponListView.setAdapter(unusableAdapter);
            // Restores only the first visible row, with no pixel offset.
            couponListView.setSelection(listAltPosition);
            couponListView.setVisibility(View.VISIBLE);
            // The tab indicator shows only on the usable tab.
            tabIndicator.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            exceptionLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            // The header is filled with the commodities that coupons cannot cover when there are
            // any; otherwise it is detached so no empty header shows.
            if (unusableCommodities != null && !unusableCommodities.isEmpty()) {
                if (currentOrder != null) {
                    if (headerView != null) {
                        if (unusableCommodities != null && !unusableCommodities.isEmpty()) {

                            // The commodity adapter is created and attached on first use; after
                            // that its data is swapped and it is notified.
                            if (commodityAdapter == null) {
                                commodityAdapter = new CommodityAdapter(unusableCommodities, getContext());
                                commodityListView.setAdapter(commodityAdapter);
                            } else {
                                commodityAdapter.setCommodities(unusableCommodities);
                                commodityAdapter.notifyDataSetChanged();
                            }
                            // The tip line shows only when cantUseCouponsMsg is non-empty.
                            if (!TextUtils.isEmpty(cantUseCouponsMsg)) {
                                commodityTipText.setText(cantUseCouponsMsg);
                                commodityTipText.setVisibility(View.VISIBLE);
                            } else {
                                commodityTipText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                if (headerView != null && couponListView.getHeaderViewsCount() >= 0) {
                    couponListView.removeHeaderView(headerView);
                }
            }
            updateHasMoreView();
        }
    }
    private void hideRecommendLayout() {
        if(recommendLayout !=null)
            recommendLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message){
        // An empty or null message falls back to a default string resource.
        ToastUtils.showToast(TextUtils.isEmpty(message)?getResources().getString(R.string.jb):message);
    }

    /**
     * Requests for progress, hiding loading, list dialogs and toasts are accepted and ignored by
     * this controller.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showListDialog(List<ListDialogEntity> objects) {

    }

    public void showToast(String msg) {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showCurrentOrder(NewCurrentOrder order) {
        // A null order is ignored. The first attempt refreshes in place. If anything throws, both
        // adapters are dropped so showCouponList rebuilds them, and the usable tab is reselected;
        // a second failure is only logged.
        if (order != null) {
            this.currentOrder = order;
            couponInfos = order.getCouponInfo();
            updateCouponSelectionState();
            try {
                refreshCouponData(false);
                refreshAdapters();
                updateTabTitles();
                updateRecommendView();
            } catch (Exception ex) {
                try {
                    usableAdapter = null;
                    unusableAdapter = null;

                    refreshCouponData(false);
                    // 出错时重建适配器并重新选中可用tab
                    selectUsableTab();
                    updateRecommendView();
                } catch (Exception e) {
                    if (Log.I) Log.i("EditYouHuiLipinActivity", "Exception-->" + e.getMessage());
                }
            }
        }
    }

    boolean hasUserChanged = false;
    public boolean hasChanged = false;

    @Override
    public void showOrderDetail(NewCurrentOrder currentOrder) {

            // Under page type "2", every redraw drops the previous selection.
            if("2".equals(couponPageType)&&selectedCouponIds!=null&&selectedCouponIds.size()>0){
                selectedCouponIds.clear();
            }

            // The first redraw uses the state already held, so it still runs when the argument is
            // null, as it is from the event bus.
            refreshCouponData(true);
            selectUsableTab();
            refreshAdapters();
            updateRecommendView();
            if(currentOrder!=null) {
                this.currentOrder = currentOrder;
                couponInfos = currentOrder.getCouponInfo();
                // A non-empty useRecommendResut is shown as a centered toast.
                if(!TextUtils.isEmpty(currentOrder.useRecommendResut)){
                    ToastUtils.showToastInCenter(currentOrder.useRecommendResut);
                }
                updateCouponSelectionState();
                // With pageType 2, each coupon is cloned into originalCoupons. If cloning throws,
                // a new CouponInfo keeping only selected, id and key is stored instead. The list
                // is appended to here, not cleared.
                if (currentOrder != null && pageType == 2) {
                    ArrayList<CouponInfo> newCouponInfos = currentOrder.getCouponInfo();
                    if (newCouponInfos != null && !newCouponInfos.isEmpty()) {
                        for (CouponInfo coupon : newCouponInfos) {
                            CouponInfo newC ;
                            try {
                                newC = (CouponInfo) coupon.clone();
                            } catch (Exception e) {
                                newC = new CouponInfo();
                                newC.selected = coupon.getSelected();
                                newC.id = coupon.getId();
                                newC.key = coupon.getKey();
                            }

                            originalCoupons.add(newC);
                        }
                    }
                }

                if (currentOrder != null) {
                    cantUseCouponsMsg = currentOrder.getCantUseCouponsMsg();
                    // Rebuilt from scratch on each call by joining three sku lists in a fixed
                    // order; null or empty ones are skipped.
                    unusableCommodities = new ArrayList<>();
                    ArrayList<OrderCommodity> unuseDQSkus = currentOrder.getUnuseDQSkus();
                    if (unuseDQSkus != null && !unuseDQSkus.isEmpty()) {
                        unusableCommodities.addAll(unuseDQSkus);
                    }

                    ArrayList<OrderCommodity> unuseJQSkus = currentOrder.getUnuseJQSkus();
                    if (unuseJQSkus != null && !unuseJQSkus.isEmpty()) {
                        unusableCommodities.addAll(unuseJQSkus);
                    }

                    ArrayList<OrderCommodity> unuseCouponsSkus = currentOrder.getUnuseCouponsSkus();
                    if (unuseCouponsSkus != null && !unuseCouponsSkus.isEmpty()) {
                        unusableCommodities.addAll(unuseCouponsSkus);
                    }
                }

                this.currentOrder.getFunctionId();

                // The second redraw applies the new order's data, then scrolls the list back to
                // the top.
                refreshCouponData(true);
                selectUsableTab();
                updateRecommendView();
                refreshAdapters();
                couponListView.smoothScrollToPosition(0);
            }
    }
    public List<String> couponIds;
    private int pageType = -1;

    @Override
    public void viewDidLoad() {
        super.viewDidLoad();
        // Inflates the layout into rootView and attaches the presenter before any lookups. Later
        // methods use couponListView, the tabs and the other layouts without null checks, so they
        // depend on this having run.
        View.inflate(context, R.layout.dg, rootView);
        getPresenter().attachUI(this);

        titleText = (TextView) findViewInRoot(com.weltetia.common.R.id.titleText);
        couponListView = (ListView) findViewInRoot(R.id.bj);
        couponListView.setOnItemClickListener(this);
        couponListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        emptyView = findViewInRoot(R.id.od);
        emptyText = (TextView) findViewInRoot(R.id.oe);
        emptyLayout = (RelativeLayout) findViewInRoot(R.id.bc);
        toolbarHelper = new BottomBannerView(getActivity());

        // The footer carries the has-more row. The header carries a horizontal commodity list with
        // 10dp dividers and a tip line.
        footerView = (LinearLayout) ImageUtil.inflate(getContext(), R.layout.dd, null);
        if (footerView != null) {
            hasMoreLayout = (RelativeLayout) footerView.findViewById(R.id.gy);
            hasMoreText = (TextView) footerView.findViewById(R.id.pw);
        }

        headerView = (RelativeLayout) ImageUtil.inflate(getContext(), R.layout.da, null);
        if (headerView != null) {
            commodityListView = (HorizontalListView) headerView.findViewById(R.id.s2);
            commodityListView.setDividerWidth(DPIUtil.dip2px(10));
            commodityTipText = (TextView) headerView.findViewById(R.id.qs);
        }


        bannerImage = (SimpleDraweeView) findViewInRoot(R.id.bm);
        View eidtCouponBack = bannerImage;

        // The banner image acts as the back control.
        eidtCouponBack.setOnClickListener(new BackClickListener(this));

        titleRightButton = (Button) findViewInRoot(com.weltetia.common.R.id.titleRightButton);
        // A color value of 0 leaves the button with a transparent background.
        titleRightButton.setBackgroundColor(0);

        tabIndicator = findViewInRoot(R.id.dh);
        ruleButton = (Button) findViewInRoot(R.id.a3);
        // The indicator stays hidden until a usable list is actually shown.
        tabIndicator.setVisibility(View.GONE);

        usableTab = findViewInRoot(R.id.o7);
        unusableTab = findViewInRoot(R.id.oa);
        usableTabText = (TextView) findViewInRoot(R.id.o8);
        unusableTabText = (TextView) findViewInRoot(R.id.ob);
        usableTab.setOnClickListener(tabClickListener);
        unusableTab.setOnClickListener(tabClickListener);

        recommendLayout = (RelativeLayout) findViewInRoot(R.id.bb);
        recommendText = (TextView) findViewInRoot(R.id.ba);
        recommendButton = (Button) findViewInRoot(R.id.a7);
        recommendButton.setOnClickListener(tabClickListener);

        exceptionLayout = (LinearLayout) findViewInRoot(R.id.bi);

        // Confirm, re-enable and reload actions each receive this controller, giving them access
        // to its public state such as selectedCouponIds.
        ruleButton.setOnClickListener(new CouponConfirmClickListener(this));
        titleRightButton.setOnClickListener(new ReEnableClickListener(this));
        toolbarHelper.setActionClickListener(new ReloadClickListener(this));

        titleRightButton.setTextColor(getResources().getColor(com.weltetia.common.R.color.common_title_right_textview_color));
        titleRightButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.j1);
        // Runs before any data arrives, so the tabs first show bare labels with no counts.
        updateTabTitles();
    }

    public void updateHasMoreView() {
        if (currentOrder == null) {
            return;
        }
        boolean isHasMore = currentOrder.isHasMore(); // 是否还有下一页

        // The footer row shows only for pageType 2 with more pages and both views present; in
        // every other case it is hidden.
        if (pageType == 2
                && currentOrder.isHasMore()
                && hasMoreLayout != null
                && hasMoreText != null) {
            String text = currentOrder.getHasMoreMessage();
            hasMoreText.setText(text);
            hasMoreLayout.setVisibility(View.VISIBLE);
        } else {
            if (hasMoreLayout != null) {
                hasMoreLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        // The isRegistered check keeps a repeated appearance from registering twice.
        // viewDidDisappear unregisters.
        if (!JumpUtils.getEventBus().isRegistered(this)) JumpUtils.getEventBus().register(this);
        if (getPresenter() == null) {
            return;
        }
        // Each appearance reloads using orderId and couponIds, not selectedCouponIds.
        getPresenter().loadPresaleCoupons(getContext(), orderId, couponIds);
    }

    @Override
    public void viewDidDisappear() {
        super.viewDidDisappear();
        JumpUtils.getEventBus().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Log.D) Log.d("EditYouHuiLipinActivity", "position = " + position);
        // 不可用tab下不响应点击
        if (!isUsableTab) {
            return;
        }
        try {
            // The position is used directly as an index into usableCoupons, because the usable tab
            // has no header. Any exception inside, such as a position past the end, is caught and
            // logged below.
            CouponInfo couponInfo = usableCoupons.get(position);
            if (couponInfo == null) {
                return;
            }

            //不能编辑的优惠券
            if (couponInfo.readOnly) {
                ToastUtils.shortToast(getResources().getString(R.string.iy));
                return;
            }

            // The waste tip shows only when selecting an unselected style-2 coupon whose
            // FreightDiscountDouble exceeds the order's left total fee; for example, 10 against 6
            // leaves 4, which is above 0. Selection still continues after the toast.
            String tip = currentOrder.getTotalFeeWasteMsg();
            if (!couponInfo.selected && !TextUtils.isEmpty(tip) && couponInfo.getCouponStyle() == 2 && (couponInfo.FreightDiscountDouble - currentOrder.getLeftTotalFee()) > 0) {
                ToastUtils.shortToast(tip);
            }
            currentOrder.setChangeJingOrDongQuan(true);
            if (couponInfo.onlySupportNewVersion) {
                // 仅新版本支持，提示升级
                showUnsupportVersionDialog();
            } else {
                // Selecting a coupon whose numeric type appears in the order's getCounponType
                // string, while the payment password is not open, shows activity dialog 0 instead
                // of changing the selection.
                if (!couponInfo.getSelected() && !currentOrder.getIsOpenPaymentPassword() && (currentOrder.getCounponType().contains("" + couponInfo.getCouponType().intValue()))) {
                    getActivity().showDialog(0);
                } else {
                    hasChanged = true;
                    hasUserChanged = true;

                    // Deselecting removes the coupon's id. Selecting appends it, after first
                    // clearing the list under page type "2".
                    if (couponInfo.getSelected()) {
                        if (selectedCouponIds != null && selectedCouponIds.size() > 0) {
                            selectedCouponIds.remove(couponInfo.id);
                        }
                    } else {
                        if ("2".equals(couponPageType)&&selectedCouponIds!=null&&selectedCouponIds.size()>0){
                            selectedCouponIds.clear();
                        }
                        selectedCouponIds.add(couponInfo.id);
                    }

                    // The scroll position is saved before the request, so refreshAdapters can
                    // restore it when the presenter answers.
                    listFirstPosition = couponListView.getFirstVisiblePosition();
                    View firstChild = couponListView.getChildAt(0);
                    listTopOffset = firstChild != null ? firstChild.getTop() : 0;
                    this.clickedPosition = position;
                    View clickView = couponListView.getChildAt(position);
                    if (clickView != null) {
                        clickView.getY();
                    }
                    // Sends the full current id list. The list itself is redrawn only when the
                    // presenter calls back.
                    getPresenter().refreshPresaleCoupons(getActivity(), orderId, selectedCouponIds);

                }
            }
        } catch (Exception e) {
            if (Log.I) Log.i("EditYouHuiLipinActivity", "Exception-->" + e.getMessage());
        }
    }

}
