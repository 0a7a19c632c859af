// Stand-in for Firebase Remote Config's ConfigContainer: one set of parameter values (key to
// string value), with d the A/B testing experiments that came with them (none here).
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigContainer {
    private final JSONObject configs;
    public final JSONArray d;

    public ConfigContainer(JSONObject configs, JSONArray abtExperiments) {
        this.configs = configs;
        this.d = abtExperiments;
    }

    public JSONObject getConfigs() {
        return configs;
    }
}
