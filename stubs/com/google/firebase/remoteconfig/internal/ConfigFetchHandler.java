// Stand-in for Firebase Remote Config's ConfigFetchHandler, named by the library copies in
// app/billing: g is its metadata client; FetchResponse is what a fetch returns.
package com.google.firebase.remoteconfig.internal;

public final class ConfigFetchHandler {
    public final ConfigMetadataClient g;

    public ConfigFetchHandler(ConfigMetadataClient metadataClient) {
        this.g = metadataClient;
    }

    public static final class FetchResponse {
    }
}
