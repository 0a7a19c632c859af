// Stand-in for Play Billing's PurchasesUpdatedListener: what a purchase flow ended with
// (purchases null when none).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
