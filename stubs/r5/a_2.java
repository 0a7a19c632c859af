// Stand-in for the Firebase Remote Config entry point under its obfuscated name (r5.a_2):
// n() is FirebaseRemoteConfig.getInstance().
package r5;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class a_2 {
    private a_2() {
    }

    public static FirebaseRemoteConfig n() {
        return FirebaseRemoteConfig.getInstance();
    }
}
