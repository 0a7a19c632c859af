// Stand-in for Google datatransport's SQLite event store (not served) as the decompiled
// CallbackAdapter and ResultHandler use it: its database, its active contexts, the context-id
// lookup, and the cursor helper.
package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Objects;

import transport.ContextRecord;

public interface EventStore {
    SQLiteDatabase getDatabase();

    Iterable<ContextRecord> getActiveContexts();

    /** The stored id of a context, or null when it has none. */
    static Long getContextId(SQLiteDatabase db, ContextRecord context) {
        Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                new String[]{context.backendName, String.valueOf(context.priority)});
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Applies the function to the cursor, then closes it. */
    static <T> T withCursor(Cursor cursor, Transaction<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A function run against the store (on its database or on a cursor). */
    interface Transaction<T, U> {
        U apply(T input);
    }

    /** One metadata row: a key and its value. */
    final class Row {
        public final String key;
        public final String value;

        public Row(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Row && key.equals(((Row) other).key) && value.equals(((Row) other).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }
    }
}
