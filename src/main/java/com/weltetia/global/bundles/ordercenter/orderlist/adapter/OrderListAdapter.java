/*
 * Binds each Order in the adapter's list to one reusable order-card row of the order list, and
 * turns taps on that card into navigation, cart, reminder or dialog actions. getView finds the
 * row's views once into a ViewHolder2 stored as the view's tag, then fills the header, message,
 * product, price, option-button, group-buy and e-voucher parts from the Order. The option buttons
 * route through OptionButtonClickListener into handleButtonClick, which shares the clickEnabled
 * flag as a debounce and sends each label id to JumpUtils, CartHelper, an HTTP request, a dialog
 * or one of the abstract hooks. Subclasses supply those hooks, and the constructor also sends one
 * tracking report when the host is a MyOrderListActivity.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.EVoucherInfo;
import com.jd.lib.ordercenter.core.model.Order;
import com.jd.lib.ordercenter.core.model.OrderOptButton;
import com.jd.lib.ordercenter.core.model.RedirectProtocol;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.Product;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.common.CenteredImageSpan;
import com.weltetia.global.bundles.ordercenter.common.SpanHelper;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.IOrderListActivity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.MyOrderListActivity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment.OrderListFragment;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import app.order.util.TrackingHelper;
import a.a.a.a.text.JsonUtils;
import order.navigation.CartHelper;
import order.navigation.JumpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 订单列表adapter
 */
public abstract class OrderListAdapter extends OrderListAdapter2 {
    /**
     * Order count sent in the constructor's tracking report; it is only assigned when the host is
     * a MyOrderListActivity, so it stays null for other hosts.
     */
    public String orderCount;
    /**
     * Read only for the row at position 0, to decide whether that row's bottom bar is shown; every
     * other row always shows it.
     */
    private boolean showBottomBar = true;
    /**
     * Selection id passed unchanged to the fragment's startOrderAction for the presale case of
     * label 1; -1 is its starting value.
     */
    public long selectedId = -1;
    /**
     长按复制订单号或校验码
     */
    private View.OnLongClickListener copyLongClickListener = new View.OnLongClickListener() {
        // In getView this listener is attached only to orderIdText (R.id.hb) and checkCodeText
        // (R.id.ha), so a long press copies the order id or the check code, each with its own
        // string resource as the label. Returning false leaves the long click unconsumed.
        @Override
        public boolean onLongClick(View view) {
            if(view.getId() == R.id.hb){
                CartHelper.copyToClipboard(activity2.getThisActivity(), ((TextView) view).getText().toString(),activity2.getThisActivity().getResources().getString(R.string.fx));
            }else if(view.getId() == R.id.ha){
                CartHelper.copyToClipboard(activity2.getThisActivity(), ((TextView) view).getText().toString(),activity2.getThisActivity().getResources().getString(R.string.fw));
            }
            return false;
        }
    };
    // 防止按钮连续点击
    boolean clickEnabled = true;
    /**
     * Passed as the source argument when label 2 with newBuyAgain 1 opens a product detail page.
     */
    protected SourceEntity sourceEntity;
    /**
     * Created lazily the first time any row has more than two option buttons, then kept for the
     * adapter's lifetime.
     */
    com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.MoreMenuPopupHelper listHelper;
    /**
     * Held only so getView can pass it to CartHelper.setupAutoLink when it links up an order
     * message.
     */
    CallConfig callConfig;
    /**
     * Host screen, used as the Context for inflating, colors and strings, as the target for posted
     * runnables and as the source of the current OrderListFragment. Case 11 assigns it to a
     * BaseActivity, so it must be one.
     */
    IOrderListActivity activity2;

    /**
     * The fields are assigned before the null check, so a null activity still yields a usable
     * adapter but skips the tracking report.
     */
    public OrderListAdapter(IOrderListActivity activity, List<Order> list, String functionId, String cacheText, CallConfig callConfig) {
        super(activity, list, functionId, cacheText);
        this.activity2 = activity;
        this.callConfig = callConfig;
        // A null host means there is no screen to report from, so construction ends here.
        if(activity == null){
            return;
        }
        // Only this host type carries the tab index, pending counts and banner flag read below for
        // the "Newv3OrderCenter_OrderList" report.
        if(activity2 instanceof MyOrderListActivity){
            MyOrderListActivity officialActivity = (MyOrderListActivity) activity2;
            JDJSONObject jsonObject = new JDJSONObject();
            jsonObject.put("currenttab",officialActivity.firstTabIndex);
            jsonObject.put("waitingpay",officialActivity.daifukuanCount);
            jsonObject.put("waitingreceive",officialActivity.daishouhuoCount);
            // A null or empty list reports "0", never null; for example a list of 7 orders reports
            // "7".
            if(list!= null&&list.size()>0) {
                orderCount = String.valueOf(list.size());
            }else{
                orderCount = "0";
            }
            jsonObject.put("ordernum",orderCount);
            jsonObject.put("havebanner",officialActivity.hasBannerLink);
            // havesetword is "0" only when the current fragment, its top notice view and that
            // view's text view all exist and the text is empty; a missing fragment or notice view
            // falls to "1". The result is also written back to the activity's extraTag.
            if(officialActivity.getCurrentFragment()!= null&& officialActivity.getCurrentFragment().topNoticeView!= null&& officialActivity.getCurrentFragment().topNoticeView.noticeText != null&& TextUtils.isEmpty(officialActivity.getCurrentFragment().topNoticeView.noticeText.getText())){
                officialActivity.extraTag = "0";
            }else{
                officialActivity.extraTag = "1";
            }
            jsonObject.put("havesetword",officialActivity.extraTag);
            // The JSON is serialized here, so later changes to the activity's counts do not alter
            // this report.
            TrackingHelper.orderCenterReport(officialActivity, null,jsonObject.toJSONString(),"Newv3OrderCenter_OrderList");
        }

    }

