/*
 * Shows a refund form's bank accounts as RecyclerView rows, four at most unless expanded, and lets
 * the user pick one or delete one. Two indices drive the rows: selectedIndex marks the chosen
 * account with an icon and the activated state, while the shared selectionState.index marks the
 * one row whose action panel with its delete button is open. A tap selects the row, updates the
 * model flags through updateSelection and reports it to accountActions. A confirmed delete dialog
 * reports the account through onBankSelected. Each change then redraws every row with
 * notifyDataSetChanged.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDGlobalDialogFactory;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.AccountInfoVo;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

class BankAccountAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<AccountInfoVo> accounts;
    /**
     * Row of the chosen account, or -1 when none is chosen; the constructor sets the starting
     * value.
     */
    private int selectedIndex=-1;
    private Context context;
    private RefundFormAdapter.FormActionListener accountActions;
    /**
     * Holder shared with the form, whose index is the row with the open action panel, or -1 when
     * no panel is open.
     */
    private RefundFormAdapter.SelectionHolder selectionState;
    private boolean expanded;

    class AccountViewHolder extends RecyclerView.ViewHolder {
        public ImageView bankLogo;
        public TextView bankName;
        public TextView maskedNumber;
        public TextView defaultBadge;
        public ImageView selectedIcon;
        public RelativeLayout actionPanel;
        public TextView deleteButton;

        public AccountViewHolder(View v) {
            super(v);
            actionPanel = (RelativeLayout) v.findViewById(R.id.hf);
            deleteButton = (TextView) v.findViewById(R.id.hg);
            bankName = (TextView) v.findViewById(R.id.nd);
            bankLogo = (ImageView) v.findViewById(R.id.ng);
            maskedNumber = (TextView) v.findViewById(R.id.n8);
            defaultBadge = (TextView) v.findViewById(R.id.n7);
            selectedIcon = (ImageView) v.findViewById(R.id.n9);
        }
    }

    public BankAccountAdapter(Context context, List<AccountInfoVo> accounts, RefundFormAdapter callback, boolean expanded, RefundFormAdapter.SelectionHolder selectionState, int selectedIndex, RefundFormAdapter.FormActionListener accountActions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.accounts = accounts;
        this.selectionState = selectionState;
        this.selectedIndex = selectedIndex;
        this.accountActions = accountActions;
        this.expanded = expanded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new AccountViewHolder(inflater.inflate(R.layout.d0, parent, false));

        return holder;
    }

    @Override
    public int getItemCount() {
        // While collapsed the list stops at four rows: six accounts show 4, three show 3, and when
        // expanded six show 6.
        if (accounts.size() >= 4 && !expanded) {
            return 4;
        } else {
            return accounts.size();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AccountViewHolder) {
            AccountViewHolder accountHolder = (AccountViewHolder) holder;
            accountHolder.bankName.setText(accounts.get(position).getBankName());
            accountHolder.maskedNumber.setText(accounts.get(position).getMaskAccountNum());
            FontsUtil.changeTextFont(accountHolder.maskedNumber, 4099);
            // Only the row recorded in the shared holder shows the panel, so a redraw closes
            // panels opened on other rows.
            accountHolder.actionPanel.setVisibility(selectionState.index == position ? View.VISIBLE : View.GONE);
            accountHolder.selectedIcon.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            accountHolder.defaultBadge.setVisibility(accounts.get(position).isDefaultFlag() ? View.VISIBLE : View.GONE);
            //长按显示删除按钮
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((AccountViewHolder)holder).actionPanel.setVisibility(View.VISIBLE);
                    // Records this row and redraws all rows so only it shows the panel. Returning
                    // true consumes the long press, so releasing does not run the click listener
                    // below.
                    selectionState.index = position;
                    notifyDataSetChanged();
                    return true;
                }
            });
            //点击操作栏时将其隐藏
            accountHolder.actionPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AccountViewHolder)holder).actionPanel.setVisibility(View.GONE);
                    // Only the holder is cleared here and nothing is redrawn, because hiding this
                    // one panel is the whole change.
                    selectionState.index = -1;
                }
            });
            holder.itemView.setActivated(selectedIndex == position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs only when the account was not already flagged as selected,
                    // so tapping the chosen row again reports nothing.
                    if (!accounts.get(position).isSelectedFlag()) {
                        accountActions.onFieldEdited(accounts.get(position).getAccountUuid(), accounts.get(position).getEncryptAccountNum());
                    }

                    // The index and the model flags are set before the redraw, so every rebound
                    // row sees the new choice; listeners hold the position from their last bind
                    // and are rebound on each redraw.
                    selectedIndex = position;
                    updateSelection(BankAccountAdapter.this, position);
                    notifyDataSetChanged();
                }
            });

            accountHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final JDDialog dialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithHorizontalButtons(context, context.getString(R.string.iq), "", context.getString(R.string.fq), context.getString(R.string.fp));
                    dialog.setOnPosButtonClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Confirming passes the account's uuid and encrypted number on and
                            // closes the dialog; the panel index is left as it is.
                            accountActions.onBankSelected(accounts.get(position).getAccountUuid(), accounts.get(position).getEncryptAccountNum());
                            dialog.dismiss();

                        }
                    });
                    dialog.setOnNegButtonClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Cancelling also closes the open panel by clearing the shared index
                            // and redrawing.
                            selectionState.index = -1;
                            notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
            });

            // Options are built on each bind: a 300 ms fade-in, and one drawable stands in while
            // loading, on failure and for an empty URL.
            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                    .displayer(new JDFadeInBitmapDisplayer(300));
            options.showImageOnFail(R.drawable.f1).showImageForEmptyUri(R.drawable.f1).showImageOnLoading(R.drawable.f1);
            JDImageUtils.displayImage(accounts.get(position).getBankImgUrlH5(), accountHolder.bankLogo, options);
        }
    }

    /**
     * Sets the selected flag on the account at selectedIndex and clears it on every other; an
     * index of -1 or out of range clears them all.
     */
    static void updateSelection(BankAccountAdapter adapter, int selectedIndex) {
        for (int i = 0; i < adapter.accounts.size(); i++) {
            adapter.accounts.get(i).setSelectedFlag(selectedIndex == i);
        }
    }
}
