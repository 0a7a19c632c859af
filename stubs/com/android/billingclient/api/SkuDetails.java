// Stand-in for Play Billing's SkuDetails: b is the product's JSON (productId, type, price,
// price_currency_code), a() its type.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    SkuDetails(JSONObject json) {
        this.b = json;
    }

    public String a() {
        return b.optString("type");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + b;
    }
}
