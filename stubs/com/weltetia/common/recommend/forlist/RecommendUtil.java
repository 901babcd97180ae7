// Stand-in for the rows part of the app's recommended-products service (outside this module): the
// products that RecommendProductManager loaded, and the header, product rows (image, name, price) and
// footer of a list's recommendations, made here without layouts of the module.
package com.weltetia.common.recommend.forlist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended-products part of a list: its products, one item type, and the holders of the
 * header, the products and the footer.
 */
public class RecommendUtil {

    private final List<JDJSONObject> products = new ArrayList<>();
    private boolean hasMore = true;
    private TextView footerText;
    private int backgroundColor;

    void addProducts(JDJSONArray page, boolean hasMore) {
        for (int i = 0; i < page.size(); i++) {
            products.add(page.getJSONObject(i));
        }
        this.hasMore = hasMore;
        if (footerText != null) {
            footerText.setText(footerWord());
        }
    }

    void clear() {
        products.clear();
        hasMore = true;
    }

    public boolean isHasRecommend() {
        return !products.isEmpty();
    }

    public int getRecommendItemCount() {
        return products.size();
    }

    public int getRecommendTypes() {
        return 1;
    }

    public Object getItem(int position) {
        return products.get(position);
    }

    /** The list's view type of a recommendation; recommendation types start at baseType. */
    public int getRecommendItemType(int position, int baseType) {
        return baseType;
    }

    public boolean isRecommendItemType(int viewType, int baseType) {
        return viewType == baseType;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public RecyclerView.ViewHolder onCreateRecommedViewHolder(BaseActivity activity, int viewType, int baseType) {
        return new ProductHolder(activity);
    }

    public RecyclerView.ViewHolder onCreateRecommedHeaderViewHolder(ViewGroup parent) {
        TextView header = text(parent, "Recommended for you", 16);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        return holder(header);
    }

    public RecyclerView.ViewHolder onCreateRecommedFooterViewHolder(ViewGroup parent) {
        footerText = text(parent, footerWord(), 12);
        footerText.setTextColor(Color.GRAY);
        return holder(footerText);
    }

    public void onBindRecommendViewHolder(RecyclerView.ViewHolder holder, int position, BaseActivity activity) {
        holder.itemView.setBackgroundColor(backgroundColor);
        ProductHolder productHolder = (ProductHolder) holder;
        JDJSONObject product = products.get(position);
        productHolder.name.setText(product.optString("name"));
        productHolder.price.setText(product.optString("price"));
        JDImageUtils.displayImage(product.optString("imageUrl"), productHolder.image);
    }

    private String footerWord() {
        return hasMore ? "Scroll for more" : "No more recommendations";
    }

    private static TextView text(ViewGroup parent, String word, int sp) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, DPIUtil.dip2px(12), 0, DPIUtil.dip2px(12));
        text.setTextSize(sp);
        text.setText(word);
        return text;
    }

    private static RecyclerView.ViewHolder holder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** A product row: its image, then its name and price. */
    private static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        ProductHolder(BaseActivity activity) {
            super(new LinearLayout(activity));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = DPIUtil.dip2px(12);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(DPIUtil.dip2px(72), DPIUtil.dip2px(72)));
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            name = new TextView(activity);
            name.setMaxLines(2);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setTextColor(0xff333333);
            name.setTextSize(14);
            texts.addView(name);
            price = new TextView(activity);
            price.setTextColor(0xfff23030);
            price.setTextSize(15);
            price.setTypeface(Typeface.DEFAULT_BOLD);
            texts.addView(price);
        }
    }
}
