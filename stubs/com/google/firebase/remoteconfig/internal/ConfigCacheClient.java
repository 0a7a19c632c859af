// Stand-in for Firebase Remote Config's ConfigCacheClient: holds one ConfigContainer (fetched,
// activated or defaults). cachedContainerTask is the cached read, storageClient the store behind it
// (the SDK's file on disk, kept in memory here); storageClient.clear() clears the store.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCacheClient {
    public final Storage storageClient = new Storage();
    public Task<ConfigContainer> cachedContainerTask = Tasks.forResult(null);

    public synchronized void put(ConfigContainer container) {
        storageClient.container = container;
        cachedContainerTask = Tasks.forResult(container);
    }

    /** The container held, or null when there is none. */
    public synchronized ConfigContainer getBlocking() {
        ConfigContainer cached = cachedContainerTask.getResult();
        return cached != null ? cached : storageClient.container;
    }

    public synchronized void clear() {
        cachedContainerTask = Tasks.forResult(null);
        storageClient.clear();
    }

    public static final class Storage {
        private volatile ConfigContainer container;

        public void clear() {
            container = null;
        }
    }
}
