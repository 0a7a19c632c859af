// Stand-in for Firebase Remote Config's FirebaseRemoteConfigFetchThrottledException: fetches are
// never throttled here, so it is not thrown.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends Exception {
}
