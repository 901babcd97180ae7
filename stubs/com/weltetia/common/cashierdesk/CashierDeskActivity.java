// Stand-in for the payment service (cashier desk and pay page): no UI and no payment; it receives
// the order ("orderId", with "url" or the price) and answers unpaid: RESULT_CANCELED with the
// extras "orderId" and "payStatus" = "unpaid". It answers jingdong://cashierdesk and
// jingdong://paypage (declared in the manifest).
package com.weltetia.common.cashierdesk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CashierDeskActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("orderId", getIntent().getStringExtra("orderId"));
        result.putExtra("payStatus", "unpaid");
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
