/*
 * Shows a list of banks with a check box on each row, and row clicks leave at most one bank
 * selected. Each BankInfo carries its own selected flag, so the selection lives in the list the
 * caller passes in. A click in getView toggles that flag. When the bank becomes selected,
 * clearOtherSelections deselects the rest, and the new state goes to the listener inherited from
 * SingleSelectAdapter. getSelectedBank reads the choice back.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.BankInfo;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.ui.RefundCheckBox;

import java.util.List;

/**
 *  银行列表
 */
public class BankListAdapter extends SingleSelectAdapter {
    /**
     * The constructor stores the caller's list reference, so flags changed here are visible to
     * whoever else holds that list.
     */
    private List<BankInfo> bankList;
    private Context context;

    public BankListAdapter(Context context, List<BankInfo> bankList) {
        this.context = context;
        this.bankList = bankList;
    }

    /**
     * Deselects every bank except the one at position, then refreshes all rows so each check box
     * redraws from its flag. With four banks and bank 0 selected, clicking bank 2 leaves only bank
     * 2 flagged.
     */
    static void clearOtherSelections(BankListAdapter adapter, int position) {
        for (int i = 0; i < adapter.bankList.size(); i++) {
            if (i != position) {
                adapter.bankList.get(i).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public BankInfo getBankInfo(int position){
        return bankList.get(position);
    }

    /**
     * Scans from the top and returns the first flagged bank, or null when the list is null or no
     * bank is flagged.
     */
    public BankInfo getSelectedBank() {
        if (bankList == null) {
            return null;
        }
        for (int i = 0; i<bankList.size(); ++i) {
            if (bankList.get(i).isSelected()) {
                return bankList.get(i);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankViewHolder holder;
        //最好为空的时候进行布局,节省内存
        if (convertView == null) {
            holder = new BankViewHolder();
            //利用listview的布局文件,作为每个item的布局
            convertView = View.inflate(context, R.layout.ak, null);
            holder.checkBox = convertView.findViewById(R.id.b0);
            holder.nameText = convertView.findViewById(R.id.px);
            holder.rowLayout = convertView.findViewById(R.id.er);
            //将holder绑定到convertView
            convertView.setTag(holder);
        } else {
            //获得holder的值
            holder = (BankViewHolder) convertView.getTag();
        }
        //将内容copy到holder中的每个控件上
        holder.nameText.setText(bankList.get(position).getBankName());
        holder.checkBox.setSelected(bankList.get(position).isSelected());

        // Captured for the click listener. The listener is replaced on every bind, so it always
        // pairs this row's check box with the current position.
        RefundCheckBox checkBox = holder.checkBox;
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click flips this bank's flag and mirrors it on the check box at once. Only a
                // newly selected bank clears the others, so clicking the selected bank leaves none
                // selected and reports false.
                getBankInfo(position).setSelect(!getBankInfo(position).isSelected());
                checkBox.setSelected(getBankInfo(position).isSelected()) ;
                if (getBankInfo(position).isSelected()){
                   clearOtherSelections(BankListAdapter.this, position);
                    listener.onSelectionChanged(true);
                }else{
                    listener.onSelectionChanged(false);
                }
            }
        });
        return convertView;

    }

    /**
     * Caches a row's views in the convertView tag, so recycled rows skip the view lookups.
     */
    static class BankViewHolder {

        public RefundCheckBox checkBox;

        public TextView nameText;

        public RelativeLayout rowLayout;

    }
}
