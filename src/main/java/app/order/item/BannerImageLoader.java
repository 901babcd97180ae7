/*
 * Holder of type 101 that shows a banner in an ImageView: bind stores the url, the hide flag and
 * the view, then refreshImage loads urls starting with "http" remotely and treats any other
 * non-empty url as a local icon key resolved to a path. Up to five resolved paths are cached per
 * holder.
 */
package app.order.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.novoda.imageloader.core.cache.util.LruCache;

public class BannerImageLoader extends BaseItemHolder {
    private ImageView imageView;
    private String url;
    private boolean hideIfEmpty;
    private LruCache<String, String> drawableCache;

    public BannerImageLoader() {
        super(101);
        drawableCache = new LruCache<>(5);
    }

    public void refreshImage() {
        if (imageView == null) {
            // nothing to refresh
            return;
        }

        if (TextUtils.isEmpty(url) && hideIfEmpty) {
            imageView.setVisibility(View.GONE);
        }

        // if url is null, use an empty string instead.
        if (url == null) {
            url = "";
        }

        // remote image url
        if (url.startsWith("http")) {
            JDImageUtils.displayImage(url, imageView);
        } else if (TextUtils.isEmpty(url) && hideIfEmpty) {
            imageView.setVisibility(View.GONE);
        } else {  // otherwise url is a local icon key
            // 本地Banner图片
            if (TextUtils.isEmpty(drawableCache.get(url))) {
                // A miss or an empty cached path triggers a fresh lookup, so an empty result is
                // looked up again on every refresh.
                drawableCache.put(url, UnIconConfigHelper.getPath4DraweeView(url));
            }
            imageView.setImageDrawable(UnIconConfigHelper.getDrawable(url));
            // The icon drawable is set first, then the cached path is loaded into the same view.
            JDImageUtils.displayImage(drawableCache.get(url), imageView);
            // A local image ends visible, undoing GONE or INVISIBLE left by an earlier binding.
            if (imageView.getVisibility() == View.INVISIBLE || imageView.getVisibility() == View.GONE) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }


    public void bind(String url, boolean hideIfEmpty, ImageView imageView) {
        this.url = url;
        this.hideIfEmpty = hideIfEmpty;
        this.imageView = imageView;
        refreshImage();
    }
}
