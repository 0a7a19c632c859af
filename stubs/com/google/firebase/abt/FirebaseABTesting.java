// Stand-in for Firebase A/B Testing's FirebaseABTesting: c() replaces the experiments that run.
package com.google.firebase.abt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseABTesting {
    private List<Map<String, String>> experiments = new ArrayList<>();

    public synchronized void c(List<Map<String, String>> replacement) throws AbtException {
        experiments = new ArrayList<>(replacement);
    }
}
