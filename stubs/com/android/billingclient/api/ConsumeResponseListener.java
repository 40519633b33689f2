// Stand-in for Google Play Billing (a billing service, not served here), part of a small local store.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
