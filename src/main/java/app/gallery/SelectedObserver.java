/*
 * Turns a Kotlin function into a LiveData Observer: onChanged passes each value unchanged to
 * handler, and both branches of the type switch do the same.
 */
package app.gallery;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedObserver implements Observer {
    public final int type;
    /**
     * Must be non-null, or every change throws before reaching it.
     */
    public final Function1 handler;

    public SelectedObserver(int type, Function1 handler) {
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

            default:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
        }
    }
}
