// Stand-in for Firebase Remote Config's ConfigCacheClient: holds one ConfigContainer (fetched,
// activated or defaults). c is the cached read, b the store behind it (the SDK's file on disk,
// kept in memory here); b.a() clears the store.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCacheClient {
    public final Storage b = new Storage();
    public Task<ConfigContainer> c = Tasks.forResult(null);

    public synchronized void put(ConfigContainer container) {
        b.container = container;
        c = Tasks.forResult(container);
    }

    /** The container held, or null when there is none. */
    public synchronized ConfigContainer getBlocking() {
        ConfigContainer cached = c.getResult();
        return cached != null ? cached : b.container;
    }

    public synchronized void clear() {
        c = Tasks.forResult(null);
        b.a();
    }

    public static final class Storage {
        private volatile ConfigContainer container;

        public void a() {
            container = null;
        }
    }
}
