/*
 * Fetches a decoded image from a URL through Fresco's image pipeline and gives the caller a
 * mutable ARGB_8888 copy of its bitmap through a callback. loadBitmap builds an ImageRequest and
 * subscribes a data subscriber on the UI-thread executor. Each outcome maps to BitmapLoadCallback:
 * success gives the copy, failure gives onFail(false), and cancellation gives onFail(true). The
 * pipeline's own reference is closed once the copy is made, so the caller holds only the copy.
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class BitmapLoader {

    /**
     * 加载Bitmap方法（此方法不需要Fresco占位图
     *
     * @param imgUrl
     * @param callback
     */
    public static void loadBitmap(final String imgUrl,final BitmapLoadCallback callback) {
        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
            // The subscriber runs on UiThreadImmediateExecutorService, so the callbacks arrive on
            // the UI thread and may touch views directly.
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    CloseableReference<CloseableImage> imageReference = dataSource.getResult();

                    if (callback != null && imageReference != null) {
                        CloseableImage closeableImage = imageReference.get();
                        // Images that are not a CloseableBitmap produce no callback at all,
                        // neither success nor failure.
                        if (closeableImage instanceof CloseableBitmap) {
                            Bitmap mBitmap = ((CloseableBitmap) closeableImage).getUnderlyingBitmap();
                            // The copy is needed because the underlying bitmap belongs to the
                            // pipeline reference closed below, and its memory may be released once
                            // that happens.
                            Bitmap mBitmapCopy = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            callback.onSuccess(mBitmapCopy);
                        }
                    }
                    // Runs for every result, including when there is no callback or the image is
                    // not a bitmap, so the pipeline reference is always released here.
                    CloseableReference.closeSafely(imageReference);

                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (callback != null) {
                        callback.onFail(false);
                    }
                }

                @Override
                public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (callback != null) {
                        callback.onFail(true);
                    }
                }
            }, UiThreadImmediateExecutorService.getInstance());
        } catch (Exception e) {
            // An exception while building the request or subscribing is reported as a failure that
            // was not a cancellation.
            callback.onFail(false);
        }
    }

    public interface BitmapLoadCallback {
        void onSuccess(Bitmap bitmap);
        void onFail(boolean isCanceled);
    }

}
