// Stand-in for Firebase Remote Config's ConfigGetParameterHandler: looks a parameter up in the
// activated values (activatedConfigsCache), then in the defaults (defaultConfigsCache).
package com.google.firebase.remoteconfig.internal;

public final class ConfigGetParameterHandler {
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(ConfigCacheClient activated, ConfigCacheClient defaults) {
        this.activatedConfigsCache = activated;
        this.defaultConfigsCache = defaults;
    }

    /** The string value of key in cache, or null when the cache lacks it. */
    public static String getStringFromCache(ConfigCacheClient cache, String key) {
        ConfigContainer container = getConfigsFromCache(cache);
        return container == null || !container.getConfigs().has(key) ? null : container.getConfigs().optString(key);
    }

    public static ConfigContainer getConfigsFromCache(ConfigCacheClient cache) {
        return cache.getBlocking();
    }

    /** Tells the listeners that key was read from container: no listener registers here. */
    public void callListeners(ConfigContainer container, String key) {
    }
}
