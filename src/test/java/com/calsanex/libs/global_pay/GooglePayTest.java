package com.calsanex.libs.global_pay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private AppActivity activity;
    private BillingClient store;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        store = GooglePay.getInstance().billingClient;
        store.addProduct("gems");
    }

    private JSONObject pay(String sku) {
        List<String> results = new ArrayList<>();
        Helper.pay(activity, sku, results::add);
        // The store posts the purchase update to the main looper; idling runs it so the reply can
        // reach results.
        shadowOf(getMainLooper()).idle();
        // Exactly one reply per payment: no reply or two replies fail here.
        assertEquals(1, results.size());
        return JSON.parseObject(results.get(0));
    }

    private boolean logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith(event));
    }

    @Test
    public void paidProductSucceedsAndIsConsumed() {
        // Without this the store cancels the flow, which unpaidFlowIsCancelled relies on.
        store.payNextFlow();
        JSONObject result = pay("gems");
        assertEquals(0, result.getIntValue("errcode"));
        assertEquals("Pay successfully", result.getString("msg"));
        assertFalse(result.getString("token").isEmpty());
        List<Purchase> owned = new ArrayList<>();
        store.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchases) -> owned.addAll(purchases));
        assertTrue(owned.isEmpty());
        assertTrue(logged("pay_success"));
    }

    @Test
    public void unpaidFlowIsCancelled() {
        JSONObject result = pay("gems");
        assertEquals(-1, result.getIntValue("errcode"));
        assertEquals("Cancel", result.getString("msg"));
        assertFalse(logged("pay_success"));
    }

    @Test
    public void unknownProductFails() {
        // Never added with addProduct, so the SKU query finds no details.
        JSONObject result = pay("unknown");
        assertEquals(1, result.getIntValue("errcode"));
        assertTrue(result.getString("msg").contains("sku size == 0"));
        assertTrue(logged("pay_fail"));
    }
}
