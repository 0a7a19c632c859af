// Stand-in for Firebase Remote Config's ConfigContainer: one set of parameter values (key to
// string value), with abtExperiments the A/B testing experiments that came with them (none here).
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigContainer {
    private final JSONObject configs;
    public final JSONArray abtExperiments;

    public ConfigContainer(JSONObject configs, JSONArray abtExperiments) {
        this.configs = configs;
        this.abtExperiments = abtExperiments;
    }

    public JSONObject getConfigs() {
        return configs;
    }
}
