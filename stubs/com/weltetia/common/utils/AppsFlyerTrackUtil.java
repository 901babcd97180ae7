// Stand-in for the app's ad-tracking service: add-to-cart events are written to the log only.
package com.weltetia.common.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class AppsFlyerTrackUtil {

    public static class AppsFlyerAddToCartEntity {
        public String skuId;
        public String price;
        public int quantity;
    }

    public static void afAddToCart(Context context, ArrayList<AppsFlyerAddToCartEntity> entities) {
        for (AppsFlyerAddToCartEntity entity : entities) {
            Log.d("AppsFlyerTrackUtil", "add to cart " + entity.skuId + " x" + entity.quantity + " " + entity.price);
        }
    }
}
