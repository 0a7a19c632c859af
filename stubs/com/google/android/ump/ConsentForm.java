// Stand-in for UMP's ConsentForm, for its dismissal listener (formError null: no error).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
