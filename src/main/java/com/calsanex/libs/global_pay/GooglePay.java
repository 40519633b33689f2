/*
 * Wraps the Play Billing client as one shared instance that connects to the billing service,
 * starts a purchase of a single in-app product and reports each outcome as a JSON string with
 * errcode and msg fields to a CompletionHandler. init must run before launchBillingFlow, because
 * it builds the client and registers the purchases listener. launchBillingFlow stores the handler,
 * reprocesses purchases the user already owns, then fetches the product details and opens the
 * purchase screen on the UI thread. Finished purchases reach handlePurchase, which reports success
 * with the token, logs an analytics event and consumes the purchase. Every callback writes to the
 * most recently stored handler.
 */
package com.calsanex.libs.global_pay;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

public class GooglePay {

    /**
     * Stays null until init runs, so calling launchBillingFlow first fails on this field.
     */
    BillingClient billingClient;
    /**
     * Set to true whenever a setup attempt reports OK.
     */
    boolean isConnection = false;
    /**
     * Counts reconnection attempts for the whole lifetime of the instance and is never reset after
     * a successful reconnect.
     */
    int reconnectionCount = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds the handler from the latest launchBillingFlow call, and every later success, cancel or
     * error result goes to it.
     */
    CompletionHandler<String> buyResultHandler;
    private static GooglePay _instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized GooglePay getInstance() {
        if (_instance == null) _instance = new GooglePay();
        return _instance;
    }

    /**
     * For example, (-1, "Cancel") serializes to a JSON object with errcode -1 and msg "Cancel".
     * Key order is not guaranteed because the map is a HashMap.
     */
    String _buildResultData(int code, String msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("errcode", code);
        result.put("msg", msg);
        return JSON.toJSONString(result);
    }

    /**
     * Used only for success results: it adds the purchase token so the caller can identify the
     * purchase.
     */
    String _buildResultData(int code, String msg, String token) {
        Map<String, Object> result = new HashMap<>();
        result.put("errcode", code);
        result.put("msg", msg);
        result.put("token", token);
        return JSON.toJSONString(result);
    }

    // 初始化
    public void init(Activity activity) {
        // Pending purchases can be delivered to the listener, but handlePurchase acts only on
        // those already in the PURCHASED state.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // Passes no callback, so nothing waits for the connection to finish before a purchase can
        // be attempted.
        _connection(null);
    }

    void _reconnection() {
        // Pre-increment means disconnects one to three each trigger a reconnect, and the fourth
        // and later ones are ignored.
        if (++reconnectionCount > 3) return;
        _connection(null);
    }

    /**
     * The callback runs only when setup returns OK. A failed setup is not retried here; only a
     * later disconnect calls _reconnection.
     */
    void _connection(Runnable callback) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isConnection = true;
                    if (callback != null) {
                        callback.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                _reconnection();
            }
        });
    }

    // 支付软件包的回调接口
    PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult,
                                       List<Purchase> list) {
            // An OK code with a null list does not match here and falls to the last branch. It
            // reports errcode 0 with "Other error!".
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A cancel by the user is reported as errcode -1.
                if (buyResultHandler != null)
                    buyResultHandler.complete(_buildResultData(-1, "Cancel"));
                // Handle an error caused by a user cancelling the purchase flow.
            } else {
                // Any other failure passes the billing response code through as the errcode.
                if (buyResultHandler != null)
                    buyResultHandler.complete(_buildResultData(billingResult.getResponseCode(), "Other error!"));
                // Handle any other error code
            }
        }
    };

    // 发起支付
    public void launchBillingFlow(Activity activity, String sku, CompletionHandler<String> handler) {
        // Replaces any earlier handler, so a result still pending from an earlier call is
        // delivered here instead.
        this.buyResultHandler = handler;

        // Analytics is obtained only at this point, so no pay events are logged before the first
        // purchase attempt.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // 先处理已购买但未消耗的商品
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                // Owned purchases that were not consumed are reported and consumed again. This
                // runs alongside the details query, so the handler can be completed with an older
                // purchase's token before the new purchase screen closes.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                }
            }
        });

        // The query covers exactly one product id, of in-app type.
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // A non-OK details response completes no handler and logs nothing.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // An empty details list is reported as errcode 1 and logged as
                            // pay_fail.
                            if (skuDetailsList.size() > 0) {
                                // Opening the purchase screen is posted to the activity's UI
                                // thread.
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        // Only the first details entry is used. This code checks
                                        // only whether the screen opened; the purchase outcome
                                        // arrives later through purchasesUpdatedListener.
                                        int code = billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
                                        // If the screen fails to open, this reports errcode 1 with
                                        // the response code in the message and logs pay_fail.
                                        if (code != BillingClient.BillingResponseCode.OK) {
                                            if (buyResultHandler != null)
                                                buyResultHandler.complete(_buildResultData(1, String.format("launch Billing Flow Faile!! code:%s", code)));
                                            if (mFirebaseAnalytics != null) {
                                                Bundle aBundle = new Bundle();
                                                aBundle.putString("msg", String.format("launch Billing Flow Faile!! code:%s", code));
                                                mFirebaseAnalytics.logEvent("pay_fail", aBundle);
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (buyResultHandler != null)
                                    buyResultHandler.complete(_buildResultData(1, "launch Billing Flow Fail!!  sku size == 0"));
                                if (mFirebaseAnalytics != null) {
                                    Bundle aBundle = new Bundle();
                                    aBundle.putString("msg", "launch Billing Flow Fail!!  sku size == 0");
                                    mFirebaseAnalytics.logEvent("pay_fail", aBundle);
                                }
                            }
                        }
                    }
                });

    }

    // 消耗掉
    void handlePurchase(Purchase purchase) {
        // Pending purchases are skipped here and produce no result.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // Success is reported with errcode 0 before consumption finishes, so the caller gets
            // the token even if consuming fails later.
            if (buyResultHandler != null)
                buyResultHandler.complete(_buildResultData(0, "Pay successfully", purchase.getPurchaseToken()));

            if (mFirebaseAnalytics != null) {
                Bundle aBundle = new Bundle();
                aBundle.putString("msg", "Pay successfully");
                mFirebaseAnalytics.logEvent("pay_success", aBundle);
            }
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    billingResult.getResponseCode();
                }
            };
            // Consuming the purchase lets the same in-app product be bought again.
            billingClient.consumeAsync(consumeParams, listener);
        }
    }
}
