// Stand-in for Play Billing's BillingResult: a is the response code (0 OK, 1 user cancelled,
// -1 service disconnected, 8 item not owned).
package com.android.billingclient.api;

public final class BillingResult {
    public final int a;

    BillingResult(int responseCode) {
        this.a = responseCode;
    }
}
