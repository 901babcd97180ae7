/*
 * Shows the images attached to a refund request in a RecyclerView, with a trailing add tile while
 * fewer than three are attached. The item count and view types together decide whether that tile
 * appears. Tapping the tile or an image hands the work to the hosting ApplyRefundView when the
 * context is one. Deleting removes the image from the shared list and asks the form adapter to
 * refresh, since this adapter does not notify itself.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CooImage;
import com.weltetia.global.bundles.ordercenter.refund.apply.ApplyRefundView;

import java.util.List;

class ImageGridAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<CooImage> images;
    private Context context;
    private RefundFormAdapter callback;

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public ImageView deleteButton;

        public ImageViewHolder(View v) {
            super(v);
            image = (SimpleDraweeView) v.findViewById(R.id.p0);
            deleteButton = (ImageView) v.findViewById(R.id.ee);
        }
    }

    class AddImageViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView countText;

        public AddImageViewHolder(View v) {
            super(v);
            itemView = v;
            countText = (TextView) v.findViewById(R.id.pr);
        }
    }

    public ImageGridAdapter(Context context, List<CooImage> images, RefundFormAdapter callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.callback = callback;
    }

    /**
     * Three is the limit: 0 images give 1 row (the add tile), 2 give 3, 3 give 3 with no tile, and
     * 4 or more are cut to 3.
     */
    @Override
    public int getItemCount() {
        if (images.size() < 4)
            return images.size() == 3 ? images.size() : images.size() + 1;
        else
            return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add tile, placed in the last row only while fewer than three images exist;
        // with 2 images the rows are 0 and 1 as images and 2 as the tile. Every other row is type
        // 2, an image.
        if (images.size() < 3 && position == getItemCount() - 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            holder = new AddImageViewHolder(inflater.inflate(R.layout.aq, null));
        } else {
            holder = new ImageViewHolder(inflater.inflate(R.layout.ar, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddImageViewHolder) {
            // An empty list shows a text from resources; otherwise the tile shows the count out of
            // three, such as 2/3.
            if(images.size()==0){
                ((AddImageViewHolder) holder).countText.setText(StringUtil.getString(R.string.in));
            }else {
                ((AddImageViewHolder) holder).countText.setText(images.size() + "/3");
            }
            ((AddImageViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof ApplyRefundView) {
                        ((ApplyRefundView) context).refreshPage();
                    }
                }
            });
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            imageHolder.image.setImageURI(images.get(position).getImgUri());
            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof ApplyRefundView) {
                        ((ApplyRefundView) context).showImages(images, position);
                    }
                }
            });
            imageHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed at bind time, so it is checked against the current
                    // size before removing; the refresh callback runs either way.
                    if (position < images.size()) {
                        images.remove(position);
                    }
                    if (callback != null) {
                        callback.updateImageItem();
                    }
                }
            });
        }
    }
}
