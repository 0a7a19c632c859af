// Stand-in for a Play Billing internal (com.google.android.gms.internal.play_billing.b_2): u is the
// empty list of product details params that a SkuDetails purchase flow carries.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class b_2 {
    public static final List<Object> u = Collections.emptyList();

    private b_2() {
    }
}
