/*
 * Implements every image-loading callback as a no-op, so it can be passed wherever a loader needs
 * a listener but nothing should happen on start, failure, completion or cancellation.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

class EmptyImageLoadingListener implements JDImageLoadingListener {
    
    /**
     * The owning adapter is accepted but not stored.
     */
    EmptyImageLoadingListener(OrderListAdapter owner) {
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason reason) {
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
