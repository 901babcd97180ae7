package app.order.item;

import com.novoda.imageloader.core.cache.util.LruCache;

public class PlaceholderItemHolder extends BaseItemHolder {

    /**
     * Holder built by ComponentRegistry for id 102; it keeps no state.
     */
    public PlaceholderItemHolder() {
        super(102);
        LruCache<String, String> drawableCache = new LruCache<>(5);
    }
}
