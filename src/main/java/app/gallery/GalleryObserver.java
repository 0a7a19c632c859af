/*
 * Wraps a Kotlin function as a LiveData Observer so that calling code can subscribe with a lambda;
 * onChanged forwards each emitted value, null included, to handler.
 */
package app.gallery;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Relays LiveData values to handler without changes. The type branches all do the same.
 */
public final class GalleryObserver implements Observer {
    /**
     * Used only to pick a branch; values other than 0 and 1 take the default branch.
     */
    public final int type;
    /**
     * Must be non-null, or onChanged throws before forwarding the value.
     */
    public final Function1 handler;

    public GalleryObserver(int type, Function1 handler) {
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

            default:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
        }
    }
}
