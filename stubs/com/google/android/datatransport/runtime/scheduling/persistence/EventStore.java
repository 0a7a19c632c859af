// Stand-in for Google datatransport's EventStore and its SQLiteEventStore (not served) as
// CallbackAdapter and ResultHandler use them: its database, its active contexts, the
// context-id lookup, and the cursor helper.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.Objects;

public interface EventStore {
    SQLiteDatabase getDb();

    Iterable<TransportContext> loadActiveContexts();

    /** The stored id of a context, or null when it has none. */
    static Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                new String[]{context.backendName, String.valueOf(context.priority)});
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Applies the function to the cursor, then closes it. */
    static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A function run against the store (on its database or on a cursor). */
    interface Function<T, U> {
        U apply(T input);
    }

    /** One metadata row: a key and its value. */
    final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Metadata && key.equals(((Metadata) other).key) && value.equals(((Metadata) other).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }
    }
}
