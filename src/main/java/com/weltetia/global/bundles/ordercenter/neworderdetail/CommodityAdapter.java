/*
 * Fills a list-style view with one cell per order commodity, showing the product image and a
 * corner badge. getCount and getItem tolerate a null list, while getView inflates a cell only when
 * no recycled view is offered and then rebinds it from the commodity at that position.
 * setCommodities swaps the backing list, and nothing here notifies observers, so the caller
 * triggers the refresh.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.ui.ViewHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.ordercenter.common.MarkHelper;
import com.weltetia.global.bundles.ordercenter.feature.R;

import java.util.ArrayList;

/**
 * 订单商品图片及角标适配器
 */
public class CommodityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list; a null list is reported as zero items.
     */
    private ArrayList<OrderCommodity> commodities;

    public CommodityAdapter(ArrayList<OrderCommodity> commodities, Context context) {
        this.commodities = commodities;
        this.context = context;
    }

    public void setCommodities(ArrayList<OrderCommodity> commodities) {
        this.commodities = commodities;
    }

    @Override
    public int getCount() {
        if (commodities == null) {
            return 0;
        }
        return commodities.size();
    }

    @Override
    public Object getItem(int position) {

        if (commodities == null) {
            return null;
        } else {
            int count = commodities.size();
            // Out-of-range positions, such as -1 or size() for a 3-item list, yield null instead
            // of an IndexOutOfBoundsException.
            if (position < 0 || position >= count) {
                return null;
            }

            return commodities.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated only when the list offers no view to reuse; a reused view is rebound below.
            convertView = ImageUtil.inflate(context, R.layout.dk, null);
        }
        ImageView orderProductImage = ViewHolder.get(convertView, R.id.rz);
        TextView mark = ViewHolder.get(convertView, R.id.s0);
        OrderCommodity orderCommodity = commodities.get(position);

        if (orderCommodity != null) {
            JDImageUtils.displayImage(orderCommodity.getImageUrl(), orderProductImage);
            // The commodity's own mark takes priority. Only when it is absent is the badge chosen
            // from the unusable-coupon type, with "1", "2" and "3" each mapped to its own string.
            if (orderCommodity.mark != null) {
                MarkHelper.getInstance().applyMark(orderCommodity.mark, mark, null, orderProductImage);
            }
            //没有角标时按不可用券类型显示角标
            else if ("1".equals(orderCommodity.getUnUseCouponsType())) {
                mark.setText(context.getResources().getText(R.string.j9));
                mark.setVisibility(View.VISIBLE);
            } else if ("2".equals(orderCommodity.getUnUseCouponsType())) {
                mark.setText(context.getResources().getText(R.string.ja));
                mark.setVisibility(View.VISIBLE);
            } else if ("3".equals(orderCommodity.getUnUseCouponsType())) {
                mark.setText(context.getResources().getText(R.string.j_));
                mark.setVisibility(View.VISIBLE);
            } else {
                // Any other type, including null, hides the badge so a recycled cell does not keep
                // an earlier item's text.
                mark.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
