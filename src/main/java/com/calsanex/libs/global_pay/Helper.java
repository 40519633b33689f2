/*
 * Static entry points that forward to the shared GooglePay instance; init must be called before
 * pay.
 */
package com.calsanex.libs.global_pay;

import android.app.Activity;

import wendu.dsbridge.CompletionHandler;

public class Helper {

    public static void init(Activity activity) {
        GooglePay.getInstance().init(activity);
    }

    public static void pay(Activity activity, String sku, CompletionHandler<String> handler) {
        GooglePay.getInstance().launchBillingFlow(activity, sku, handler);
    }
}
