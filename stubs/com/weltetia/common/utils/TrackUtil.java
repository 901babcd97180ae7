// Stand-in for the app's analytics services (Firebase, Facebook): events are written to the log
// only.
package com.weltetia.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class TrackUtil {
    private static final String TAG = "TrackUtil";

    public static class FirebaseParam {
        final Bundle values = new Bundle();

        public static class Builder {
            private final FirebaseParam param = new FirebaseParam();

            public Builder setItemId(String itemId) {
                param.values.putString("item_id", itemId);
                return this;
            }

            public Builder setItemName(String itemName) {
                param.values.putString("item_name", itemName);
                return this;
            }

            public Builder setQuantity(int quantity) {
                param.values.putInt("quantity", quantity);
                return this;
            }

            public Builder setCurrency(String currency) {
                param.values.putString("currency", currency);
                return this;
            }

            public Builder setPrice(double price) {
                param.values.putDouble("price", price);
                return this;
            }

            public Builder setValue(double value) {
                param.values.putDouble("value", value);
                return this;
            }

            public Builder setTransactionId(String transactionId) {
                param.values.putString("transaction_id", transactionId);
                return this;
            }

            public FirebaseParam build() {
                return param;
            }
        }
    }

    public static void firebaseTrack(Context context, String event, Bundle params) {
        Log.d(TAG, "firebase " + event + " " + params);
    }

    public static void firebaseAddToCartTrack(Context context, ArrayList<FirebaseParam> items) {
        for (FirebaseParam item : items) {
            Log.d(TAG, "firebase add_to_cart " + item.values);
        }
    }

    public static void firebasePurchaseRefundTrack(Context context, FirebaseParam param) {
        Log.d(TAG, "firebase purchase_refund " + param.values);
    }

    public static void facebokTrack(Context context, String event, Bundle params) {
        Log.d(TAG, "facebook " + event + " " + params);
    }
}
