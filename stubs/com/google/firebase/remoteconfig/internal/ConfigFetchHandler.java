// Stand-in for Firebase Remote Config's ConfigFetchHandler, named by the library copies in
// app/billing: frcMetadata is its metadata client; FetchResponse is what a fetch returns.
package com.google.firebase.remoteconfig.internal;

public final class ConfigFetchHandler {
    public final ConfigMetadataClient frcMetadata;

    public ConfigFetchHandler(ConfigMetadataClient metadataClient) {
        this.frcMetadata = metadataClient;
    }

    public static final class FetchResponse {
    }
}
