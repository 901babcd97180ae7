/*
 * Offers email-style suffix suggestions for a drop-down text field. The filter takes the typed
 * text and, when it holds exactly one '@' followed by text, keeps the source entries that start
 * with '@' plus that text, skipping an exact match; with nothing after the '@' it offers every
 * entry. publishResults then swaps in the list that getCount, getItem and getView read, and a tap
 * on a row passes its label to the selection listener. The source list is the one given to the
 * constructor, held by reference.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui.edittext;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.evoucher.ui.UsedLayout;
import com.weltetia.global.bundles.ordercenter.feature.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter<T> extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Replaced by the constructor's list, so later changes to that list show up in the next filter
     * pass.
     */
    private List<String> sourceItems = new ArrayList<>();
    /**
     * Changed only by a non-empty filter result; until the first one, the adapter reports zero
     * rows.
     */
    private List<String> filteredItems = new ArrayList<>();
    private SelectionListener itemClickListener;

    public SuggestionAdapter(Context context, List<String> mItems) {
        this.context = context;
        this.sourceItems = mItems;
    }

    public void setItemClickListener(SelectionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Each pass matches against a fresh copy of sourceItems, so a wider suffix brings
                // back earlier matches and the list read by the UI is not touched here.
                List<String> candidates = new ArrayList<>(sourceItems);
                List<String> list = new ArrayList<>();
                if (constraint != null && constraint.length() != 0) {
                    if (validConstraint(constraint.toString())) {
                        String constraintString = constraint.toString();
                        //分割约束
                        String[] str = constraintString.split("@");
                        // String.split drops trailing empty parts: "tom@gm" gives two parts, while
                        // "tom@" gives one and "@" gives none, so both of those fall to the else
                        // branch.
                        if (str.length != 0 && str.length != 1) {
                            //需要展示的数据
                            String strSuggests = "@" + str[1];
                            for (String item : candidates) {
                                // With prefix "@gm", "@gmail.com" is kept but an entry equal to
                                // "@gm" is skipped, since it would add nothing.
                                if (item.startsWith(strSuggests) && !item.equals(strSuggests)) {
                                    list.add(item);
                                }
                            }

                        } else {
                            // Nothing follows the '@', so the whole source list is offered.
                            list.addAll(sourceItems);
                        }
                    } else {
                        // Input with no '@' or with several yields an empty result.
                    }
                }
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                // An empty result leaves the previous filteredItems in place and only invalidates
                // the data set.
                if (filterResults != null && filterResults.count != 0) {
                    filteredItems = (List<String>) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when no filtered rows exist.
        if (filteredItems != null && filteredItems.size() > 0) {
            return filteredItems.get(position);
        } else {
            return null;
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            // Inflated with no parent, so the row's layout params come from the list when it is
            // attached.
            convertView = LayoutInflater.from(context).inflate(R.layout.a1, null);
            holder.label = convertView.findViewById(R.id.rb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // Guards a stale position after the filtered list has shrunk by showing empty text.
        holder.label.setText(position < filteredItems.size() ? filteredItems.get(position) : "");

        final View view = convertView;
        // Set again on every bind, and the label is read at click time, so a recycled row reports
        // its current text.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener must be a UsedLayout.EmailSuffixListener, because it is cast to
                    // that type before the selected suffix is passed on.
                    if (holder.label != null && holder.label.getText() != null) {
                        ((UsedLayout.EmailSuffixListener) itemClickListener).onSuffixSelected(holder.label.getText().toString());
                    }
                }
            }
        });

        return convertView;
    }

    public class ViewHolder2 {
        TextView label;
    }

    // true when the text contains exactly one '@'
    private boolean validConstraint(String str) {
        if (TextUtils.isEmpty(str)) return false;
        if (!str.contains("@")) return false;
        char[] carr = str.toCharArray();
        // Counts every '@'; "a@b" gives 1 and passes, "a@b@c" gives 2 and fails.
        int num = 0;
        for (int i = 0; i < carr.length; i++) {
            if (String.valueOf(carr[i]).equals("@")) {
                num++;
            }
        }
        if (num != 1) return false;
        return true;
    }

}
