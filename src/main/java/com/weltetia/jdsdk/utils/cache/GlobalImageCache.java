package com.weltetia.jdsdk.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's in-memory bitmap cache.
 */
public class GlobalImageCache {

    private static final LruBitmapCache CACHE = new LruBitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));

    public static LruBitmapCache getLruBitmapCache() {
        return CACHE;
    }

    /**
     * Bitmaps by key, limited to a byte size.
     */
    public static class LruBitmapCache extends LruCache<String, Bitmap> {

        LruBitmapCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        /**
         * Frees most of the memory: keeps only the most recent quarter of the limit.
         */
        public void cleanMost() {
            trimToSize(maxSize() / 4);
        }
    }
}
