/*
 * Supplies a ListView with order detail rows built from a mixed list of ItemEntity, MessageEntity
 * and String objects. When recommendations are shown, it appends a LogisticsEmptyHolder row, a
 * recommend header, the recommend items from RecommendUtil and a footer. getCount, getItem and
 * getItemViewType share one position layout based on items.size() and the recommend item count.
 * getView uses the resulting type to create a holder on first use, keep it in the view tag and
 * bind it. Message rows take their icon, color, dividers and background from where they sit
 * relative to footerIndex and the end of items.
 */
package com.weltetia.global.bundles.ordercenter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.ItemEntity;
import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.recommend.forlist.RecommendUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.logisticstrack.item.LogisticsEmptyHolder;
import com.weltetia.global.bundles.ordercenter.logisticstrack.item.TrackItemViewHolder;
import com.weltetia.global.bundles.ordercenter.logisticstrack.item.TrackTipViewHolder;
import com.weltetia.jdsdk.utils.AppUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import order.navigation.CartHelper;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {
    public Context context;
    private ArrayList<Object> items;
    private CallConfig callConfig;
    public BaseActivity activity;
    private RecommendUtil recommendUtil;
    private int orderCount;
    private int footerIndex;
    private Runnable refreshCallback;

    public OrderDetailAdapter(BaseActivity activity, int orderCount, ArrayList<Object> items, CallConfig callConfig, RecommendUtil recommendUtil) {
        // Base context of the activity; getView uses it only to read the message text colors.
        this.context = activity.getBaseContext();
        this.activity = activity;
        this.items = items;
        this.orderCount = orderCount;
        // footerIndex is fixed here from the constructor's list. For example, 7 items with
        // orderCount 3 give 4, so the message row at position 4 gets the highlighted style.
        // setItems later replaces items but leaves orderCount and footerIndex as they are.
        this.footerIndex = items.size() - orderCount;

        this.callConfig = callConfig;
        this.recommendUtil = recommendUtil;
    }

    /**
     * Maps a row of items to a view type: ItemEntity 0, MessageEntity 1, String 2. Any other
     * object falls back to 3, the same type as the LogisticsEmptyHolder row, and gets no data
     * bound in getView.
     */
    private int getItemKind(int position) {
        int type = 3;
        if (items.get(position) instanceof ItemEntity)
            type = 0;
        else if (items.get(position) instanceof MessageEntity)
            type = 1;
        else if (items.get(position) instanceof String)
            type = 2;
        return type;
    }

    /**
     * Recommendations appear only when RecommendUtil reports some and AppUtil.isChaoPhraya() is
     * false. This dereferences recommendUtil, so every caller here checks it for null first.
     */
    private boolean showRecommend() {
        return recommendUtil.isHasRecommend() && !AppUtil.isChaoPhraya();
    }

    /**
     * The callback is handed to CartHelper.setupAutoLink each time a message row is bound, so rows
     * bound before this call get whatever value the field held then.
     */
    public void setRefreshCallback(Runnable refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (recommendUtil != null && showRecommend()) {
            // With recommendations the list gets three extra fixed rows: two after the items and a
            // footer at the end. Example: 5 items and 4 recommend items give 12 rows. Positions
            // 0–4 are items, 5 is the LogisticsEmptyHolder row, 6 the recommend header, 7–10
            // recommend items 0–3, and 11 the footer.
            return items.size() + recommendUtil.getRecommendItemCount() + 2 + 1;//加一个item 
        }
        // Without recommendations only the items are counted, and a null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (recommendUtil != null && showRecommend()) {
            if (position < items.size()) {
                return items.get(position);
            } else if (position == items.size() || position == items.size() + 1) {
                return null;
            } else if (position == items.size() + recommendUtil.getRecommendItemCount() + 2) {
                return null;
            } else {
                // Recommend rows are indexed from 0 by subtracting the items and the two rows
                // before them; in the example above, position 7 maps to recommend item 0.
                return recommendUtil.getItem(position - items.size() - 2);
            }
        }
        return items == null ? null : items.get(position);

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the types getView switches on: 0–3 for item rows, 3 for the row right after the
        // items, 4 for the recommend header, 5 for the footer, and RecommendUtil's type for each
        // recommend row.
        if (recommendUtil != null && showRecommend()) {
            if (position < items.size()) {
                return getItemKind(position);
            } else if (position == items.size()) {
                return 3;
            } else if (position == items.size() + 1) {
                return 4;
            } else if (position == items.size() + recommendUtil.getRecommendItemCount() + 2) {
                return 5;//footer
            }
            // RecommendUtil decides the type of each recommend row; it receives the same 6 that
            // getViewTypeCount adds to its own recommend type count.
            return recommendUtil.getRecommendItemType(position - items.size() - 2, 6);
        }
        return getItemKind(position);
    }

    @Override
    public int getViewTypeCount() {
        if (recommendUtil != null) {
            // 6 为推荐商品以外的类型数：商品、消息、提示、空物流、header、footer
            return 6 + recommendUtil.getRecommendTypes();
        }
        // ListView needs every value from getItemViewType to lie below this count; without
        // recommendUtil only types 0–3 from getItemKind can occur, so 4 suffices.
        return 4;
    }

    @Override
    public long getItemId(int posistion) {
        return posistion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecyclerView.ViewHolder holder = null;
        int type = getItemViewType(position);
        // A view is built when there is nothing to recycle or the recycled view carries no holder
        // tag; otherwise the holder stored in the tag is reused.
        if (null == convertView || null == convertView.getTag()) {
            Log.e("Recommend", "onCreateViewHolder viewType:" + type);
            // Recommend rows, the header (4) and the footer (5) get their holders and views from
            // RecommendUtil; types 0–3 inflate their own layout with no parent and wrap it in
            // their holder.
            if (recommendUtil != null && recommendUtil.isRecommendItemType(type, 6)) {
                holder = recommendUtil.onCreateRecommedViewHolder(activity, type, 6);
            } else {
                switch (type) {
                    case 0:
                        convertView = ImageUtil.inflate(R.layout.b4, null);
                        holder = new TrackItemViewHolder(convertView, activity);
                        break;
                    case 1:
                        convertView = ImageUtil.inflate(R.layout.cj, null);
                        holder = new MessageViewHolder(convertView);
                        break;
                    case 2:
                        convertView = ImageUtil.inflate(R.layout.b7, null);
                        holder = new TrackTipViewHolder(convertView);
                        break;
                    case 3:
                        convertView = ImageUtil.inflate(R.layout.b6, null);
                        holder = new LogisticsEmptyHolder(convertView);
                        break;
                    case 4:
                        if (recommendUtil != null) {
                            holder = recommendUtil.onCreateRecommedHeaderViewHolder(parent);
                        }
                        break;
                    case 5:
                        if (recommendUtil != null) {
                            holder = recommendUtil.onCreateRecommedFooterViewHolder(parent);
                        }
                        break;
                }
            }
            // The returned view is the holder's itemView, so views created by RecommendUtil are
            // what the list shows, and the tag lets later calls recycle the holder.
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (RecyclerView.ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // The type is recomputed from the position for binding; types 3, 4 and 5 have no bind
            // step here.
            int typeBind = getItemViewType(position);
            Log.e("Recommend", "onBindViewHolder:" + position + ",type:" + typeBind);
            if (recommendUtil != null && recommendUtil.isRecommendItemType(typeBind, 6)) {
                // Recommend rows bind with the same index as getItem, position - items.size() - 2.
                recommendUtil.onBindRecommendViewHolder(holder, position - items.size() - 2, activity);
            } else {
                switch (typeBind) {
                    case 0:
                        ((TrackItemViewHolder) holder).bind((ItemEntity) items.get(position));
                        holder.itemView.setBackgroundResource(R.drawable.au);
                        break;
                    case 1:
                        MessageEntity message = null;
                        // In recommend mode type 1 arises only for positions below items.size(),
                        // so message is set in both branches.
                        if (recommendUtil != null && showRecommend()) {
                            if (position < items.size()) {
                                message = (MessageEntity) items.get(position);
                            }
                        } else {
                            message = (MessageEntity) items.get(position);
                        }
                        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                        // The child views are looked up again on every bind and stored on the
                        // holder before use.
                        View topDivider = holder.itemView.findViewById(R.id.gr);
                        View bottomDivider = holder.itemView.findViewById(R.id.gs);
                        ImageView iconView = (ImageView) holder.itemView.findViewById(R.id.ol);
                        TextView messageView = (TextView) holder.itemView.findViewById(R.id.ev);
                        TextView timeView = (TextView) holder.itemView.findViewById(R.id.ex);
                        messageViewHolder.topDivider = topDivider;
                        messageViewHolder.bottomDivider = bottomDivider;
                        messageViewHolder.iconView = iconView;
                        messageViewHolder.messageView = messageView;
                        messageViewHolder.timeView = timeView;
                        messageViewHolder.messageView.setText(message.message);
                        messageViewHolder.timeView.setText(message.time);
                        FontsUtil.changeTextFont(messageViewHolder.timeView, 4099);
                        // Links in the message text are set up with the refresh callback and the
                        // call configuration held by the adapter.
                        CartHelper.setupAutoLink(messageViewHolder.messageView,
                                this.refreshCallback, this.callConfig);

                        // The regular typeface is set first because a recycled row may still carry
                        // the medium typeface from the highlighted branch below.
                        messageViewHolder.messageView.setTypeface(Typeface.create("sans-serif-condensed-regular", Typeface.NORMAL));
                        // Position footerIndex is highlighted, the last item row drops its bottom
                        // divider, and any other message row shows both dividers. Example: 7 items
                        // with footerIndex 4 give the highlighted style at 4, the middle style at
                        // 5 and the last-row style at 6. If footerIndex is also the last index,
                        // the highlighted branch wins.
                        if (position - footerIndex == 0) {
                            messageViewHolder.iconView.setImageResource(R.drawable.f_);
                            messageViewHolder.messageView.setTextColor(context.getResources().getColor(R.color.ak));
                            messageViewHolder.messageView.setTypeface(Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL));
                            // With at most one order, the highlighted row hides both dividers and
                            // uses background at; with more orders it keeps a bottom divider and
                            // uses av.
                            if (orderCount <= 1) {
                                messageViewHolder.topDivider.setVisibility(View.GONE);
                                messageViewHolder.bottomDivider.setVisibility(View.GONE);
                                holder.itemView.setBackgroundResource(R.drawable.at);
                            } else {
                                messageViewHolder.topDivider.setVisibility(View.GONE);
                                messageViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                                holder.itemView.setBackgroundResource(R.drawable.av);
                            }
                        } else if (position == items.size() - 1) {
                            messageViewHolder.topDivider.setVisibility(View.VISIBLE);
                            messageViewHolder.bottomDivider.setVisibility(View.GONE);
                            messageViewHolder.iconView.setImageResource(R.drawable.b4);
                            messageViewHolder.messageView.setTextColor(context.getResources().getColor(R.color.aq));
                            holder.itemView.setBackgroundResource(R.drawable.au);
                        } else {
                            messageViewHolder.topDivider.setVisibility(View.VISIBLE);
                            messageViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                            messageViewHolder.iconView.setImageResource(R.drawable.b4);
                            messageViewHolder.messageView.setTextColor(context.getResources().getColor(R.color.aq));
                            // Middle rows restore the background the layout had when the holder
                            // was created, undoing at, av or au left from an earlier binding at
                            // another position.
                            holder.itemView.setBackground(messageViewHolder.defaultBackground);
                            Log.i("myerror", "position :" + position);
                        }
                        break;
                    case 2:
                        ((TrackTipViewHolder) holder).setTipText((String) items.get(position));
                        break;
                }
            }
        }
        return convertView;
    }

    /**
     * Holder for message rows; its view fields are filled in getView on each bind, not in the
     * constructor.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        View topDivider;
        View bottomDivider;
        ImageView iconView;
        TextView messageView;
        TextView timeView;
        final Drawable defaultBackground;

        public MessageViewHolder(View itemView) {
            super(itemView);
            // Captured before any bind changes the background, so getView can restore it for
            // middle rows.
            defaultBackground = itemView.getBackground();
        }
    }

}
