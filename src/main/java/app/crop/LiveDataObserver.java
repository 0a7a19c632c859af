package app.crop;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards every LiveData value to handler. Both branches do the same thing, so kind does not
 * change behavior.
 */
public final class LiveDataObserver implements Observer {
    public final int kind;
    public final Function1 handler;

    public LiveDataObserver(int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 handler = this.handler;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNull(handler, "$tmp0");
                handler.invoke(obj);
                return;
            default:
                Intrinsics.checkNotNull(handler, "$tmp0");
                handler.invoke(obj);
                return;
        }
    }
}
