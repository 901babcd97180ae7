/*
 * Drives the order-detail RecyclerView. The list first holds the order's floors, whose types are
 * mapped to layouts in initItems; when recommendations exist it then holds a gap row, a header,
 * the recommended products and a footer. Positions and view types are computed against
 * items.size(), so getItemViewType, onBindViewHolder and onCreateDefViewHolder must agree on that
 * layout. convert binds each floor with a Bundle from buildItemBundle and captures the countdown
 * floors, so setRemainTime2, cancelTimers and cancelO2OTimer can reach them later.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.recommend.forlist.RecommendUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderO2OStateFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderStateFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ShareBuyFloor;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

import app.order.adapter.BaseOrderAdapter;
import order.dedup.OnceTracker;
import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;

/**
 * 订单详情楼层适配器
 *
 * 在 {@link #initItems()} 中注册各楼层布局，推荐商品使用 {@link RecommendUtil} 创建的 ViewHolder
 */
public class OrderDetailAdapter extends BaseOrderAdapter
{

    /**
     * Same list as the one passed to the base adapter; floors occupy positions 0 to size()-1.
     */
    private List<BaseFloor2> items;
    private BaseActivity activity;
    private String orderId;
    private int orderStatusId;
    /**
     * Countdown floors captured during convert; each stays null until a floor of its type is
     * bound.
     */
    private OrderStateFloor stateFloor;
    private ShareBuyFloor shareBuyFloor;
    private OrderO2OStateFloor o2oStateFloor;
    private CallConfig callConfig;
    /**
     * Put into the bundles of the tracked floor types; getMtaData recreates it if it is null.
     */
    private OnceTracker mtaData;

    private RecommendUtil recommendUtil;
    /** The view type of the blank row between the floors and the recommendations' header. */
    private static final int RECOMMEND_GAP = -2;

    /**
     * Countdown seeds handed to the state floor and the share-buy floor when each is first
     * captured.
     */
    private long remainTime = 0;
    private long shareBuyRemainTime = 0;
    /**
     * Forwarded to the state floor each time it is bound from a NewOrderDetailActivity.
     */
    public boolean showNotice = false;

    public OrderDetailAdapter(BaseActivity activity, String orderId, int orderStatusId, List<BaseFloor2> items, long remainTime, long shareBuyRemianTime, CallConfig callConfig,RecommendUtil recommendUtil) {
        super(items);
        this.activity = activity;
        this.items = items;
        this.orderId = orderId;
        this.orderStatusId = orderStatusId;
        this.remainTime = remainTime;
        this.shareBuyRemainTime = shareBuyRemianTime;
        this.callConfig = callConfig;
        mtaData = new OnceTracker();
        this.recommendUtil = recommendUtil;
        // Gives the recommendation helper an opaque white background (ARGB 0xffffffff).
        recommendUtil.setBackgroundColor(0xffffffff);
    }

    @Override
    public void initItems() {
        // Registers view-type-to-layout pairs; types 14 and 19 share one layout.
        addItemType(2002, R.layout.bt);
        addItemType(2001, R.layout.bx);
        addItemType(2003, R.layout.bw);
        addItemType(1, R.layout.cp);
        addItemType(20, R.layout.ck);
        addItemType(2, R.layout.d);
        addItemType(5, R.layout.cv);
        addItemType(6, R.layout.a4);
        addItemType(7, R.layout.cn);
        addItemType(8, R.layout.bk);
        addItemType(9, R.layout.di);
        addItemType(22, R.layout.g);
        addItemType(10, R.layout.dl);
        addItemType(3010, R.layout.dm);
        addItemType(11, R.layout.v);
        addItemType(3011, R.layout.w);
        addItemType(12, R.layout.c8);
        addItemType(13, R.layout.cl);
        addItemType(14, R.layout.k);
        addItemType(19, R.layout.k);
        addItemType(15, R.layout.cd);
        addItemType(16, R.layout.x);
        addItemType(17, R.layout.cw);
        addItemType(3017, R.layout.cx);
        addItemType(3018, R.layout.b1);
        addItemType(21, R.layout.az);
        addItemType(28, R.layout.cy);

        addItemType(100, R.layout.n);
        addItemType(102, R.layout.o);
        addItemType(101, R.layout.q);
        addItemType(103, R.layout.p);

        addItemType(104, R.layout.m);

        addItemType(4000, R.layout.ct);
        addItemType(4001, R.layout.cu);
        addItemType(23, R.layout.dh);
        addItemType(24, R.layout.ce);
    }

    public void cancelO2OTimer() {
        if (o2oStateFloor != null)
            o2oStateFloor.cancelTimer();
    }

    /**
     * Stops every captured countdown; the null checks let this run before any such floor has been
     * bound.
     */
    public void cancelTimers() {
        if (this.stateFloor != null)
            this.stateFloor.cancelTimer();
        if (this.shareBuyFloor != null)
            this.shareBuyFloor.cancelTimer();
        if (this.o2oStateFloor != null)
            this.o2oStateFloor.cancelTimer();
    }

