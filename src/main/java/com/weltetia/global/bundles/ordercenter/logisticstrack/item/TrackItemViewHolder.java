/*
 * Fills one recycled logistics row from an ItemEntity: label and value, an optional carrier line,
 * a copy button or a tap-to-dial value chosen by the item's action, and an optional help link.
 * CopyClickListener and HelpUrlSpan reach the activity through this holder. Because RecyclerView
 * reuses holders, bind first undoes what an earlier item may have set and then applies the new
 * item.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack.item;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.ordercenter.core.model.ItemEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.ordercenter.feature.R;
import order.navigation.JumpUtils;

public class TrackItemViewHolder extends RecyclerView.ViewHolder {
    BaseActivity activity;
    private View rootView;
    /**
     * Taken from the value view in the constructor, before any bind recolours it, so bind can
     * restore it after an item with action "2".
     */
    private final ColorStateList defaultValueColors;

    public TrackItemViewHolder(View itemView, BaseActivity activity) {
        super(itemView);
        this.rootView = itemView;
        this.activity = activity;
        this.defaultValueColors = ((TextView) itemView.findViewById(R.id.pq)).getTextColors();
    }

    /**
     * 点击拨打电话事件
     */
    private View.OnClickListener textClickListener = new View.OnClickListener() {
        // Reads the text at click time, so it dials whatever the latest bind put in the value
        // view.
        @Override
        public void onClick(View view) {
            if (view instanceof TextView) {
                JumpUtils.dialPhone(activity, ((TextView) view).getText().toString());
            }
        }
    };
    public void bind(ItemEntity item) {
        TextView TrackItemLabelView = rootView.findViewById(R.id.pm);
        TextView TrackItemDataView = rootView.findViewById(R.id.pq);
        LinearLayout carrierGroup = rootView.findViewById(R.id.as);
        TextView carrierNameView = rootView.findViewById(R.id.aq);
        TextView carrierTagView = rootView.findViewById(R.id.ar);
        TextView trackCopyView = rootView.findViewById(R.id.l9);
        LinearLayout helpLayoutGroup = rootView.findViewById(R.id.h8);
        TextView helpTagView = rootView.findViewById(R.id.rt);
        TextView helpClickView = rootView.findViewById(R.id.ru);
        // Hidden first and shown again only for action "1", so a reused row keeps no earlier copy
        // button.
        trackCopyView.setVisibility(View.GONE);
        // Value view returns to its layout colour and no dial action unless action is "2".
        TrackItemDataView.setTextColor(defaultValueColors);
        TrackItemDataView.setOnClickListener(null);

        TrackItemLabelView.setText(item.name);
        TrackItemDataView.setText(item.value);
        //设置承运商信息
        if (!TextUtils.isEmpty(item.carrierName)
                && !TextUtils.isEmpty(item.carrierNameTag)) {
            // Shown only when both carrier name and tag are non-empty; if either is missing, the
            // whole group is hidden.
            carrierGroup.setVisibility(View.VISIBLE);
            carrierNameView.setText(item.carrierName);
            carrierTagView.setText(item.carrierNameTag);
        } else {
            carrierGroup.setVisibility(View.GONE);
        }
        //设置复制标签
        if (TextUtils.isEmpty(item.copyTag)) {
            trackCopyView.setText(R.string.b2);
        } else {
            trackCopyView.setText(item.copyTag);
        }
        //1-可复制，2-可点击拨打电话
        if ("1".equals(item.action)) {
            // The action is compared as "1".equals(...), so a null action matches neither branch
            // and the row gets no copy or dial action.
            trackCopyView.setVisibility(View.VISIBLE);
            //设置复制事件
            String copyToast = item.copyToast;
            // Read right after setText(item.value), so the copied text is this item's value at
            // bind time.
            String copyText = TrackItemDataView.getText().toString();
            trackCopyView.setOnClickListener(
                    new CopyClickListener(this, copyToast, copyText));
        } else if ("2".equals(item.action)) {
            TrackItemDataView.setTextColor(
                    activity.getResources().getColor(R.color.co));
            TrackItemDataView.setOnClickListener(textClickListener);
        }

        // The help block needs helpTag, helpUrl and clickTag all non-empty; otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(item.helpTag)
                        && !TextUtils.isEmpty(item.helpUrl)
                        && !TextUtils.isEmpty(item.clickTag)
                )
        {
            helpTagView.setText(item.helpTag);
            String clickString = item.clickTag;
            String helpUrl = item.helpUrl;
            SpannableString spStr = new SpannableString(clickString);
            // The span covers the whole clickTag. For example, a 4-character tag gets a span from
            // 0 to 4.
            spStr.setSpan(new HelpUrlSpan(this, helpUrl), 0,
                    clickString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置跳转事件
            helpLayoutGroup.setVisibility(View.VISIBLE);
            helpClickView.setText(spStr);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            helpClickView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            helpLayoutGroup.setVisibility(View.GONE);
        }
    }
}
