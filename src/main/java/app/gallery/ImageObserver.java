/*
 * Lets code observe LiveData with a Kotlin lambda: each value received in onChanged, null
 * included, is forwarded to handler with no filtering or change.
 */
package app.gallery;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes every observed value straight to handler; the four type branches do the same.
 */
public final class ImageObserver implements Observer {
    /**
     * Stored as given; no value is rejected, and unknown values fall to the default branch.
     */
    public final int type;
    /**
     * Invoked on each change; a null handler makes onChanged throw before the value is passed.
     */
    public final Function1 handler;

    public ImageObserver(int type, Function1 handler) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public final void onChanged(Object value) {
        int eventType = this.type;
        Function1 callback = this.handler;

        switch (eventType) {
            case 0:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;

            case 1:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;

            case 2:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;

            default:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
        }
    }
}
