// Stand-in for Firebase A/B Testing's FirebaseABTesting: replaceAllExperiments() replaces the experiments that run.
package com.google.firebase.abt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseABTesting {
    private List<Map<String, String>> experiments = new ArrayList<>();

    public synchronized void replaceAllExperiments(List<Map<String, String>> replacement) throws AbtException {
        experiments = new ArrayList<>(replacement);
    }
}
