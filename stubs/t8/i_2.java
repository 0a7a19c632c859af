// Stand-in for Firebase Remote Config's ConfigGetParameterHandler (obfuscated t8.i_2): looks a
// parameter up in the activated values (c), then in the defaults (d).
package t8;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class i_2 {
    public final ConfigCacheClient c;
    public final ConfigCacheClient d;

    public i_2(ConfigCacheClient activated, ConfigCacheClient defaults) {
        this.c = activated;
        this.d = defaults;
    }

    /** The string value of key in cache, or null when the cache lacks it. */
    public static String d(ConfigCacheClient cache, String key) {
        ConfigContainer container = c(cache);
        return container == null || !container.getConfigs().has(key) ? null : container.getConfigs().optString(key);
    }

    public static ConfigContainer c(ConfigCacheClient cache) {
        return cache.getBlocking();
    }

    /** Tells the listeners that key was read from container: no listener registers here. */
    public void b(ConfigContainer container, String key) {
    }
}
