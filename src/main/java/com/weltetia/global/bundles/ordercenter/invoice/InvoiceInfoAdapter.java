/*
 * Shows invoice detail rows as title and value text pairs in a RecyclerView: the activity hands a
 * list to setItems and then calls notifyDataSetChanged, and each row's view holder copies one
 * entry's text and value into its two labels.
 */
package com.weltetia.global.bundles.ordercenter.invoice;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.InvoiceInfo;

import java.util.ArrayList;
import java.util.List;

public class InvoiceInfoAdapter extends RecyclerView.Adapter<InvoiceInfoAdapter.InvoiceViewHolder> {
    private List<InvoiceInfo> items;
    private BaseActivity activity;

    public InvoiceInfoAdapter(BaseActivity activity){
        this.activity = activity;
        items = new ArrayList<>();
    }

    /**
     * Replaces the whole list by copying into the adapter's own list; a null argument keeps the
     * current rows rather than clearing them. It does not notify the view, so callers must call
     * notifyDataSetChanged afterwards.
     */
    public void setItems(List<InvoiceInfo> items){
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @NonNull
    @Override
    public InvoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.a2, parent, false);
        return new InvoiceViewHolder(view);
    }

    class InvoiceViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView valueView;

        InvoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.r9);
            valueView = itemView.findViewById(R.id.r_);
        }
        /**
         * A null entry leaves the recycled row showing whatever text it last had; null or empty
         * text and value are shown as empty strings.
         */
        void bindData(InvoiceInfo invoiceInfo){
            if(invoiceInfo != null){
                String title = TextUtils.isEmpty(invoiceInfo.text)?"":invoiceInfo.text;
                String value = TextUtils.isEmpty(invoiceInfo.value)?"":invoiceInfo.value;

                titleView.setText(title);
                valueView.setText(value);
            }
        }
    }
}
