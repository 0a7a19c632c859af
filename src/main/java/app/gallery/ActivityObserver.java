/*
 * Adapts a Kotlin function to a LiveData Observer: each value the observed data emits is passed
 * unchanged, null included, to handler. The type value picks a switch branch, but every branch
 * does the same null check and call, so type does not change the behaviour.
 */
package app.gallery;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityObserver implements Observer {
    public final int type;
    /**
     * Must be non-null; a null handler makes onChanged throw before the value is passed on.
     */
    public final Function1 handler;

    public ActivityObserver(int type, Function1 handler) {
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
