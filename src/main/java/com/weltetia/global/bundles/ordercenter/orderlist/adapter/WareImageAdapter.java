/*
 * Shows a horizontal strip of ware pictures for one multi-ware order row. Each cell loads one
 * ware's image with a fade-in and a shared placeholder, and shows a mark image from a single URL
 * that every cell shares. The owning row swaps the ware list and mark URL through the setters and
 * then calls notifyDataSetChanged itself, since the setters do not notify. Cells are recycled
 * through an ImageHolder kept in the view's tag.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.ordercenter.feature.R;

import java.util.List;

public class WareImageAdapter extends BaseAdapter {
    private List<WareInfo> wareList;
    private Context context;
    /**
     * One mark URL serves the whole order; a null or empty value hides the mark on every cell.
     */
    private String markUrl;

    public WareImageAdapter(Context context, List<WareInfo> wareList, String markUrl) {
        this.context = context;
        this.wareList = wareList;
        this.markUrl = markUrl;
    }

    public void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
    }

    /**
     * getCount and getView read the new list only once the caller's notifyDataSetChanged triggers
     * a redraw.
     */
    public void setWareList(List<WareInfo> wareList) {
        this.wareList = wareList;
    }

    @Override
    public int getCount() {
        return wareList == null ? 0 : wareList.size();
    }

    @Override
    public Object getItem(int position) {
        return wareList == null ? null : wareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the ware list is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ImageUtil.inflate(this.context, R.layout.cm, null);
        }
        // A recycled cell already has its holder in the tag; a fresh view gets one built and
        // tagged once, so later binds skip the lookups.
        ImageHolder holder = (ImageHolder) convertView.getTag();
        if (holder == null) {
            holder = new ImageHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.eh);
            holder.markImage = (ImageView) convertView.findViewById(R.id.eg);
            convertView.setTag(holder);
        }
        WareInfo info = wareList == null ? null : wareList
                .get(position);
        // A ware without an image URL gets the empty-URI placeholder, which also drops a load still
        // pending for this recycled cell.
        if (info != null) {
            // Options are rebuilt on each bind. Because the loading placeholder is the same
            // drawable, a recycled cell shows the placeholder rather than the previous ware's
            // picture while the new one loads.
            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300));
            options.showImageOnFail(R.drawable.f1)
                    .showImageForEmptyUri(R.drawable.f1)
                    .showImageOnLoading(R.drawable.f1);

            JDImageUtils.displayImage(
                    info.imageUrl, holder.image, options
                    , new JDImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            JDFailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

        // Mark visibility is set on every bind, so emptying markUrl also hides marks that recycled
        // cells were still showing.
        if (!TextUtils.isEmpty(markUrl)) {
            holder.markImage.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(markUrl, holder.markImage);
        } else {
            holder.markImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Views of one cell: the ware picture and the mark image.
     */
    static class ImageHolder {
        ImageView image;
        ImageView markImage;
    }
}
