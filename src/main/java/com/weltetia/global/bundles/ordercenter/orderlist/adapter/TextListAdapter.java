/*
 * Shows one string per row in a single TextView, reusing recycled rows through a TextHolder kept
 * in the row's tag. setItems swaps the backing list and notifies the list view, which then reads
 * the count and rows again; a null list gives no rows.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;

import java.util.List;

public class TextListAdapter extends BaseAdapter {
    private List<String> items;
    private LayoutInflater inflater;

    public TextListAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * The list is not copied, so later changes the caller makes to it appear the next time the
     * list view redraws.
     */
    public void setItems(List<String> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder = null;
        if (convertView == null) {
            // With a null root, the root layout_ attributes in the row layout are not applied when
            // it is inflated; the list view gives the row its layout params.
            convertView = inflater.inflate(R.layout.av, null, false);
            holder = new TextHolder();
            holder.text = (TextView) convertView.findViewById(R.id.r8);
            convertView.setTag(holder);
        } else {
            // Rows created by this adapter always carry a TextHolder in their tag, set in the
            // branch above.
            holder = (TextHolder) convertView.getTag();
        }

        if (items != null) {
            String item = items.get(position);
            // An empty or null item clears the text, so a recycled row does not keep the text it
            // last showed.
            if (!TextUtils.isEmpty(item)) {
                holder.text.setText(item);
            } else {
                holder.text.setText("");
            }
        }

        return convertView;
    }

    class TextHolder {
        TextView text;
    }
}