    //---------------------------------------------------------------------------------
    // Adapter methods.
    //---------------------------------------------------------------------------------

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view asks for no rows.
        if (orders != null) {
            return orders.size();
        }
        return 0;
    }

    /**
     * Returns null only when the list is null; an out-of-range position with a list present throws
     * from List.get.
     */
    @Override
    public Object getItem(int position) {
        if (orders != null) {
            return orders.get(position);
        }
        return null;
    }

    /**
     * Uses the position itself as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Builds or reuses a row: inflates R.layout.ba when there is no recycled view, looks up every
     * child once into a ViewHolder2 kept as the view's tag, then overwrites each part of the card
     * from the Order at this position. Because rows are recycled, every branch sets visibility and
     * text explicitly instead of relying on layout defaults.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder2 holder = null;
        // Only a missing convertView triggers inflation; a recycled view keeps its inflated
        // children and its tag.
        if (convertView == null) {
            v = ImageUtil.inflate(activity2, R.layout.ba, null);
        }
        // The tag is the cache; a view without a ViewHolder2 tag gets one built below and
        // attached, so later binds skip the findViewById calls.
        holder = (ViewHolder2) v.getTag();
        if (holder == null) {
            holder = new ViewHolder2();
            holder.shopHeader = v.findViewById(R.id.kw);
            holder.shopNameText = (TextView) v.findViewById(R.id.kn);
            holder.shopIcon = (SimpleDraweeView) v.findViewById(R.id.l0);
            holder.statusText = (TextView) v.findViewById(R.id.kp);
            holder.messageLayout = (RelativeLayout) v.findViewById(R.id.kh);
            holder.orderIdText = (TextView) v.findViewById(R.id.hb);
            holder.checkCodeText = (TextView) v.findViewById(R.id.ha);
            holder.messageIcon = (ImageView) v.findViewById(R.id.l4);
            holder.messageText = (TextView) v.findViewById(R.id.kg);
            holder.messageTimeText = (TextView) v.findViewById(R.id.ki);
            holder.productLayout = (RelativeLayout) v.findViewById(R.id.km);
            holder.wareListView = (HorizontalListView) v.findViewById(R.id.mk);
            holder.wareImage = (ImageView) v.findViewById(R.id.kr);
            holder.singleWareLayout = v.findViewById(R.id.ml);
            holder.wareIconImage = (ImageView) v.findViewById(R.id.ke);
            holder.wareNameText = (TextView) v.findViewById(R.id.ks);
            holder.wareSubText = (TextView) v.findViewById(R.id.kt);
            holder.wareTagText = (TextView) v.findViewById(R.id.ku);
            holder.virtualMessageText = (TextView) v.findViewById(R.id.kv);
            holder.orderInfoArea = v.findViewById(R.id.kj);
            holder.wareCountText = (TextView) v.findViewById(R.id.kq);
            holder.priceText = (TextView) v.findViewById(R.id.kl);

            holder.reminderLayout =  v.findViewById(R.id.a_);
            holder.reminderIcon = (SimpleDraweeView) v.findViewById(R.id.a8);
            holder.reminderText = (TextView) v.findViewById(R.id.a9);
            holder.voucherLayout = v.findViewById(R.id.cg);
            holder.voucherStateText = (TextView) v.findViewById(R.id.ce);
            holder.voucherTimeText = (TextView) v.findViewById(R.id.cf);
            holder.buttonBar = v.findViewById(R.id.kf);
            // Slot 0 is filled from R.id.kb and slot 1 from R.id.ka, so the order's first server
            // button goes into R.id.kb.
            holder.optionButtons = new Button[2];
            holder.optionButtons[1] = (Button) v.findViewById(R.id.ka);
            holder.optionButtons[0] = (Button) v.findViewById(R.id.kb);
            holder.moreButton = (LinearLayout) v.findViewById(R.id.kc);
            holder.bottomBar = v.findViewById(R.id.qa);
            holder.groupInfoText = (TextView) v.findViewById(R.id.ky);
            holder.remainingTimeText = (TextView) v.findViewById(R.id.kx);
            v.setTag(holder);
        }

        // A null list leaves order null, and the row is then returned with whatever content the
        // recycled view last held.
        final Order order = orders != null?orders.get(position):null;

        // The order is captured in a final local so the listeners created below act on this row's
        // order even after the row view is recycled for another position.
        if (order != null) {
            // One listener is shared by the product area, ware strip, info area, button bar and
            // voucher block, so a tap anywhere on those goes to handleRedirect for this order.
            View.OnClickListener productClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRedirect(order);
                }
            };

            holder.productLayout.setOnClickListener(productClickListener);
            holder.wareListView.setOnClickListener(productClickListener);

            holder.orderInfoArea.setOnClickListener(productClickListener);
            holder.buttonBar.setOnClickListener(productClickListener);
            holder.voucherLayout.setOnClickListener(productClickListener);

            // Both branches make the status visible; the text and color are set further down for
            // all orders.
            if (!TextUtils.isEmpty(order.getOrderId())) {
                int orderStatusId = order.orderStatusId;
                if (orderStatusId == 5 || orderStatusId == 6) {
                    holder.statusText.setVisibility(View.VISIBLE);
                } else {
                    holder.statusText.setVisibility(View.VISIBLE);
                }
            }

            holder.wareCountText.setText(order.wareCountMessage);
            //单笔订单的实付
            if (TextUtils.isEmpty(order.shouldPayTip)){
                // Writes a default string resource into the Order itself, so the model keeps it on
                // later binds.
                order.shouldPayTip = activity2.getString(R.string.f5);
            }
            // An empty price clears the text so a recycled row does not show the previous order's
            // price.
            String listPriceStr = order.listPrice;
            if (TextUtils.isEmpty(listPriceStr)){
                holder.priceText.setText("");
            }else {
                // The number 4099 is passed as given to FontsUtil to choose the price font.
                FontsUtil.changeTextFont(holder.priceText, 4099);
                SpannableString builder = new SpannableString(listPriceStr);
                // Only the first character gets the smaller absolute size from R.dimen.he; for a
                // 4-character price the span covers index 0 to 1 and the other three keep the
                // view's size, while a 1-character price is left unstyled.
                if(listPriceStr.length() > 1){
                    builder.setSpan(new AbsoluteSizeSpan(activity2.getThisActivity().getResources().getDimensionPixelSize(R.dimen.he)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.priceText.setText(builder);
            }

            //订单状态
            holder.statusText.setText(order.orderStatusShow);
            // The default color is set first on every bind so a recycled row never keeps the
            // alternate color; status ids 5, 6 and 8 then switch it to R.color.ca.
            holder.statusText.setTextColor(ContextCompat.getColor(activity2, R.color.ch));
            int orderStatusId = order.orderStatusId;
            if (orderStatusId == 5){
                holder.statusText.setTextColor(ContextCompat.getColor(activity2, R.color.ca));
            }else if (orderStatusId == 6){
                holder.statusText.setTextColor(ContextCompat.getColor(activity2, R.color.ca));
            }else if (orderStatusId == 8){
                holder.statusText.setTextColor(ContextCompat.getColor(activity2, R.color.ca));
            }

            // Re-applies the status text and visibility when the completed mark applies and
            // extFlag is off; the same text was already set above.
            if (order.showCompletedMark && !order.extFlag) {
                holder.statusText.setText(order.orderStatusShow);
                holder.statusText.setVisibility(View.VISIBLE);
            }

            // Collects every server button that does not get one of the two fixed slots; a
            // non-empty result turns on the more button.
            ArrayList<OrderOptButton> otherButtons = new ArrayList<OrderOptButton>();
            // A null or empty button list hides the whole bar; the more button then keeps its
            // previous visibility but sits inside the hidden bar.
            if (null != order.orderOptButtons && order.orderOptButtons.size() > 0){
                holder.buttonBar.setVisibility(View.VISIBLE);
                // Both slots and the more button are hidden first so a recycled row shows only the
                // buttons this order sets visible.
                for (int i = 0; i < 2; i++){
                    holder.optionButtons[i].setVisibility(View.GONE);
                }
                holder.moreButton.setVisibility(View.GONE);
                // At most two buttons get fixed slots: with 5 buttons, indexes 0 and 1 fill the
                // slots and 3 go to the more menu; with 1 button only slot 0 is used.
                final int iShowBtnNum = (order.orderOptButtons.size() > 2) ? 2 : order.orderOptButtons.size();
                otherButtons.addAll(order.orderOptButtons);
                for (int i = 0; i < iShowBtnNum; i++){
                    final OrderOptButton btn = order.orderOptButtons.get(i);
                    // Removes the button from the overflow list even when the checks below leave
                    // its slot hidden, so it appears nowhere.
                    otherButtons.remove(btn);
                    final Button ordListButton = holder.optionButtons[i];
                    final boolean isRedButton = btn.isRed();
                    // A button with an empty label, or a missing slot view, leaves its slot
                    // hidden.
                    if (ordListButton != null && !TextUtils.isEmpty(btn.showLabel)) {
                        int showLabelId = btn.showLabelId;
                        // Only these label ids get a visible slot; any other id keeps the slot
                        // GONE. Red buttons use R.drawable.u with R.color.cy, the rest
                        // R.drawable.r with R.color.cx.
                        if(showLabelId == 1
                                || showLabelId == 2
                                || showLabelId == 5
                                || showLabelId == 7
                                || showLabelId == 16
                                || showLabelId == 6
                                || showLabelId == 15
                                || showLabelId == 17
                                //催单
                                || showLabelId == 11
                                || showLabelId == 10
                                || showLabelId == 101) {
                            ordListButton.setText(btn.showLabel);
                            if (isRedButton) {
                                ordListButton.setBackgroundResource(R.drawable.u);
                                ordListButton.setTextColor(ContextCompat.getColor(activity2, R.color.cy));
                            } else {
                                ordListButton.setBackgroundResource(R.drawable.r);
                                ordListButton.setTextColor(ContextCompat.getColor(activity2, R.color.cx));
                            }
                            // Label 1 on a group-buy order whose activity has ended is dimmed to
                            // 35% alpha and disabled; every other button starts at full alpha and
                            // enabled.
                            if (btn.showLabelId == 1 && order.shareBuyFlag && order.activityEndFlag) {
                                ordListButton.setAlpha(0.35f);
                                ordListButton.setEnabled(false);
                            } else {

                                ordListButton.setAlpha(1f);
                                ordListButton.setEnabled(true);

                            }
                            // Because this runs last, the string "true" in canClick decides the
                            // alpha and enabled state the button ends with; any other value, null
                            // included, dims and disables it.
                            if ("true".equals(btn.canClick)){
                                ordListButton.setAlpha(1f);
                                ordListButton.setEnabled(true);
                            }else {
                                ordListButton.setAlpha(0.35f);
                                ordListButton.setEnabled(false);

                            }
                            // The subclass gets each shown button before its click listener is
                            // attached, once per bind.
                            bindButton(order, btn);
                            // The listener carries this adapter, the order and the button, so
                            // clicks reach handleButtonClick with the data of this row.
                            ordListButton.setOnClickListener(new OptionButtonClickListener(this, order, btn));
                            ordListButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }else{
                holder.buttonBar.setVisibility(View.GONE);
            }
            // The overflow buttons and this row's holder and order go to the more-button listener;
            // with no overflow the button stays hidden from the reset above.
            if(otherButtons.size() > 0) {
                holder.moreButton.setVisibility(View.VISIBLE);
                // One popup helper is shared by every row and built on first need.
                if (listHelper == null) {
                    listHelper = new com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.MoreMenuPopupHelper(activity2);
                }
                holder.moreButton.setOnClickListener(new OrderOptionClickListener(this, otherButtons, holder,order));
            }
            // The 6 dp gap is converted to pixels with DPIUtil on each bind.
            holder.wareListView.setDividerWidth(DPIUtil.dip2px(6));
            final ArrayList<WareInfo> wareInfoList = order.wareInfoArrayList;
            // A null or empty ware list hides the whole product area, leaving no image, name or
            // virtual message.
            if (wareInfoList != null && !wareInfoList.isEmpty()){
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.virtualMessageText.setVisibility(View.GONE);
                // Several wares show as a horizontal strip of images with the single-ware name,
                // sub and tag text hidden, and the price pushed down 25 dp; a single ware uses a 5
                // dp margin.
                if (wareInfoList.size() > 1){
                    holder.wareListView.setVisibility(View.VISIBLE);
                    holder.wareNameText.setVisibility(View.GONE);
                    holder.wareSubText.setVisibility(View.GONE);
                    holder.wareTagText.setVisibility(View.GONE);
                    holder.singleWareLayout.setVisibility(View.GONE);
                    holder.wareIconImage.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) holder.priceText.getLayoutParams();
                    layoutParams0.topMargin = DPIUtil.dip2px(25);
                    holder.priceText.setLayoutParams(layoutParams0);

                    // A recycled row may already hold a WareImageAdapter, which is refilled with
                    // the new wares and mark URL and refreshed instead of being replaced.
                    ListAdapter adapter = holder.wareListView.getAdapter();
                    if( adapter != null && adapter instanceof WareImageAdapter){
                        WareImageAdapter ware = (WareImageAdapter)adapter;
                        ware.setMarkUrl(order.markUrl);
                        ware.setWareList(wareInfoList);
                        ware.notifyDataSetChanged();
                    }else {
                        // A new adapter is created only when the strip has none yet or holds a
                        // different type.
                        WareImageAdapter imageaAdapter = new WareImageAdapter(activity2.getThisActivity(), wareInfoList,order.markUrl);
                        holder.wareListView.setAdapter(imageaAdapter);
                    }
                }else {
                    // With exactly one ware, its image, name and virtual message fill the
                    // single-ware layout.
                    final WareInfo info  = wareInfoList.get(0);
                    holder.wareListView.setVisibility(View.GONE);
                    holder.wareNameText.setVisibility(View.VISIBLE);
                    holder.singleWareLayout.setVisibility(View.VISIBLE);
                    holder.wareIconImage.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.priceText.getLayoutParams();
                    layoutParams.topMargin = DPIUtil.dip2px(5);
                    holder.priceText.setLayoutParams(layoutParams);
                    // The image fades in over 300 ms and shows R.drawable.f1 while loading, on
                    // failure and for an empty URL.
                    JDDisplayImageOptions displayImageOptions = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300));
                    displayImageOptions.showImageOnFail(R.drawable.f1).showImageForEmptyUri(R.drawable.f1).showImageOnLoading(R.drawable.f1);
                    JDImageUtils.displayImage(info.imageUrl, holder.wareImage, displayImageOptions, new EmptyImageLoadingListener(this));
                    holder.wareSubText.setVisibility(View.GONE);
                    holder.wareTagText.setVisibility(View.GONE);
                    holder.wareNameText.setMaxLines(3);
                    // Group-buy orders get an icon before the ware name; others show the plain
                    // name.
                    if (order.shareBuyFlag) {
                        //插入图片
                        CharSequence spanned = JsonUtils
                                .startBuilder("  ").append(info.getName()).toString();
                        // The string is two spaces plus the name; index 0 is replaced by a
                        // centered image span and the second space separates icon and text, so for
                        // a name "Tea" the shown text is icon, space, "Tea".
                        SpannableString spannableString = new SpannableString(spanned);
                        CenteredImageSpan centeredImageSpan = null;
                        centeredImageSpan = new CenteredImageSpan(holder.wareNameText.getContext(), R.drawable.eq, 0);
                        spannableString.setSpan(centeredImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.wareNameText.setText(spannableString);
                    }else {
                        holder.wareNameText.setText(info.getName());
                    }
                    //虚拟订单
                    if(order.virtualOrder){
                        // Only a virtual order with at least one message shows the first message's
                        // msg; all other cases hide the view.
                        if(info.messages != null && info.messages.size() >0){
                            holder.virtualMessageText.setVisibility(View.VISIBLE);
                            holder.virtualMessageText.setText(info.messages.get(0).msg);
                        }else{
                            holder.virtualMessageText.setVisibility(View.GONE);
                        }
                    }else{
                        holder.virtualMessageText.setVisibility(View.GONE);
                    }
                }
            }else{
                holder.productLayout.setVisibility(View.GONE);
            }

            // An empty shop name hides both name and icon and leaves the header without a new
            // click listener.
            if (TextUtils.isEmpty(order.shopName)){
                holder.shopNameText.setVisibility(View.GONE);
                holder.shopIcon.setVisibility(View.GONE);
            }else {
                holder.shopNameText.setVisibility(View.VISIBLE);
                // The icon comes from UnIconConfigHelper by the order's key; when that lookup
                // gives null, R.drawable.fz is used instead.
                if (!TextUtils.isEmpty(order.shopIcon)){
                    holder.shopIcon.setVisibility(View.VISIBLE);

                    holder.shopIcon.setImageDrawable(UnIconConfigHelper.getDrawable(order.shopIcon));

                    if(UnIconConfigHelper.getDrawable(order.shopIcon) == null){
                        // 为空取写死的
                        holder.shopIcon.setImageResource(R.drawable.fz);
                    }
                }else {
                    holder.shopIcon.setVisibility(View.GONE);
                }
                // A right-side arrow drawable marks shops that can be opened; others get all
                // compound drawables cleared.
                if (order.canGoToShop){
                    holder.shopNameText.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.g5, 0);
                }else{
                    holder.shopNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // In debug logging builds the order id is appended to the shop name after a tab.
                if(Log.D) {
                    holder.shopNameText.setText(order.shopName+"\tid:"+ order.getOrderId());
                } else {
                    holder.shopNameText.setText(order.shopName);
                }

                // The header listener is bound only when a shop name exists.
                holder.shopHeader.setOnClickListener(new OrderClickListener(this, order));
            }


            // An empty message hides the whole message block, including the order id and check
            // code line.
            if (TextUtils.isEmpty(order.message)){
                holder.messageLayout.setVisibility(View.GONE);
            }else{
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.messageTimeText.setText(order.messageTime);

                // Message type "1" or "2" picks the icon background; any other type keeps the icon
                // the recycled view already had.
                if ("1".equals(order.messageType)){
                    holder.messageIcon.setBackgroundResource(R.drawable.g7);
                }else if ("2".equals(order.messageType)){
                    holder.messageIcon.setBackgroundResource(R.drawable.fl);
                }

                // The order id and check code line appears only when a check code exists and the
                // screen width from DPIUtil is over 480; otherwise its parent is hidden and the
                // message moves down to fill the space.
                if (!TextUtils.isEmpty(order.orderCheckCode)) {
                    if (DPIUtil.getWidth() > 480) {
                        ((ViewGroup) (holder.checkCodeText.getParent())).setVisibility(View.VISIBLE);
                        holder.orderIdText.setText(order.getOrderId());
                        holder.checkCodeText.setText(order.orderCheckCode);
                        holder.orderIdText.setOnLongClickListener(copyLongClickListener);
                        holder.checkCodeText.setOnLongClickListener(copyLongClickListener);
                        // With the id line shown, the message text sits 5 dp and the icon 10.5 dp
                        // from the top.
                        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) holder.messageText.getLayoutParams();
                        layoutParams0.topMargin = DPIUtil.dip2px(5);
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.messageIcon.getLayoutParams();
                        layoutParams1.topMargin = DPIUtil.dip2px(10.5f);
                    } else {
                        ((ViewGroup) (holder.checkCodeText.getParent())).setVisibility(View.GONE);
                        // Without the id line on a narrow screen, the message gets 15 dp and the
                        // icon 20.5 dp.
                        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) holder.messageText.getLayoutParams();
                        layoutParams0.topMargin = DPIUtil.dip2px(15);
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.messageIcon.getLayoutParams();
                        layoutParams1.topMargin = DPIUtil.dip2px(20.5f);
                    }
                } else {
                    ((ViewGroup) (holder.checkCodeText.getParent())).setVisibility(View.GONE);
                    // Without a check code, the message gets 8 dp, the icon 12 dp and the time
                    // text a 10 dp bottom margin.
                    RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) holder.messageText.getLayoutParams();
                    layoutParams0.topMargin = DPIUtil.dip2px(8);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.messageIcon.getLayoutParams();
                    layoutParams1.topMargin = DPIUtil.dip2px(12);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.messageTimeText.getLayoutParams();
                    layoutParams2.bottomMargin = DPIUtil.dip2px(10);
                }
                // One listener handles taps on both the block and the text, bound to this row's
                // order.
                MessageClickListener clickListener = new MessageClickListener(this, order);
                holder.messageLayout.setOnClickListener(clickListener);
                holder.messageText.setOnClickListener(clickListener);
                // The 24 dp right margin keeps the message text clear of content at the block's
                // right edge.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.messageText.getLayoutParams();
                layoutParams.rightMargin = DPIUtil.dip2px(24);
                holder.messageText.setText(order.message);
                // Makes links in the message tappable, passing callConfig from the constructor.
                CartHelper.setupAutoLink(holder.messageText, null, callConfig);
            }
            // Only the first row can hide its bottom bar, through showBottomBar; all other rows
            // always show it.
            if(position == 0){
                holder.bottomBar.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
            }else {
                holder.bottomBar.setVisibility(View.VISIBLE);
            }

            // 是否拼购
            if(order.shareBuyFlag){
                // 订单已失效
                if(order.orderStatusId == 1 && order.activityEndFlag) {
                    // An expired group-buy that is still at status 1 hides both countdown and
                    // group text; the end string is set on the hidden view.
                    holder.remainingTimeText.setVisibility(View.GONE);
                    holder.groupInfoText.setVisibility(View.GONE);
                    holder.groupInfoText.setText(order.shareBuyEndStr);

                    // The reminder line appears whenever a reminder message exists, with icon
                    // R.drawable.h6.
                    if(!TextUtils.isEmpty(order.orderListReminderMsg)){
                        holder.reminderLayout.setVisibility(View.VISIBLE);
                        holder.reminderText.setText(order.orderListReminderMsg);
                    }else {
                        holder.reminderLayout.setVisibility(View.GONE);
                    }
                    holder.reminderIcon.setVisibility(View.VISIBLE);
                    holder.reminderIcon.setBackgroundResource(R.drawable.h6);
                }else {
                    holder.groupInfoText.setVisibility(View.GONE);
                    // A share-buy status of 0 shows the countdown; any other status hides it and
                    // sets the group text as plain text.
                    if(order.shareBuyStatus == 0){
                        holder.remainingTimeText.setVisibility(View.VISIBLE);

                        // Converts a count of seconds to hours, minutes and seconds: 3725 gives 1
                        // hour, a rest of 125, then 2 minutes and 5 seconds, shown as "01:02:05".
                        long remainingTimeCount = order.remainingTimeCount;
                        // 剩余秒数格式化为 HH:mm:ss
                        String timeStr;
                        // Any negative count is shown as "00:00:00" rather than as negative parts.
                        if (remainingTimeCount < 0L) {
                            timeStr = "00:00:00";
                        } else {
                            long hours = remainingTimeCount / 60L / 60L;
                            long rest = remainingTimeCount - hours * 60L * 60L;
                            long minutes = rest / 60L;
                            long seconds = rest - 60L * minutes;
                            if (hours < 0L) {
                                hours = 0L;
                            }
                            if (minutes < 0L) {
                                minutes = 0L;
                            }
                            if (seconds < 0L) {
                                seconds = 0L;
                            }
                            StringBuilder timeBuilder = new StringBuilder();
                            // Hours up to 99 are zero-padded to two digits; from 100 they are
                            // printed in full, so 360000 seconds gives "100:00:00".
                            if (hours > 99L) {
                                timeBuilder.append(String.valueOf(hours));
                            } else {
                                timeBuilder.append(String.format(Locale.CHINA, "%02d", Long.valueOf(hours)));
                            }
                            timeStr = timeBuilder.append(":").append(String.format(Locale.CHINA, "%02d", Long.valueOf(minutes)))
                                    .append(":").append(String.format(Locale.CHINA, "%02d", Long.valueOf(seconds)))
                                    .toString();
                        }
                        // The order's own label, a colon and a space come before the time.
                        holder.remainingTimeText.setText(order.remainingTimeStr+": "+ timeStr);

                        // The text is built even when groupNeedMembersInfo is empty; the red span
                        // is added only when both strings are non-empty.
                        SpannableString buildr = new SpannableString(order.groupNeedMembersInfo);

                        // The first occurrence of needMembers inside the info text is colored red;
                        // for info "Need 3 more" and needMembers "3" the span covers index 5 to 6.
                        // If it is not found, start is -1 and no span is set.
                        if(!TextUtils.isEmpty(order.needMembers) && !TextUtils.isEmpty(order.groupNeedMembersInfo)){
                            int start = order.groupNeedMembersInfo.indexOf(order.needMembers);
                            int end = start + order.needMembers.length();
                            if(start >= 0){
                                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                                buildr.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        holder.groupInfoText.setText(buildr);

                        if(!TextUtils.isEmpty(order.orderListReminderMsg)) {
                            holder.reminderLayout.setVisibility(View.VISIBLE);
                            holder.reminderText.setText(order.orderListReminderMsg);
                        } else {
                            holder.reminderLayout.setVisibility(View.GONE);
                        }
                        holder.reminderIcon.setVisibility(View.VISIBLE);
                        holder.reminderIcon.setBackgroundResource(R.drawable.h6);
                    }else {
                        holder.remainingTimeText.setVisibility(View.GONE);
                        holder.groupInfoText.setText(order.groupNeedMembersInfo);
                    }
                }
            }else {
                holder.remainingTimeText.setVisibility(View.GONE);
                holder.groupInfoText.setVisibility(View.GONE);

            }
            // The reminder line is set again for every order, group-buy or not, so this final
            // check decides its visibility.
            if(!TextUtils.isEmpty(order.orderListReminderMsg)){
                holder.reminderLayout.setVisibility(View.VISIBLE);
                holder.reminderText.setText(order.orderListReminderMsg);
            } else {
                holder.reminderLayout.setVisibility(View.GONE);
            }
            // The reminder icon is shown for every order, even when the reminder layout itself is
            // hidden.
            holder.reminderIcon.setVisibility(View.VISIBLE);
            holder.reminderIcon.setBackgroundResource(R.drawable.h6);

            // The voucher block is shown only when the order has attributesExt with an e_voucher;
            // otherwise it is hidden.
            EVoucherInfo virtualOrder;
            //先判空，在拿数据
            if(order.attributesExt != null && order.attributesExt.e_voucher != null){
                virtualOrder = order.attributesExt.e_voucher;
                //判空并设置
                if(TextUtils.isEmpty(virtualOrder.stateName)){
                    holder.voucherStateText.setVisibility(View.GONE);
                }else{
                    //根据状态改变文字的字体颜色和背景
                    if(virtualOrder.state == 1){
                        // Voucher state 1 uses R.color.bf on R.drawable.bt; every other state uses
                        // R.color.be on R.drawable.bs.
                        holder.voucherStateText.setTextColor(ContextCompat.getColor(activity2, R.color.bf));
                        holder.voucherStateText.setBackgroundDrawable(ContextCompat.getDrawable(activity2, R.drawable.bt));
                    }else {
                        holder.voucherStateText.setTextColor(ContextCompat.getColor(activity2, R.color.be));
                        holder.voucherStateText.setBackgroundDrawable(ContextCompat.getDrawable(activity2, R.drawable.bs));
                    }
                    holder.voucherStateText.setText(virtualOrder.stateName);
                }
                //判断背景头, 1 待使用，2 已使用，-1 已失效
                if(virtualOrder.state == 1){
                    // For state 1 the days count is highlighted inside timeTip; the days number is
                    // turned to a string and matched in the text by SpanHelper.
                    holder.voucherLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity2, R.drawable.bq));
                    //待使用 设置文本
                    holder.voucherTimeText.setText(SpanHelper.highlightText(virtualOrder.timeTip, String.valueOf(virtualOrder.days)));
                }else if(virtualOrder.state == 2){
                    holder.voucherLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity2, R.drawable.br));
                    //已经使用需要
                    if(!TextUtils.isEmpty(virtualOrder.verifyTime)){
                        // The prefix string resource is joined to verifyTime; an empty verifyTime
                        // leaves the time text as it was.
                        String timeTip = activity2.getString(R.string.gj) + virtualOrder.verifyTime;
                        holder.voucherTimeText.setText(timeTip);
                    }
                }else if (virtualOrder.state == -1){
                    holder.voucherLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity2, R.drawable.br));
                    //失效的设置
                    if(!TextUtils.isEmpty(virtualOrder.expireTime)){
                        // Same pattern for the expiry time with its own prefix string; an empty
                        // expireTime leaves the text unchanged.
                        String timeTip = activity2.getString(R.string.gh) + virtualOrder.expireTime;
                        holder.voucherTimeText.setText(timeTip);
                    }
                }
                //设置可见
                holder.voucherLayout.setVisibility(View.VISIBLE);
            }else{
                // Orders without voucher data hide the block so a recycled row does not show
                // another order's voucher.
                holder.voucherLayout.setVisibility(View.GONE);
            }
        }

        // The row is returned even when no order was bound.
        return v;
    }

    /**
     * Entry point for option-button clicks, shown ones and overflow ones alike. It first
     * debounces, then sends virtual orders to the button's own redirect protocol and all others
     * through a switch on showLabelId; label ids with no case do nothing.
     */
    static void handleButtonClick(OrderListAdapter orderListAdapter, Order order, OrderOptButton btn) {
        // The first click clears the flag and posts EnableFlagRunnable with a 2000 ms delay; while
        // the flag is false every further click on any row returns at once without acting.
        if (orderListAdapter.clickEnabled){
            orderListAdapter.clickEnabled = false;
            orderListAdapter.activity2.post(new EnableFlagRunnable(orderListAdapter), 2 * 1000);

        }else {
            return;
        }
        //虚拟订单特殊处理
        boolean handle = false;
        // For virtual orders the button protocol alone decides the action, and handle is set true
        // even when offline, so the label switch below never runs for them.
        if(order.virtualOrder){
            // Offline, a virtual-order click does nothing beyond using up the debounce.
            if(!NetUtils.isOffNetwork()){
                RedirectProtocol redirect = btn.buttonProtocol;
                if(redirect != null){
                    String type = redirect.type;
                    if("M".equals(type)){
                        if(btn.showLabelId == 1){
                            JumpUtils.openCashierDesk(order.orderId,btn.buttonProtocol.url);
                        }else {
                            JumpUtils.openWeb(orderListAdapter.activity2,btn.buttonProtocol.url);
                        }
                    }else if("openApp".equals(type)){
                        JumpUtils.openUri(orderListAdapter.activity2,btn.buttonProtocol.url);
                    }
                }
            }
            // Marks the click as consumed so the generic switch is skipped.
            handle = true;
        }
        if(!handle){
            switch (btn.showLabelId) {
                case 1:
                    // Label 1 on an order with payOrderType 4 and presaleCoupleResult 1 goes to
                    // the fragment with an empty id list and selectedId; it does nothing when the
                    // activity or fragment is missing. Every other label-1 click uses
                    // onDefaultAction.
                    if (order.payOrderType==4 && order.presaleCoupleResult==1){
                        ArrayList<String> orderIds=new ArrayList<String>();
                        OrderListFragment fragment= orderListAdapter.activity2.getCurrentFragment();
                        IOrderListActivity activity = orderListAdapter.activity2;
                        if (activity != null && fragment != null){
                            fragment.startOrderAction(activity, order, orderIds, orderListAdapter.selectedId);
                        }
                    }else{
                        orderListAdapter.onDefaultAction(order);
                    }
                    break;
                case 101:
                    // lastOrderId is set to the order id before the detail page is opened.
                    orderListAdapter.lastOrderId = order.getOrderId();
                    // The true argument is passed as given to openOrderDetail for label 101.
                    orderListAdapter.openOrderDetail(order, true);
                    break;
                case 2:

                    //多次购买
                    /* newBuyAgain:
                    1	 打开某个sku详情页
                    2	 加入购物车
                    3	 有H5页面*/
                    if(order.newBuyAgain !=0){
                        // newBuyAgain picks the path; values other than 1, 2 and 3 do nothing, and
                        // 0 is caught earlier with a toast.
                        switch (order.newBuyAgain){
                            case 1:
                                // The product detail page receives the SKU under the key "id"
                                // together with sourceEntity.
                                Bundle bundle = new Bundle();
                                bundle.putString("id",order.newBuyAgainSku);
                                JumpUtils.openProductDetail(orderListAdapter.activity2.getThisActivity(), bundle,orderListAdapter.sourceEntity);
                                break;
                            case 2:{


                                // The cart list comes from the order's wares through
                                // WareInfo.getProductExceptGiftList with argument 2, and is added
                                // with the order's store id.
                                final ArrayList<Product> cartWareInfos = WareInfo.getProductExceptGiftList(order.wareInfoArrayList, 2);
                                final String storeId = order.storeId;

                                CartHelper.addProductsToCart(orderListAdapter.activity2,cartWareInfos,storeId);
                                // Tracking for the cart add is posted to run after the current
                                // work on the activity.
                                orderListAdapter.activity2.post(new AddToCartTrackRunnable(orderListAdapter, order));
                            }
                                break;
                            case 3:
                                JumpUtils.openWeb(orderListAdapter.activity2, order.newBuyAgainMUrl);
                                break;
                                default:
                                    break;
                        }
                    }else{
                        // When newBuyAgain is 0 the action is unavailable, and a long toast with a
                        // string resource is shown.
                        ToastUtils.longToast(R.string.a9);
                    }
                    break;
                case 5:
                    orderListAdapter.onOrderIdAction(order.getOrderId());
                    break;
                case 6:
                    // Opens the evaluation page for this order id.
                    JumpUtils.openEvaluate(orderListAdapter.activity2,order.getOrderId());break;
                case 7:
                    // Opens the trace page, passing "OrderList" as the source.
                    JumpUtils.jumpToTrace(orderListAdapter.activity2, order.getOrderId(), "OrderList");
                    break;
                case 11: {
                    //催单
                    BaseActivity activity = orderListAdapter.activity2;
                    // The reminder request runs asynchronously; its result is handled by
                    // ReminderListener with this adapter and order.
                    ReminderListener reminderListener = new ReminderListener(orderListAdapter, order);
                    // The request targets the order-center host with function id "reminder";
                    // state, type and vender id are sent as strings, along with the order id,
                    // vender type and submit date.
                    HttpSetting httpSetting = JsonUtils.createHttpSetting(true);
                    httpSetting.setHost(CartHelper.getOrderCenterHost());
                    httpSetting.setFunctionId("reminder");
                    httpSetting.putJsonParam("orderId", order.orderId);
                    httpSetting.putJsonParam("orderState", String.valueOf(order.originalOrderState));
                    httpSetting.putJsonParam("orderType", String.valueOf(order.orderType));
                    httpSetting.putJsonParam("venderType", order.venderType);
                    httpSetting.putJsonParam("venderId", String.valueOf(order.venderId));
                    httpSetting.putJsonParam("orderDate", order.dataSubmit);
                    httpSetting.setListener(reminderListener);
                    // Added to the activity's async HTTP pool, so this returns before the request
                    // finishes.
                    activity.getHttpGroupaAsynPool().add(httpSetting);
                }
                    break;
                case 10: {
                    // Label 10 asks for confirmation first; the four strings are the dialog's
                    // title, message and two button labels, and only the right button acts.
                    JDCheckDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(orderListAdapter.activity2,
                            StringUtil.getString(R.string.bc), StringUtil.getString(R.string.bb),
                            StringUtil.getString(R.string.b_), StringUtil.getString(R.string.ba));
                    // The right-button listener gets the dialog as well as the order.
                    dialog.setOnRightButtonClickListener(new RecycleOrderClickListener(orderListAdapter, order, dialog));
                    dialog.show();
                }
                    break;
                case 15:
                    //维修
                    JumpUtils.openUri(orderListAdapter.activity2,order.repairUrl);
                    break;
                case 17:
                    // Opens the receipt page for this order id.
                    JumpUtils.openReceipt(orderListAdapter.activity2, order.getOrderId());
                    break;
            }
        }
    }

    /**
     * Subclass hook for a button click with its order; not called from the shown code.
     */
    protected abstract void onOptButtonClick(Order order, OrderOptButton orderListButton);

    /**
     * Called in getView for each option button that gets a visible slot, before its click listener
     * is set.
     */
    protected abstract void bindButton(Order order, OrderOptButton btn);

    /**
     * Called by handleButtonClick for label 5 with the order's id.
     */
    protected abstract void onOrderIdAction( String orderId);

    /**
     * Called by handleButtonClick for label 1 when the presale couple case does not apply.
     */
    protected abstract void onDefaultAction(Order order);

    protected abstract void onRefresh();

    protected abstract void onOrderSelected(Order order);

    protected abstract void onOrderExtra(Order order);

    /**
     * Holds the child views of one inflated row, found once and stored as the row's tag so
     * rebinding avoids repeated lookups. Fields are set only in getView; optionButtons always has
     * two slots.
     */
    static class ViewHolder2 {
        public TextView statusText;
        public TextView messageText;
        public TextView messageTimeText;
        public RelativeLayout messageLayout;
        public View shopHeader;
        public TextView shopNameText;
        public SimpleDraweeView shopIcon;
        public HorizontalListView wareListView;
        public RelativeLayout productLayout;
        public ImageView wareImage;
        public ImageView wareIconImage;
        public TextView wareNameText;
        public TextView wareSubText;
        public TextView wareTagText;
        public TextView virtualMessageText;
        public View orderInfoArea;
        public View buttonBar;
        public Button[] optionButtons;
        public LinearLayout moreButton;
        public TextView orderIdText;
        public TextView checkCodeText;
        public TextView priceText;
        public ImageView messageIcon;
        public TextView wareCountText;
        public View bottomBar;

        //拼购
        public TextView groupInfoText;
        public TextView remainingTimeText;
        public View reminderLayout;
        public SimpleDraweeView reminderIcon;
        public TextView reminderText;

        public View voucherLayout;
        public TextView voucherStateText;
        public TextView voucherTimeText;
        public View singleWareLayout;


    }

}
