// Stand-in for Play Billing's BillingFlowParams, with the fields the app fills in itself: a whether
// the products name a package, b and c the obfuscated account and profile ids, d the subscription
// update, e the product details params (play_billing.b_2.u when none), f the SkuDetails to buy,
// g whether the offer is personalized.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public SubscriptionUpdateParams d;
    public List<?> e;
    public ArrayList<SkuDetails> f;
    public boolean g;

    /** a the old purchase token, b the external transaction id, c and d the proration modes. */
    public static final class SubscriptionUpdateParams {
        public String a;
        public String b;
        public int c;
        public int d;
    }
}
