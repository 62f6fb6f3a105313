// Stand-in for the Play billing service (not available here): it connects and lists the store's
// products, but answers unpaid, so no purchase starts; only a test's own call to
// setPurchasesComplete(true) makes a purchase complete.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

public final class BillingClient {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    /** The store's products and their prices. */
    private static final Map<String, String> PRODUCTS = Collections.singletonMap("remove_ads", "US$1.99");
    private static boolean purchasesComplete;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, String productId);
    }

    public interface StateListener {
        void onSetupFinished(int responseCode);
    }

    public interface PriceListener {
        void onPriceResponse(int responseCode, String price);
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: whether a started purchase completes paid. */
    public static void setPurchasesComplete(boolean complete) {
        purchasesComplete = complete;
    }

    public void startConnection(StateListener stateListener) {
        ready = true;
        stateListener.onSetupFinished(OK);
    }

    public void queryPrice(String productId, PriceListener priceListener) {
        String price = ready ? PRODUCTS.get(productId) : null;
        priceListener.onPriceResponse(price == null ? ITEM_UNAVAILABLE : OK, price);
    }

    /** OK when the purchase starts; its result then comes to the listener on the main thread. */
    public int launchBillingFlow(Activity activity, final String productId) {
        if (!ready || !purchasesComplete) {
            return BILLING_UNAVAILABLE;
        }
        if (!PRODUCTS.containsKey(productId)) {
            return ITEM_UNAVAILABLE;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(OK, productId);
            }
        });
        return OK;
    }
}
