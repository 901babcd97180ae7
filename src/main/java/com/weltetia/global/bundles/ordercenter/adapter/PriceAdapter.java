/*
 * Shows a list of PriceEntity rows in a ListView, each as a label TextView and a value TextView
 * inflated from one layout. getView recycles the holder kept in the view tag, appends a string
 * resource to each label, and passes each value through JumpUtils.replaceBrandName before display.
 * A null list shows no rows.
 */
package com.weltetia.global.bundles.ordercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.ordercenter.core.model.PriceEntity;
import com.weltetia.global.bundles.ordercenter.feature.R;

import order.navigation.JumpUtils;

import java.util.ArrayList;

public class PriceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PriceEntity> prices;

    public PriceAdapter(Context context, ArrayList<PriceEntity> prices) {
        this.context = context;
        this.prices = prices;
    }

    /**
     * Replaces the list reference and redraws; passing null empties the list view.
     */
    public void setPrices(ArrayList<PriceEntity> prices) {
        this.prices = prices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = 0;
        if (prices != null)
            size = prices.size();
        return size;
    }

    @Override
    public Object getItem(int position) {
        if (prices == null)
            return null;
        return prices.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The price is null when the list is null or holds a null entry at this position.
        PriceEntity price = prices == null ? null : prices.get(position);

        PriceViewHolder holder = null;
        // A new row is inflated only when there is no recycled view or it lacks a holder tag; the
        // holder caches both TextViews so later binds skip findViewById.
        if (null == convertView || null == convertView.getTag()) {

            convertView = LayoutInflater.from(context).inflate(R.layout.f, null);

            TextView labelView = (TextView) convertView.findViewById(R.id.nh);
            TextView valueView = (TextView) convertView.findViewById(R.id.nn);

            holder = new PriceViewHolder();
            holder.labelView = labelView;
            holder.valueView = valueView;

            convertView.setTag(holder);
        } else {
            holder = (PriceViewHolder) convertView.getTag();
        }


        // A null entry shows a blank row.
        if (null == price) {
            holder.labelView.setText("");
            holder.valueView.setText("");
            return convertView;
        }
        // The label gets string resource e8 appended; the value is shown after replaceBrandName
        // processes it with the context.
        holder.labelView.setText(price.label + JumpUtils.getStringRes(context, R.string.e8));
        holder.valueView.setText(JumpUtils.replaceBrandName(context, price.value));
        return convertView;
    }

    static class PriceViewHolder {
        TextView labelView;
        TextView valueView;
    }


}
