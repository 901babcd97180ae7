/*
 * Binds one Order per row of an order list. getView reuses or inflates the row, keeps its child
 * views in an OrderViewHolder stored as the row's tag, then fills the ware area, count, price,
 * shop name and icon, and status from the order at that position. An order with several wares
 * shows their pictures through a WareImageAdapter in a horizontal list, while a single ware gets
 * its own picture, name and optional virtual-order message. Taps on the ware area or the order
 * content go to the inherited handleRedirect with that row's order.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.ordercenter.core.model.Order;
import com.jd.lib.ordercenter.core.model.VirtualOrderMessage;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.common.CenteredImageSpan;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.presenter.OrderListPresenter;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import a.a.a.a.text.JsonUtils;

import java.util.List;

public class OrderListAdapter3 extends OrderListAdapter2 {

    /**
     * The list passed in is handed to the parent and also kept in orders, the field that getCount,
     * getItem and getView all read.
     */
    public OrderListAdapter3(BaseActivity context, List<Order> result, String functionId,String cacheText, OrderListPresenter
            mPresenter) {
        super(context, result, functionId,cacheText);
        // A reference assignment, not a copy, so the rows follow whatever this list instance holds
        // when the list view next asks.
        this.orders = result;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // position must lie in 0..getCount()-1; outside that range List.get throws
        // IndexOutOfBoundsException.
        return orders != null ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        // With no recycled row available, the row layout is inflated without a parent.
        if (convertView == null) {
            convertView = ImageUtil.inflate(this.activity, R.layout.dj, null);
        }
        // A recycled row already carries its holder in the tag, so the findViewById lookups below
        // run once per row view rather than on every bind.
        holder = (OrderViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new OrderViewHolder();
            convertView.setTag(holder);
            convertView.findViewById(R.id.kw);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.kn);
            holder.shopIconView = (SimpleDraweeView) convertView.findViewById(R.id.l0);

            holder.statusText = (TextView) convertView.findViewById(R.id.kp);

            holder.wareContainer = (RelativeLayout) convertView.findViewById(R.id.km);
            holder.wareListView = (HorizontalListView) convertView.findViewById(R.id.mk);

            holder.wareImage = (ImageView) convertView.findViewById(R.id.kr);
            holder.extraImage = (ImageView) convertView.findViewById(R.id.ke);
            holder.wareName = (TextView) convertView.findViewById(R.id.ks);
            holder.wareDescText = (TextView) convertView.findViewById(R.id.kt);
            holder.wareExtraText = (TextView) convertView.findViewById(R.id.ku);
            holder.virtualMessageText = (TextView) convertView.findViewById(R.id.kv);
            holder.orderContent = convertView.findViewById(R.id.kj);
            holder.wareCountText = (TextView) convertView.findViewById(R.id.kq);
            holder.priceText = (TextView) convertView.findViewById(R.id.kl);
            convertView.findViewById(R.id.kf);
        }
        final Order order = orders == null ? null : orders.get(position);
        if (order != null) {
            //设置页面跳转
            View.OnClickListener mClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleRedirect(order);
                }

            };
            // One listener, capturing this row's order, is shared by the ware container, the
            // horizontal ware list and the content area. Setting it on every bind replaces the
            // listener a recycled row held for the order it showed before.
            holder.wareContainer.setOnClickListener(mClickListener);
            holder.wareListView.setOnClickListener(mClickListener);
            holder.orderContent.setOnClickListener(mClickListener);
            if (!TextUtils.isEmpty(order.getOrderId())) {
                if (order.orderStatusId == 5 || order.orderStatusId == 6) {
                    holder.statusText.setVisibility(View.VISIBLE);
                } else {
                    holder.statusText.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.wareListView.setDividerWidth(DPIUtil.dip2px(10));
        List<WareInfo> wareInfoArrayList = order.wareInfoArrayList;
        // A null or empty ware list hides the whole ware container, so neither the multi-ware nor
        // the single-ware layout shows.
        if (wareInfoArrayList == null || wareInfoArrayList.isEmpty()) {
            holder.wareContainer.setVisibility(View.GONE);
        } else {
            holder.wareContainer.setVisibility(View.VISIBLE);
            // The virtual-order message is hidden for any order with wares; only the single-ware
            // branch below may show it again.
            holder.virtualMessageText.setVisibility(View.GONE);
            // Two or more wares show only the horizontal picture list and hide the single-ware
            // name, texts and images; exactly one ware takes the else branch.
            if (wareInfoArrayList.size() > 1) {
                holder.wareListView.setVisibility(View.VISIBLE);
                holder.wareName.setVisibility(View.GONE);
                holder.wareDescText.setVisibility(View.GONE);
                holder.wareExtraText.setVisibility(View.GONE);
                holder.wareImage.setVisibility(View.GONE);
                holder.extraImage.setVisibility(View.GONE);
                // The price gets a 25 dp top margin here and 5 dp in the single-ware branch; both
                // branches set it because a recycled row may carry the other value. The cast needs
                // priceText's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
                layoutParams.topMargin = DPIUtil.dip2px(25);
                holder.priceText.setLayoutParams(layoutParams);
                // A recycled row that already holds a WareImageAdapter gets its ware list and mark
                // URL swapped and is told to redraw; a row view bound for the first time builds a
                // new adapter instead.
                ListAdapter adapter = holder.wareListView.getAdapter();
                if (adapter != null && adapter instanceof WareImageAdapter) {
                    WareImageAdapter wareAdapter = (WareImageAdapter) adapter;
                    wareAdapter.setMarkUrl(order.markUrl);
                    wareAdapter.setWareList(wareInfoArrayList);
                    wareAdapter.notifyDataSetChanged();
                } else {
                    WareImageAdapter wareAdapter = new WareImageAdapter(activity.getThisActivity(), wareInfoArrayList, order.markUrl);
                    holder.wareListView.setAdapter(wareAdapter);
                }
            } else {
                // Index 0 is in range because this branch runs only when the list is non-empty and
                // not larger than one.
                WareInfo info = wareInfoArrayList.get(0);
                holder.wareListView.setVisibility(View.GONE);
                holder.wareName.setVisibility(View.VISIBLE);
                holder.wareImage.setVisibility(View.VISIBLE);
                holder.extraImage.setVisibility(View.GONE);//默认不显示
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
                layoutParams.topMargin = DPIUtil.dip2px(5);
                holder.priceText.setLayoutParams(layoutParams);
                // The picture fades in, with a duration argument of 300, and one placeholder
                // drawable stands in while loading, on failure and for an empty URL.
                JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300));
                final ImageView singleImage = holder.wareImage;
                options.showImageOnFail(R.drawable.f1)
                        .showImageForEmptyUri(R.drawable.f1)
                        .showImageOnLoading(R.drawable.f1);
                // ImagePaddingListener clears the picture's padding when loading starts and pads
                // it once a bitmap arrives, so the placeholder and the loaded picture are framed
                // differently.
                JDImageUtils.displayImage(info.imageUrl, holder.wareImage, options, new ImagePaddingListener(this, singleImage));
                holder.wareDescText.setVisibility(View.GONE);
                holder.wareExtraText.setVisibility(View.GONE);

                holder.wareName.setMaxLines(3);

                // 用户分享购买标识
                if (order.shareBuyFlag) {
                    // The text built from two spaces and the name gets a centred badge image over
                    // its first character (span 0 to 1); the second space keeps the badge apart
                    // from the name. For example, the name "Cup" becomes "  Cup" with the badge
                    // over index 0.
                    SpannableString ss = new SpannableString(JsonUtils.startBuilder("  ").append(info.getName()).toString());
                    ss.setSpan(new CenteredImageSpan(holder.wareName.getContext(), R.drawable.eq, 0), 0,
                            1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.wareName.setText(ss);
                } else {
                    holder.wareName.setText(info.getName());
                }

                // Only a virtual order whose single ware has at least one message shows text, and
                // only the first message; every other case hides the view.
                if (order.virtualOrder) {
                    List<VirtualOrderMessage> messageList = info.messages;
                    if (messageList != null && messageList.size() > 0) {
                        // 显示提示信息
                        holder.virtualMessageText.setVisibility(View.VISIBLE);
                        holder.virtualMessageText.setText(info.messages.get(0).msg);
                    } else {
                        holder.virtualMessageText.setVisibility(View.GONE);
                    }
                } else {
                    holder.virtualMessageText.setVisibility(View.GONE);
                }

            }
        }


        // Count, price, shop and status are bound for every order, whichever ware layout was used
        // above.
        holder.wareCountText.setText(order.wareCountMessage);
        // An empty pay tip is replaced by a default string written into the Order itself, so later
        // reads of that order see the default.
        if (TextUtils.isEmpty(order.shouldPayTip)) {
            order.shouldPayTip = activity.getString(R.string.f5);
        }

        String money = order.listPrice;
        // An empty or null price clears the text so a recycled row does not keep the previous
        // order's price.
        if (TextUtils.isEmpty(money)) {
            holder.priceText.setText("");
        } else {
            FontsUtil.changeTextFont(holder.priceText, 4097);
            SpannableString moneyStr = new SpannableString(money);

            // Only prices longer than one character get their first character set to the dimension
            // resource's size. For example, with "12.50" only "1" takes that size and the rest
            // keeps the view's size; a one-character price stays unstyled.
            if (money.length() > 1) {
                moneyStr.setSpan(new AbsoluteSizeSpan(activity.getThisActivity().getResources().getDimensionPixelSize(R.dimen
                        .he)), 0, 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.priceText.setText(moneyStr);
        }

        // Without a shop name both the name and the icon are hidden, even when an icon key is set.
        if (TextUtils.isEmpty(order.shopName)) {
            holder.shopNameText.setVisibility(View.GONE);
            holder.shopIconView.setVisibility(View.GONE);
        } else {
            holder.shopNameText.setVisibility(View.VISIBLE);
            // The icon is looked up by its shopIcon key in UnIconConfigHelper; when that lookup
            // gives null, a fixed drawable resource is shown instead.
            if (!TextUtils.isEmpty(order.shopIcon)) {
                holder.shopIconView.setVisibility(View.VISIBLE);
                    holder.shopIconView.setImageDrawable(UnIconConfigHelper.getDrawable(order.shopIcon));
                if (UnIconConfigHelper.getDrawable(order.shopIcon) == null) {
                    holder.shopIconView.setImageResource(R.drawable.fz);
                }
            } else {
                holder.shopIconView.setVisibility(View.GONE);
            }

            // With Log.D set, the order id is shown after a tab following the shop name.
            if (Log.D) {
                holder.shopNameText.setText(order.shopName + "\tid:" + order.getOrderId());
            } else {
                holder.shopNameText.setText(order.shopName);
            }
        }

        holder.statusText.setText(order.orderStatusShow);
        // The colour is reset to the default on every bind before statuses 5, 6 and 8 switch to
        // the second colour, so a recycled row does not keep the second colour for another status.
        holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.cc));
        if (order.orderStatusId == 5) {
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.cw));
        } else if (order.orderStatusId == 6) {
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.cw));
        } else if (order.orderStatusId == 8) {
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.cw));
        }
        return convertView;
    }

    /**
     * Caches one row's child views so later binds skip findViewById; all fields are filled
     * together the first time a row view is bound.
     */
    static class OrderViewHolder {
        public View orderContent;
        //store name
        public TextView shopNameText;
        public SimpleDraweeView shopIconView;
        public TextView statusText;

        /**
         * the container of the order's products.
         */
        public RelativeLayout wareContainer;

        /**
         * Shown only for orders with more than one ware.
         */
        public HorizontalListView wareListView;

        /**
         * Picture for the single-ware layout; it is hidden when the order has several wares.
         */
        public ImageView wareImage;

        public ImageView extraImage;

        public TextView wareName;

        public TextView wareDescText;

        public TextView wareExtraText;

        /**
         * Visible only for a virtual order with one ware whose first message exists.
         */
        public TextView virtualMessageText;

        /**
         * product count
         */
        public TextView wareCountText;

        /**
         * order price
         */
        public TextView priceText;

    }
}
