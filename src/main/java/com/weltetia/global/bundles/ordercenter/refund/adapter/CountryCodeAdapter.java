/*
 * Lists country codes as ListView rows, each showing a code, a name and a check box, and keeps at
 * most one selected through each entry's select flag. A tap toggles that entry; selecting clears
 * the rest through deselectOthers and tells the listener true, deselecting tells it false. The
 * listener from SingleSelectAdapter must be set before a row is tapped.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.ordercenter.core.model.CountryCode;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.ui.RefundCheckBox;

import java.util.ArrayList;

public class CountryCodeAdapter extends SingleSelectAdapter {
    private Context context;
    private ArrayList<CountryCode> countries;

    public CountryCodeAdapter(Context context, ArrayList<CountryCode> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the first selected country, or null when the list is null or none is selected.
     */
    public CountryCode getSelectedCountry() {
        if (countries == null) {
            return null;
        }

        CountryCode result = null;
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).isSelect()) {
                result = countries.get(i);
                break;
            }
        }
        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CountryViewHolder countryViewHolder;
        // A new row is inflated and its views looked up only when there is no recycled view;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            countryViewHolder = new CountryViewHolder();
            convertView = View.inflate(context, R.layout.al, null);
            countryViewHolder.checkBox = (RefundCheckBox) convertView.findViewById(R.id.az);
            countryViewHolder.codeText = (TextView) convertView.findViewById(R.id.pv);
            countryViewHolder.nameText = (TextView) convertView.findViewById(R.id.pu);
            countryViewHolder.container = (RelativeLayout) convertView.findViewById(R.id.er);
            convertView.setTag(countryViewHolder);
        } else {
            countryViewHolder = (CountryViewHolder) convertView.getTag();
        }

        final CountryCode country = countries.get(position);
        // A null entry skips all binding and gets no click listener.
        if (country != null) {
            final String code = country.getCountryCode();

            countryViewHolder.codeText.setText(code);
            countryViewHolder.nameText.setText(country.getCountryName());
            countryViewHolder.checkBox.setSelected(country.isSelect());

            final RefundCheckBox checkBox = countryViewHolder.checkBox;
            countryViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    country.setSelect(!country.isSelect());
                    // The box is updated at once since deselecting does not redraw the list.
                    checkBox.setSelected(country.isSelect());
                    if (country.isSelect()) {
                        deselectOthers(CountryCodeAdapter.this, position);
                        CountryCodeAdapter.this.listener.onSelectionChanged(true);
                    } else {
                        CountryCodeAdapter.this.listener.onSelectionChanged(false);
                    }
                }
            });
        }
        return convertView;
    }

    static class CountryViewHolder {
        public RefundCheckBox checkBox;
        public TextView codeText;
        public TextView nameText;
        public RelativeLayout container;
    }

    /**
     * Clears the select flag on every country except the one at position, then redraws the list.
     */
    static void deselectOthers(CountryCodeAdapter manager, int position) {
        for (int i =0; i < manager.countries.size(); i++) {
            if (i == position) {
                continue;
            }

            manager.countries.get(i).setSelect(false);
        }

        manager.notifyDataSetChanged();
    }
}
