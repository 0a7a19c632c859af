// Stand-in for Google's User Messaging Platform (UMP) ConsentRequestParameters: the stand-in
// consent service needs no parameters.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
