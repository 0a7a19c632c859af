// Stand-in for Play Billing's Purchase: a() lists its product ids. Only BillingClient's test hook
// makes one.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class Purchase {
    private final ArrayList<String> skus = new ArrayList<>();
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String purchaseToken) {
        skus.add(productId);
        this.purchaseToken = purchaseToken;
    }

    public ArrayList<String> a() {
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** A recorded purchase is paid: PurchaseState.PURCHASED. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
