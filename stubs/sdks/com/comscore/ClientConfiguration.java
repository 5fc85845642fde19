// Stand-in for the Comscore analytics SDK (see Analytics): a client's persistent labels.
package com.comscore;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClientConfiguration {
    private final Map<String, String> persistentLabels = new LinkedHashMap<>();

    ClientConfiguration(Map<String, String> labels) {
        persistentLabels.putAll(labels);
    }

    public synchronized void setPersistentLabel(String name, String value) {
        persistentLabels.put(name, value);
    }
}