    /**
     * Runs for each bound floor. For type 1, the first OrderStateFloor, or any floor flagged new,
     * replaces the stored state floor and gets the initial remainTime. Later binds reseed it from
     * its own getRemainTime, so the countdown continues instead of restarting.
     */
    protected void convert(RecyclerView.ViewHolder holder, BaseFloor2 floor) {
        if (floor.getItemType() == 1) {
            if (this.stateFloor == null || floor.isNewFloor()) {
                if (floor instanceof OrderStateFloor) {
                    this.stateFloor = (OrderStateFloor) floor;
                    if(this.activity instanceof NewOrderDetailActivity)
                    {
                        this.stateFloor.setRemainTime(remainTime,(NewOrderDetailActivity)this.activity);
                        this.stateFloor.setShowNotice(this.showNotice);
                    }
                    // Clearing the new flag sends the next bind of this floor down the reseed
                    // branch.
                    floor.setIsNewFloor(false);
                }
            } else {
                //此时执行倒计时任务
                if(this.activity instanceof NewOrderDetailActivity)
                {
                    this.stateFloor.setRemainTime(this.stateFloor.getRemainTime(),(NewOrderDetailActivity)this.activity);
                    this.stateFloor.setShowNotice(this.showNotice);
                }
            }
        }
        // Share-buy floors (type 23) follow the same first-bind or reseed pattern, without needing
        // the activity.
        if (floor.getItemType() == 23) {
            if (this.shareBuyFloor == null || floor.isNewFloor()) {
                if (floor instanceof ShareBuyFloor) {
                    this.shareBuyFloor = (ShareBuyFloor) floor;
                    this.shareBuyFloor.setRemainTime(shareBuyRemainTime);
                    floor.setIsNewFloor(false);
                }
            } else {
                //此时执行倒计时任务
                this.shareBuyFloor.setRemainTime(this.shareBuyFloor.getRemainTime());
            }
        }
        if (floor.getItemType() == 20) {
            // The O2O floor is captured only once; a later O2O floor is not stored, even if it is
            // flagged new.
            if (o2oStateFloor == null && floor instanceof OrderO2OStateFloor) {
                o2oStateFloor = (OrderO2OStateFloor)floor;
                if(this.activity instanceof NewOrderDetailActivity)
                {
                    o2oStateFloor.setActivity((NewOrderDetailActivity)this.activity);
                }
            }
        }
        // With a null holder only the capture above takes place.
        if (holder!=null){
            floor.onHandBusi((FloorHolder) holder,buildItemBundle(floor.getItemType()));
        }
    }

    /**
     * Builds per-type extras. The listed types get the order id and the tracker, type 5 gets the
     * status, order id and call config, and every other type gets an empty Bundle.
     */
    public Bundle buildItemBundle(int itemType){
        Bundle b = new Bundle();
        switch (itemType){
            case 2:
            case 10:
            case 15:
            case 22:
            case 100:
            case 101:
            case 102:
            case 104:
            case 3017:
                b.putString("order_id",orderId);
                b.putSerializable("serializable_mta_obj",mtaData);
                break;
            case 5:
                b.putInt("order_status_id",orderStatusId);
                b.putString("order_id",orderId);
                b.putSerializable("serializable_obj", callConfig);
                break;
            default:
                break;
        }
        return b;
    }

    /**
     * Recreates the tracker lazily, so callers never receive null.
     */
    public OnceTracker getMtaData() {
        if (mtaData == null) {
            mtaData = new OnceTracker();
        }
        return mtaData;
    }

    @Override
    public int getItemCount() {
        // The floors; with recommendations also a gap row, their header (25), the products and their
        // footer (26). items must not be null.
        return items.size() + (recommendUtil.isHasRecommend() ? recommendUtil.getRecommendItemCount() + 3 : 0);
    }


    /**
     * Pushes a new countdown to an already captured state floor, stores it for later first binds,
     * then refreshes the whole list.
     */
    public void setRemainTime2(long remainTime) {
        if (this.stateFloor != null)
        {
            if(this.activity instanceof NewOrderDetailActivity)
            {
                this.stateFloor.setRemainTime(remainTime,(NewOrderDetailActivity)this.activity);
            }
        }
        this.remainTime = remainTime;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 floors and 4 recommended products: the count is 12, position 5 is the
        // gap, 6 the header (25), 7 to 10 the products and 11 the footer (26).
        if (position < items.size()) {
            return super.getItemViewType(position);
        } else if (position == items.size()) {
            return RECOMMEND_GAP;
        } else if (position == items.size() + 1) {
            return 25;
        } else if (position == getItemCount() - 1) {
            return 26;
        }
        // The product index is the position minus the floors and the gap and header rows, so
        // position 7 above becomes index 0; 27 is passed along with it.
        return recommendUtil.getRecommendItemType(position - items.size() - 2, 27);
    }

    @Override
    protected View getItemView(int i, ViewGroup viewGroup) {
        return super.getItemView(i, viewGroup);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Recommended products are checked first. Gap, header and footer rows fall through both
        // branches and are not bound here.
        if (recommendUtil.isRecommendItemType(type, 27)) {
            recommendUtil.onBindRecommendViewHolder(holder,
                    position - items.size() - 2,activity);
        } else if (position < items.size()) {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Recommendation views come from the helper, and the gap row is a plain View 10dp tall
     * spanning the width. Every other type is a floor inflated from the layout registered for it.
     */
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder floorHolder;
        /**--- 为RecommendHeader,RecommendFooter政治RecommendItem 添加自定义View Holder - start ------------*/
        if (recommendUtil.isRecommendItemType(viewType, 27)) {
            floorHolder = recommendUtil.onCreateRecommedViewHolder(
                    activity, viewType, 27);
        } else if (viewType == 25) {
            floorHolder = recommendUtil.onCreateRecommedHeaderViewHolder(parent);
        } else if (viewType == 26) {
            floorHolder = recommendUtil.onCreateRecommedFooterViewHolder(parent);
        } else if (viewType == RECOMMEND_GAP) {
            View gap = new View(parent.getContext());
            gap.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(10)));
            floorHolder = new FloorHolder(gap);
        } else {
            /**--- 为RecommendHeader,RecommendFooter政治RecommendItem 添加自定义View Holder - end ------------*/
            int layoutId = getLayoutId(viewType);
            View itemView = getItemView(layoutId, parent);
            floorHolder = new FloorHolder(itemView);
        }
        return floorHolder;
    }
}
