// Stand-in for Play Billing's BillingClient (the SkuDetails-era API): no store here. It connects at
// once, offers each product asked for at one price ("$4.99", currency "USD", unless a test sets
// another with setTestPrice) and answers unpaid: no purchases are owned, and launchBillingFlow
// buys nothing (the flow ends as cancelled by the user). Only a test's own call records a
// purchase: addTestPurchase(productId) adds an unacknowledged one (and tells the connected
// clients, as a finished purchase flow would); acknowledgePurchase then marks it acknowledged.
// resetTest() forgets purchases, the test price and the clients connected before it. Listeners are
// called on the main looper's next turn, as the library calls them asynchronously.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_NOT_OWNED = 8;

    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<BillingClient> readyClients = new ArrayList<>();
    private static String price = "$4.99";
    private static String currencyCode = "USD";

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored. Play Billing's build() throws for a null one.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Never reports a lost connection: onBillingServiceDisconnected is not called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            synchronized (BillingClient.class) {
                ready = true;
                readyClients.add(this);
            }
            stateListener.onBillingSetupFinished(new BillingResult(OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        synchronized (BillingClient.class) {
            ready = false;
            readyClients.remove(this);
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        boolean isReady = ready;
        ArrayList<SkuDetails> details = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : isReady ? params.skus : new ArrayList<String>()) {
                Map<String, Object> json = new HashMap<>();
                json.put("productId", sku);
                json.put("type", params.type);
                json.put("price", price);
                json.put("price_currency_code", currencyCode);
                details.add(new SkuDetails(new JSONObject(json)));
            }
        }
        BillingResult result = new BillingResult(isReady ? OK : SERVICE_DISCONNECTED);
        post(() -> responseListener.onSkuDetailsResponse(result, details));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        boolean isReady = ready;
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = isReady ? new ArrayList<>(purchases) : new ArrayList<>();
        }
        BillingResult result = new BillingResult(isReady ? OK : SERVICE_DISCONNECTED);
        post(() -> responseListener.onQueryPurchasesResponse(result, owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = ready ? ITEM_NOT_OWNED : SERVICE_DISCONNECTED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : purchases) {
                if (code != SERVICE_DISCONNECTED && purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    code = OK;
                }
            }
        }
        BillingResult result = new BillingResult(code);
        post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    /** Launches a flow that buys nothing: the user cancels it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        post(() -> listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
        return new BillingResult(OK);
    }

    /** For tests only: records an unacknowledged purchase of productId and reports it. */
    public static Purchase addTestPurchase(String productId) {
        Purchase purchase;
        List<BillingClient> clients;
        synchronized (BillingClient.class) {
            purchase = new Purchase(productId, "test-token-" + (purchases.size() + 1));
            purchases.add(purchase);
            clients = new ArrayList<>(readyClients);
        }
        List<Purchase> bought = new ArrayList<>();
        bought.add(purchase);
        for (BillingClient client : clients) {
            post(() -> client.listener.onPurchasesUpdated(new BillingResult(OK), bought));
        }
        return purchase;
    }

    /** For tests only: the price text and currency code that products are offered at. */
    public static synchronized void setTestPrice(String priceText, String currency) {
        price = priceText;
        currencyCode = currency;
    }

    /** For tests only: no purchases, and the default price. */
    public static synchronized void resetTest() {
        purchases.clear();
        readyClients.clear();
        price = "$4.99";
        currencyCode = "USD";
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases never happen here. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
