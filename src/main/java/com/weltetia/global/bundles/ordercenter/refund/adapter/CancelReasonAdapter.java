/*
 * Lists cancel reasons as ListView rows with check boxes and keeps at most one checked, storing
 * the state in each reason's isChecked flag. A tap on a row toggles its reason; checking clears
 * the others through deselectOthers and tells the listener true, unchecking tells it false. The
 * listener from SingleSelectAdapter must be set before a row is tapped.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelReason;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.ui.RefundCheckBox;

import java.util.List;

public class CancelReasonAdapter extends SingleSelectAdapter {
    private Context context;
    private List<CancelReason> reasons;

    public CancelReasonAdapter(Context context, List<CancelReason> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CancelReason getReasonAt(int position) {
        return reasons.get(position);
    }

    /**
     * Returns the first checked reason, or null when the list is null or nothing is checked.
     */
    public CancelReason getSelectedReason() {
        if (reasons == null) {
            return null;
        }

        CancelReason result = null;
        for (int i = 0; i < reasons.size(); i++) {
            if (reasons.get(i).isChecked()) {
                result = reasons.get(i);
                break;
            }
        }
        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CancelReasonViewHolder cancelReasonViewHolder;
        // Recycled rows keep their holder in the view tag, so the lookups run only when a row is
        // first inflated.
        if (convertView == null) {
            cancelReasonViewHolder = new CancelReasonViewHolder();
            convertView = View.inflate(context, R.layout.ak, null);
            cancelReasonViewHolder.checkBox = (RefundCheckBox) convertView.findViewById(R.id.b0);
            cancelReasonViewHolder.label = (TextView) convertView.findViewById(R.id.px);
            cancelReasonViewHolder.container = (RelativeLayout) convertView.findViewById(R.id.er);
            convertView.setTag(cancelReasonViewHolder);
        } else {
            cancelReasonViewHolder = (CancelReasonViewHolder) convertView.getTag();
        }

        cancelReasonViewHolder.label.setText(reasons.get(position).getCancelReason());
        cancelReasonViewHolder.checkBox.setSelected(reasons.get(position).isChecked());
        final RefundCheckBox checkBox = cancelReasonViewHolder.checkBox;
        cancelReasonViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling reads the model again rather than the check box, so the stored flag
                // decides the new state.
                getReasonAt(position).setChecked(!getReasonAt(position).isChecked());
                // The box is set at once because unchecking does not redraw the list; only
                // checking goes through deselectOthers, which does.
                checkBox.setSelected(getReasonAt(position).isChecked());
                if (getReasonAt(position).isChecked()) {
                    deselectOthers(CancelReasonAdapter.this, position);
                    CancelReasonAdapter.this.listener.onSelectionChanged(true);
                } else {
                    CancelReasonAdapter.this.listener.onSelectionChanged(false);
                }
            }
        });
        return convertView;
    }

    static class CancelReasonViewHolder {
        public RefundCheckBox checkBox;
        public TextView label;
        public RelativeLayout container;
    }

    /**
     * Unchecks every reason but the one at position, then redraws so the recycled rows show the
     * new states.
     */
    static void deselectOthers(CancelReasonAdapter manager, int position) {
        for (int i =0; i < manager.reasons.size(); i++) {
            if (i == position) {
                continue;
            }

            manager.reasons.get(i).setChecked(false);
        }

        manager.notifyDataSetChanged();
    }
}
