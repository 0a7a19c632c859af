// Stand-in for one of Google datatransport's SQLite event store cursor lambdas (not served),
// picked by kind; kind 1, the one CallbackAdapter uses, tells whether the cursor has a row.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

public final class CursorMapper implements EventStore.Function<Cursor, Object> {
    private final int kind;

    public CursorMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        if (kind == 1) {
            return cursor.moveToNext();
        }
        throw new IllegalArgumentException("No cursor mapper of kind " + kind);
    }
}
