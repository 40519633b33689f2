// Stand-in for Google Play Billing (a billing service, not served here), part of a small local store.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
