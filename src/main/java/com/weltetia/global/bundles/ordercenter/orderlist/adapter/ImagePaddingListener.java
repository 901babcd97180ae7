/*
 * Sets padding on one ImageView as an image loads: padding goes to zero when a load starts and to
 * 3 dp on every side once a non-null bitmap arrives, so the placeholder fills the view while a
 * loaded picture sits inset. Failed and cancelled loads leave the zero padding from the start
 * callback, and a null view makes every callback do nothing.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.jdsdk.utils.DPIUtil;

class ImagePaddingListener implements JDImageLoadingListener {
    final ImageView imageView;
    ImagePaddingListener(OrderListAdapter3 adapter, ImageView singleImage) {
        this.imageView = singleImage;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (imageView != null) {
            imageView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            if (imageView != null) {
                int pading = DPIUtil.dip2px(3);
                imageView.setPadding(pading, pading, pading, pading);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
