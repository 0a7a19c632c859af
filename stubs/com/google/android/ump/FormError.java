// Stand-in for UMP's FormError: the stand-in consent service never fails, so none is made.
package com.google.android.ump;

public final class FormError {
    private FormError() {
    }
}
